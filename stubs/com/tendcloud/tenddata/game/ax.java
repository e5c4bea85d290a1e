/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * push messages need the SDK's server, so there are none.
 */
package com.tendcloud.tenddata.game;

public class ax {

    public static void a() {
        bi.b("TDGA", "push messages are not available");
    }
}
