/*
 * Stand-in for the Cocos2d-x JS engine bridge: the game's scripts are not part of this source, so
 * each script handed to the engine is logged instead of run.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
