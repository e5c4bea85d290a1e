/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had);
 * written from what TalkingDataGA calls. Nothing is sent anywhere:
 * these are the activity lifecycle callbacks,
 * which report each page's start and end once they are registered (flag a).
 */
package com.tendcloud.tenddata.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tendcloud.tenddata.TalkingDataGA;

public class be implements Application.ActivityLifecycleCallbacks {
    public static boolean a = false;

    @Override
    public void onActivityResumed(Activity activity) {
        a = true;
        TalkingDataGA.a(activity.getApplicationContext(), activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TalkingDataGA.b(activity.getApplicationContext(), activity.getLocalClassName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
