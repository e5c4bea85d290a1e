/*
 * Stand-in for Google Mobile Ads (an ad service, not served here):
 * the reward that a watched video grants.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
