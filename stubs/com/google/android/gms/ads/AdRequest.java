/*
 * Stand-in for Google Mobile Ads (an ad service, not served here):
 * an ad request and its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
