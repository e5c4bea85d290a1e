/*
 * Null-safe Bitmap recycling that never recycles a bitmap twice.
 */
package org.cocos2dx.utils;

import android.graphics.Bitmap;

/**
 * Bitmap 回收
 */
public class Recycler {

    public static void recycle(Bitmap bitmap) {
        if (!isRecycled(bitmap)) {
            bitmap.recycle();
        }
    }

    public static boolean isRecycled(Bitmap bitmap) {
        // A null bitmap counts as recycled, so recycle(null) does nothing.
        return bitmap == null || bitmap.isRecycled();
    }
}
