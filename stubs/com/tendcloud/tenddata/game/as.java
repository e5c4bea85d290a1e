/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this notes the app's package at start.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;

public class as {

    public static void a(Context context) {
        bi.b("TDGA", "package " + context.getPackageName());
    }
}
