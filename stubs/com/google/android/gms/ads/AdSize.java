/*
 * Stand-in for Google Mobile Ads (an ad service, not served here):
 * a banner size; the smart banner is as wide as the screen and 50 dp high.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
