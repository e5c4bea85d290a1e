/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this is the handler on the SDK's thread that
 * takes its messages (1 page start, 2 page end, 5 event, 100 launch) and logs each with its values.
 */
package com.tendcloud.tenddata.game;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;

public class bo {
    private static Handler handler;

    public static synchronized Handler a() {
        if (handler == null) {
            handler = new Handler(TalkingDataGA.k.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            Log.i("TDGA", "page start " + msg.obj);
                            break;
                        case 2:
                            Log.i("TDGA", "page end " + msg.obj);
                            break;
                        case 5:
                            Log.i("TDGA", String.valueOf(msg.obj));
                            break;
                        case 100:
                            Log.i("TDGA", "launch session=" + bk.a);
                            break;
                        default:
                            Log.i("TDGA", "message " + msg.what + " " + msg.obj);
                    }
                }
            };
        }
        return handler;
    }
}
