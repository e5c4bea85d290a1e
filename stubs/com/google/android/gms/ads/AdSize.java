/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): 
 * a banner size; the smart banner is as wide as the screen and 50 dp high.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
