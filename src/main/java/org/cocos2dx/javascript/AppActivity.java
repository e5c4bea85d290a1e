/*
 * Runs the game's main Activity: on creation it adds a full-width banner container over the game
 * view, configures the ad manager with ad ids from string resources, and forwards lifecycle events
 * to TalkingData. Other classes reach the running instance through the static app and context
 * fields, and the ad methods only delegate to the AdsManager singleton.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.lovegameboy.R;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面: 横幅广告层、广告与统计初始化, SdkApi 通过它回到游戏
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by Utils.EvenJsScript; null until the first onCreate has run.
     */
    public static AppActivity app;
    private static Context context;
    public static boolean isToGooglePlay = false;
    public static long startTime;
    public static String gameUserId;
    public static String gameUserName;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        context = this;
        // Wrap-height and full-width, it is handed to AdsManager as the banner container.
        mAdView = new RelativeLayout(this);
        addContentView(mAdView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The context is set before initAdsConfig receives the ad ids and the container.
        AdsManager.getInstance().setContext(this);
        AdsManager.getInstance().initAdsConfig(getString(R.string.admob_app_id), getString(R.string.banner_ad_unit_id),
                getString(R.string.interstitial_ad_unit_id), getString(R.string.rewarded_ad_unit_id),
                getString(R.string.vungle_app_id), getString(R.string.vungle_placement_id), mAdView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session tracking is paired: every onResume call has a matching onPause call.
        TalkingDataGA.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalkingDataGA.onPause(this);
    }

    /**
     * The callback string is passed through unchanged to AdsManager.
     */
    public void playGoogleVideoAd(String callback) {
        AdsManager.getInstance().playGoogleVideoAd(callback);
    }

    public void playGoogleVideoAd(String callback, String showVideoType) {
        AdsManager.getInstance().playGoogleVideoAd(callback, showVideoType);
    }

    public void playGoogleInsertAd() {
        AdsManager.getInstance().playGoogleInsertAd();
    }
}
