/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this is the SDK's log. Flag a turns verbose
 * logging off, flag b makes the SDK print stack traces.
 */
package com.tendcloud.tenddata.game;

import android.util.Log;

public class bi {
    public static boolean a = false;
    public static boolean b = false;
    private static final String TAG = "TDGA";

    public static void a(String message) {
        if (!a) {
            Log.v(TAG, message);
        }
    }

    public static void b(String message) {
        b(TAG, message);
    }

    public static void b(String tag, String message) {
        if (!a) {
            Log.d(tag, message);
        }
    }

    public static void c(String message) {
        Log.e(TAG, message);
    }

    public static void c(String message, String detail) {
        Log.e(TAG, message + " " + detail);
    }
}
