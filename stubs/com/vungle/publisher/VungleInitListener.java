/*
 * Stand-in for the Vungle publisher SDK (an ad service, not served here):
 * told how the SDK's start went.
 */
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
