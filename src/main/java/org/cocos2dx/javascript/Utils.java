/*
 * Small static helpers for the game: run JavaScript on the Cocos2d-x GL thread, find the current
 * process name, and open the app's Play Store page.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.List;

public class Utils {

    /**
     * 在 GL 线程执行一段 JS
     */
    public static void EvenJsScript(final String js) {
        // Script evaluation is posted to the GL thread; this needs AppActivity.app to be set.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * 当前进程名
     */
    public static String getAppProcessName(Context context) {
        // Matches the current pid against the running processes; returns "" when the list is null
        // or nothing matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * 打开 Google Play 的应用页
     */
    public static void toGooglePay(Activity activity) {
        // The market URI opens the app page in the Play Store; startActivity throws
        // ActivityNotFoundException when no app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
