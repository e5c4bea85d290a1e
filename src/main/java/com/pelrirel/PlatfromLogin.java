/*
 * Adds a login screen to a host Activity's window and saves the caller's payment settings.
 * startLogin must run first. It sets the shared context, window and preferences, and writes the
 * notify URL, id lists and app id into the "SP" preferences file. It then inflates a landscape or
 * portrait layout found by name, adds it to the window, and wraps it in a PlatfromLoginActivity
 * with the listener. closeLoginView later finds the view named webView_root in that same window
 * and removes it.
 */
package com.pelrirel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.pelrirel.doman.OrentionParam;
import com.pelrirel.doman.PlatfromLoginParam;

public class PlatfromLogin {
    public static final int REQUEST_GOOGLE_CODE = 0x31EC;
    public static final int RESULT_GOOGLE_CODE = 0x0084;
    /**
     * Built when the class loads and reachable only through getInstance, so all callers share the
     * context, window and login view left by the latest startLogin.
     */
    private static PlatfromLogin platfromLogin = new PlatfromLogin();
    private Context context;
    private Window window;
    private PlatfromLoginActivity loginActivity;
    private SharedPreferences sp;

    /**
     * Null until startLogin has run; each later startLogin replaces it with a new object.
     */
    public PlatfromLoginActivity getLoginActivity() {
        return loginActivity;
    }

    private PlatfromLogin() {
    }

    public static PlatfromLogin getInstance() {
        return platfromLogin;
    }
    // 输入渠道参数

    /**
     * @param activity           activity引用
     * @param platfromLoginParam 登录参数实体
     */
    public void startLogin(Activity activity, PlatfromLoginParam platfromLoginParam, LoginListene l) {
        context = activity;
        sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);//创建本地SharedPreferences数据缓存
        window = activity.getWindow();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        View loginView;
        ViewGroup.LayoutParams framelayout_params;
        // A null or empty notify URL writes nothing, so a value saved by an earlier call stays in
        // place.
        if (platfromLoginParam.getPay_notify_url() != null && !platfromLoginParam.getPay_notify_url().equals("")) {
            sp.edit().putString("notify_url", platfromLoginParam.getPay_notify_url()).commit();
        }
        // Unlike the notify URL, an empty string is written here; only null skips the write.
        if (platfromLoginParam.getInappIds() != null){
            sp.edit().putString("inAppIds", platfromLoginParam.getInappIds()).commit();
        }
        if (platfromLoginParam.getSubIds() != null){
            sp.edit().putString("subIds", platfromLoginParam.getSubIds()).commit();
        }
         // Written on every call, with no null or empty check.
         sp.edit().putString("appId", platfromLoginParam.getAppId()).commit();
        framelayout_params = new ViewGroup.LayoutParams(//初始布局参数
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //子布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any value other than LANDSCAPE, null included, takes the portrait layout.
        if (platfromLoginParam.getOrentionParam() == OrentionParam.LANDSCAPE) {
            // The layout is looked up by name at runtime, so the host app's resources must define
            // l_activity_main, and p_activity_main for portrait.
            int activity_main = activity.getResources().getIdentifier("l_activity_main", "layout", activity.getPackageName());
            loginView = inflater.inflate(activity_main,
                    null, false);
        }
        else {
            int activity_main = activity.getResources().getIdentifier("p_activity_main", "layout", activity.getPackageName());
            loginView = inflater.inflate(activity_main,
                    null, false);
        }
        //将子布局添加到Activity布局容器中
        window.addContentView(loginView, framelayout_params);
        // Gets the same context, window and inflated view, plus the app id and public key; gameUrl
        // and orientation are not passed to it.
        loginActivity = new PlatfromLoginActivity(context, window, platfromLoginParam.getAppId(),
                platfromLoginParam.getPublicKey(), loginView, l);
        //开始加载显示布局
    }

    /**
     * Resolves an id resource by name in the host package; needs the context set by startLogin.
     */
    private int getViewById(String s) {
        return context.getResources().getIdentifier(s, "id", context.getPackageName());
    }

    /**
     * 关闭Login界面
     */
    public void closeLoginView() {
        // If no view with this id is in the window, nothing is removed.
        View rootView = window.findViewById(getViewById("webView_root"));
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();//如果父容器不为空
            parent.removeView(rootView);//在父容器中移除自己子元素
        }
    }
}
