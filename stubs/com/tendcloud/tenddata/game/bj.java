/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this keeps the application context.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;

public class bj {
    public static Context b;

    public static void a(Context context) {
        b = context;
    }
}
