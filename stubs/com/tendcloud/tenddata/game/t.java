/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * this holds the SDK's small checks and readers.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class t {

    /** The text of an asset, or null without a context or without such an asset. */
    public static String a(Context context, String assetName) {
        if (context == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the device runs at least this API level. */
    public static boolean a(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /** The activity manager hook before API 14, which this stand-in does not make. */
    public static void a(Class<?> owner, Object replacement, String fieldName, String interfaceName) {
        bi.b("TDGA", "no hook of " + owner.getName() + "." + fieldName);
    }

    public static boolean b(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean b(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
