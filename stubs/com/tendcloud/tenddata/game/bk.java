/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this holds the session (a: its id), which b() ends.
 */
package com.tendcloud.tenddata.game;

public class bk {
    public static String a;

    public static void b() {
        bi.b("session end " + a);
        a = null;
    }
}
