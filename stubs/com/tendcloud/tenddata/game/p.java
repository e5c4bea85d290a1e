/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this keeps the network listeners (bm) that the
 * SDK registers.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class p {
    private static p instance;
    private final List<bm> listeners = new ArrayList<bm>();

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    public synchronized void a(bm listener) {
        listeners.add(listener);
    }
}
