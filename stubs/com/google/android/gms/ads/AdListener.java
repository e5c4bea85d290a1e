/*
 * Stand-in for Google Mobile Ads (an ad service, not served here):
 * an interstitial's listener, with the one event that the game handles.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
