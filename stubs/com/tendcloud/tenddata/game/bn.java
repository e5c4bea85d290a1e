/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * the activity manager hook used before API 14.
 */
package com.tendcloud.tenddata.game;

public class bn {
}
