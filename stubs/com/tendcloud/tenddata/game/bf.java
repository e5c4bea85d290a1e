/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * a() starts a session, d() tells that the SDK stops.
 */
package com.tendcloud.tenddata.game;

import java.util.UUID;

public class bf {

    public static void a() {
        bk.a = UUID.randomUUID().toString();
    }

    public static void d() {
        bi.b("TalkingDataGA stopped");
    }
}
