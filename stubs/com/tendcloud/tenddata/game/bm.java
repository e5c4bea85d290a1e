/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * the listener that p keeps.
 */
package com.tendcloud.tenddata.game;

public class bm {
}
