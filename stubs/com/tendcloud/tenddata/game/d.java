/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this gives the device's id, made once and kept.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.UUID;

public class d {

    public static synchronized String b(Context context) {
        String id = n.b(context, "td_pefercen_profile", "deviceId", "");
        if (t.b(id)) {
            id = UUID.randomUUID().toString();
            n.a(context, "td_pefercen_profile", "deviceId", id);
        }
        return id;
    }
}
