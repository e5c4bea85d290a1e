/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this source): holds the
 * banner layer and runs "GL thread" work on the UI thread, as there is no GL thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.widget.RelativeLayout;

public class Cocos2dxActivity extends Activity {
    public static RelativeLayout mAdView;

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
