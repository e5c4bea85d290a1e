/*
 * Static front end for event tracking. It starts once, then posts page visits and custom events as
 * Message objects to the Handler returned by bo.a(). init records the application context, derives
 * the app id, game app id and partner id, and passes them to n.a. In the main process it also
 * hooks activity lifecycle callbacks and posts message 100. onResume can start it from manifest
 * meta-data when init was never called. onEvent, onPause and onKill act only once sSDKInitialized
 * is set or while g marks an init in progress, and l holds global key-values merged into each
 * event.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.tenddata.game.as;
import com.tendcloud.tenddata.game.ax;
import com.tendcloud.tenddata.game.be;
import com.tendcloud.tenddata.game.bf;
import com.tendcloud.tenddata.game.bi;
import com.tendcloud.tenddata.game.bj;
import com.tendcloud.tenddata.game.bk;
import com.tendcloud.tenddata.game.bm;
import com.tendcloud.tenddata.game.bn;
import com.tendcloud.tenddata.game.bo;
import com.tendcloud.tenddata.game.bu;
import com.tendcloud.tenddata.game.d;
import com.tendcloud.tenddata.game.n;
import com.tendcloud.tenddata.game.p;
import com.tendcloud.tenddata.game.t;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TalkingDataGA {
    /**
     * Application context shared by the static methods; set by init, sendPageMessage and onEvent,
     * and read by getDeviceId() and onEvent(String, Map).
     */
    public static Context a = null;
    public static String b = null;
    public static HandlerThread k = new HandlerThread("Controller Message Processing Thread");
    static Handler f = null;
    static String gameAppId = null;
    /**
     * Set true at the start of init and back to false just before sSDKInitialized is set; onEvent,
     * onKill and onPause accept either flag.
     */
    public static boolean g = false;
    /**
     * Whether init found this to be the app's main process.
     */
    static boolean h = false;
    static String c = null;
    /**
     * Set by setPushDisabled; when true, init skips d(a) and ax.a().
     */
    static boolean e = false;
    /**
     * Only ever set to true, at the end of init; a() reads it, and init's check of it inside the
     * class lock makes later or concurrent calls return at once.
     */
    public static AtomicBoolean sSDKInitialized = new AtomicBoolean(false);
    public static HandlerThread sPushMessage = new HandlerThread("Controller sPushMessage Processing Thread");
    public static int sPlatformType = 0;
    static final long j = 300000;
    static final String i = "TDGA";
    /**
     * Set only after a hook succeeds; once true, onPause and the protected a(Activity, String,
     * String) do nothing.
     */
    private static boolean lifecycleRegistered = false;
    private static final String APP_ID_META_KEY = "TDGA_APP_ID";
    private static final String CHANNEL_ID_META_KEY = "TDGA_CHANNEL_ID";
    public static final int PLATFORM_TYPE_NATIVE = 0;
    public static final int PLATFORM_TYPE_COCOS2DX = 1;
    public static final int PLATFORM_TYPE_UNITY = 2;
    public static final int PLATFORM_TYPE_AIR = 3;
    public static final int PLATFORM_TYPE_PHONEGAP = 4;
    /**
     * Global key-values sorted by key; each event copies them first and its own data over them, so
     * an event key wins over a global key of the same name.
     */
    protected static final Map l;
    public static final boolean DEBUG = false;

    static {
        // Both HandlerThreads start as soon as the class loads, before any init call.
        k.start();
        sPushMessage.start();
        l = new TreeMap();
    }

    /**
     * Returns "" when the bundle is null or no key matches metakey ignoring case; a match gives
     * String.valueOf of the value, so a number comes back as text.
     */
    private static String getMetaValue(Bundle bundle, String metakey) {
        String s = "";
        if (bundle != null) {
            Iterator iter = bundle.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (key.equalsIgnoreCase(metakey)) {
                    return String.valueOf(bundle.get(metakey));
                }
            }
        }
        return s;
    }

    /**
     * Does nothing once lifecycle callbacks are hooked. Otherwise it inits with the given ids if
     * the SDK is neither started nor starting, posts page code 1 for the activity's class name,
     * and tries to hook callbacks.
     */
    protected static final void a(Activity activity, String appId, String channel) {
        if (TextUtils.isEmpty(appId)) {
            bi.c("APP ID not allow empty. Please check it.");
        } else if (!lifecycleRegistered) {
            try {
                if (!a() && !g) {
                    init(activity, appId, channel);
                }
                bi.b("TalkingDataGA.onResume# " + activity.getLocalClassName());
                a(activity.getApplicationContext(), activity.getLocalClassName());
                if (!lifecycleRegistered) {
                    registerActivityLifecycleListener(activity);
                }
            } catch (Exception e) {
                bi.c("TalkingDataGA.onResume#", e.getMessage());
            }
        }
    }

    /**
     * The app id comes from TDGA_APP_ID. The channel comes from t.a on tdconfig.json, or from
     * TDGA_CHANNEL_ID when that gives null or "". With no app id nothing starts. Any Throwable,
     * such as a missing package entry, is caught here.
     */
    protected static void a(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String appid = getMetaValue(bundle, APP_ID_META_KEY);
            String c0 = t.a(a, "tdconfig.json");
            bi.b(i, "Channel id from assets json is: " + c0);
            if (c0 == null || c0.equals("")) {
                c0 = getMetaValue(bundle, CHANNEL_ID_META_KEY);
            }
            if (TextUtils.isEmpty(appid)) {
                bi.c("TalkingDataGA.initSDK()#TDGA_APP_ID not found in AndroidManifest.xml!");
            } else {
                if (c0 == null) {
                    c0 = "TalkingData";
                }
                init(context, appid, c0);
            }
        } catch (Throwable th) {
            bi.c("TalkingDataGA.initSDK()#Failed to load meta-data");
        }
    }

    /**
     * Posts page code 1, the code onResume uses, with the key as the message object.
     */
    public static final void a(Context context, String key) {
        sendPageMessage(context, key, 1);
    }

    /**
     * Same as the two-argument form but with a caller-chosen message code.
     */
    public static void a(Context context, String key, int resultId) {
        sendPageMessage(context, key, resultId);
    }

    /**
     * True only after an init call has reached its end.
     */
    public static boolean a() {
        return sSDKInitialized.get();
    }

    // Hooks activity lifecycle events: via Application callbacks on API 14+, otherwise through ActivityManagerNative
    private static void registerActivityLifecycleListener(Context ctx) {
        if (t.a(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            try {
                Application app;
                // Only an Activity or Application yields an Application; any other Context leaves
                // app null, registers nothing and leaves lifecycleRegistered false, so a later
                // call tries again.
                if (ctx instanceof Activity) {
                    app = ((Activity) ctx).getApplication();
                } else if (ctx instanceof Application) {
                    app = (Application) ctx;
                } else {
                    app = null;
                }
                if (app != null && !lifecycleRegistered) {
                    Class<?> callbacks = Class.forName(be.class.getCanonicalName());
                    Class<?> cls_alcb = Class.forName("android.app.Application$ActivityLifecycleCallbacks");
                    Method reg = app.getClass().getMethod("registerActivityLifecycleCallbacks", cls_alcb);
                    reg.invoke(app, callbacks.newInstance());
                    // Set only after invoke returns; an exception leaves the flag false so
                    // onResume or onPause retries.
                    lifecycleRegistered = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!lifecycleRegistered) {
            bn amp = new bn();
            try {
                Class activityManagerNative = Class.forName("android.app.ActivityManagerNative");
                t.a(activityManagerNative, amp, "gDefault", "android.app.IActivityManager");
                lifecycleRegistered = true;
            } catch (Throwable th) {
                Log.e("TDGA", "registerActivityLifecycleListener " + th.getMessage());
            }
        }
    }

    /**
     * Posts page code 2, the code onPause uses.
     */
    public static final void b(Context context, String key) {
        sendPageMessage(context, key, 2);
    }

    /**
     * Replaces the shared context with the caller's application context, then queues a Message
     * whose what is resultId and whose obj is the key; sendMessage returns once the message is
     * queued.
     */
    private static final void sendPageMessage(Context ctx, String key, int resultId) {
        a = ctx.getApplicationContext();
        Handler handler = bo.a();
        handler.sendMessage(Message.obtain(handler, resultId, key));
    }

    /**
     * True only when the running process with this pid has the process name from the application
     * info; a null process list or any exception gives false.
     */
    private static boolean isMainProcess(Context context) {
        String mainProcessName;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            mainProcessName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processInfos) {
                    if (android.os.Process.myPid() == runningAppProcessInfo.pid &&
                            runningAppProcessInfo.processName.equals(mainProcessName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String callNullMethod() {
        Log.d(i, "null method called");
        return null;
    }

    private static void d(Context context) {
    }

    /**
     * Returns the cached b, or, when t.b(b) holds, reloads it through n.b from td_pefercen_profile
     * under appkey with default "".
     */
    public static final String getAppId(Context context) {
        if (t.b(b)) {
            b = n.b(context, "td_pefercen_profile", "appkey", "");
        }
        return b;
    }

    public static final Context getContext() {
        return a;
    }

    /**
     * Uses the shared context, so it returns null until some call has set a.
     */
    public static String getDeviceId() {
        return a != null ? d.b(a) : null;
    }

    public static String getDeviceId(Context context) {
        bi.a("TalkingDataGA.getDeviceId#Called.");
        return context == null ? null : d.b(context);
    }

    public static final String getGameAppId(Context context) {
        if (t.b(gameAppId)) {
            gameAppId = n.b(context, "td_pefercen_profile", "gameappkey", "");
        }
        return gameAppId;
    }

    public static final String getPartnerId(Context context) {
        if (t.b(c)) {
            c = n.b(context, "td_pefercen_profile", "partnerId", "");
        }
        return c;
    }


    /**
     * Without the INTERNET permission the id setup below is skipped, but the rest of start-up
     * still runs and the SDK is still marked initialized.
     */
    public static synchronized void init(Context context, String appID, String partnerID) {
        synchronized (TalkingDataGA.class) {
            if (!sSDKInitialized.get()) {
                g = true;
                a = context.getApplicationContext();
                if (!t.b(context, "android.permission.INTERNET")) {
                    bi.c("stop working...application do not have permission to send data, you must add <uses-permission android:name=\"android.permission.INTERNET\"/> to your AndroidManifest.xml.");
                } else {
                    // Example: appID "ab-12-x" gives b "12" and gameAppId "game-12"; "ab12" has no
                    // hyphen and is kept whole. If the split throws, b becomes null.
                    if (t.b(appID) || !appID.contains("-")) {
                        b = appID;
                    } else {
                        String apid = null;
                        try {
                            apid = appID.split("-")[1];
                        } catch (Throwable th) {
                            if (bi.b) {
                                th.printStackTrace();
                            }
                        }
                        b = apid;
                    }
                    gameAppId = "game-" + b;
                    String channelIdFromJson = t.a(a, "ChannelConfig.json");
                    bi.b("TDGA", "Channel id from assets json is: " + channelIdFromJson);
                    if (channelIdFromJson != null && channelIdFromJson.equals("")) {
                    }
                    c = "play.google.com";
                    bi.b("TalkingData Game Analytics Android_Native_SDK SDK Init:\nSDK version is3.2.9 gp\nApp ID is :" + appID + "\nChannel is :" + c);
                    // The three ids go to n.a under td_pefercen_profile; getAppId, getGameAppId
                    // and getPartnerId read the same keys back through n.b.
                    n.a(context, "td_pefercen_profile", "appkey", b);
                    n.a(context, "td_pefercen_profile", "gameappkey", gameAppId);
                    n.a(context, "td_pefercen_profile", "partnerId", c);
                }
                bj.a(a);
                bf.a();
                as.a(context);
                TDGAAccount.a = TDGAAccount.a(a);
                // Only the main process hooks lifecycle callbacks, runs d(a) and ax.a() unless
                // setPushDisabled was called, and posts message 100; other processes skip these
                // steps but are still marked initialized.
                h = isMainProcess(context);
                if (h) {
                    registerActivityLifecycleListener(context);
                    if (!e) {
                        d(a);
                        ax.a();
                    }
                    Handler handler = bo.a();
                    handler.sendMessage(Message.obtain(handler, 100));
                    p.a(a).a(new bm());
                }
                g = false;
                sSDKInitialized.set(true);
                bi.b("TalkingDataGA.init()# TDGA Initialized Completed.");
            }
        }
    }

    /**
     * Needs a non-empty eventId. When l has entries, a new TreeMap gets l and then the event data;
     * otherwise the caller's map, possibly null, is passed on as is. The result is wrapped in a bu
     * and posted with message code 5.
     */
    public static void onEvent(Context context, String eventId, Map eventData) {
        try {
            if (TextUtils.isEmpty(eventId)) {
                bi.c("TalkingDataGA.onEvent()# event id is empty.");
                return;
            }
            a = context.getApplicationContext();
            Map tm;
            if (l.size() > 0) {
                tm = new TreeMap();
                tm.putAll(l);
                if (!(eventData == null || eventData.size() <= 0)) {
                    tm.putAll(eventData);
                }
            } else {
                tm = eventData;
            }
            // The bi.b call is skipped when bi.a is true, which setVerboseLogDisabled sets, or
            // when the id starts with "__".
            if (!bi.a && eventId != null && !eventId.startsWith("__")) {
                StringBuilder sb = new StringBuilder();
                sb.append("TalkingDataGA.onEvent()# eventid:" + eventId);
                if (tm != null && tm.size() > 0) {
                    sb.append(" map size:" + tm.size());
                }
                bi.b(sb.toString());
            }
            bu analyticsEvent = new bu(bk.a, TDGAAccount.a, eventId, tm);
            Handler handler = bo.a();
            handler.sendMessage(Message.obtain(handler, 5, analyticsEvent));
        } catch (Exception e) {
            bi.c("TalkingDataGA.onEvent#", e.getMessage());
        }
    }

    public static void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    /**
     * Uses the shared context a, so before init only bi.c is called and nothing is sent.
     */
    public static void onEvent(String eventId, Map eventData) {
        try {
            if (a() || g) {
                onEvent(a, eventId, eventData);
            } else {
                bi.c("TalkingDataGA.onEvent()#SDK not initialized. ");
            }
        } catch (Exception e) {
            bi.c("TalkingDataGA.onEvent#", e.getMessage());
        }
    }

    /**
     * Calls bk.b() and bf.d() only when started or starting; any exception is caught and printed.
     */
    public static final void onKill() {
        try {
            if (a() || g) {
                bk.b();
                bf.d();
                return;
            }
            bi.c("TalkingDataGA.onKill()#SDK not initialized.");
        } catch (Exception e) {
            bi.c("TalkingDataGA.onKill() #" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once lifecycleRegistered is true. Otherwise, if started, it posts code 2 for
     * the activity's class name and tries to hook callbacks; unlike onResume it never starts the
     * SDK.
     */
    public static final void onPause(Activity activity) {
        try {
            if (!lifecycleRegistered) {
                if (a() || g) {
                    bi.b("TalkingDataGA.onResume# " + activity.getLocalClassName());
                    b(activity.getApplicationContext(), activity.getLocalClassName());
                    if (!lifecycleRegistered) {
                        registerActivityLifecycleListener(activity);
                    }
                } else {
                    bi.c("TalkingDataGA.onPause()#SDK not initialized");
                }
            }
        } catch (Exception e) {
            bi.c("TalkingDataGA.onPause#", e.getMessage());
        }
    }

    /**
     * Runs when callbacks are not hooked or be.a is false. If neither started nor starting,
     * a(activity) inits from manifest meta-data; then code 1 is posted for the activity's class
     * name.
     */
    public static final void onResume(Activity activity) {
        try {
            if (!lifecycleRegistered || !be.a) {
                if (!a() && !g) {
                    a(activity);
                }
                bi.b("TalkingDataGA.onResume# " + activity.getLocalClassName());
                a(activity.getApplicationContext(), activity.getLocalClassName());
                if (!lifecycleRegistered) {
                    registerActivityLifecycleListener(activity);
                }
            }
        } catch (Exception e) {
            bi.b("TalkingDataGA.onResume# " + e.getMessage());
        }
    }

    /**
     * Affects only events sent after this call, since onEvent copies l into each event as it is
     * built.
     */
    public static void removeGlobalKV(String key) {
        if (key != null) {
            bi.b("TalkingDataGA.removeGlobalKV# key:" + key);
        }
        l.remove(key);
    }

    /**
     * Example: after setGlobalKV("lv", 1), onEvent("x", a map with lv 5) sends lv 5, and an event
     * without lv gets lv 1.
     */
    public static void setGlobalKV(String key, Object value) {
        if (!(key == null || value == null)) {
            bi.b("TalkingDataGA.setGlobalKV# key:" + key + " value:" + value.toString());
        }
        l.put(key, value);
    }

    /**
     * Takes effect only if called before init, the one place that reads e.
     */
    public static void setPushDisabled() {
        e = true;
    }

    /**
     * Sets bi.a, which onEvent checks before its bi.b call.
     */
    public static void setVerboseLogDisabled() {
        bi.a = true;
    }
}
