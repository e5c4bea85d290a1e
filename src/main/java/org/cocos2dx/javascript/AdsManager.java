/*
 * Keeps one shared manager that sets up Google Mobile Ads (rewarded video, interstitial, banner)
 * and Vungle ads, shows them on request and reports rewards back through a stored callback string.
 * setContext must come first, because initAdsConfig uses the stored context, and initAdsConfig
 * must run before any play method, because those read the ad objects it creates. Play methods run
 * on the activity's UI thread, store the callback and pick an ad source. Reward events from either
 * network then pass that string to Utils.EvenJsScript. Closed rewarded and interstitial ads are
 * reloaded, so a later request can show one at once.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

public class AdsManager implements RewardedVideoAdListener, VungleAdEventListener {
    /**
     * Created on the first getInstance call and reused after that; the constructor is private, so
     * no other instance exists.
     */
    private static AdsManager instance = null;
    private Activity app;
    /**
     * A single shared slot, so each play call replaces the callback that a pending reward will
     * use.
     */
    private String callBack;

    private VunglePub vunglePub;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private String vungleId;
    private String vunglePlaceId;
    private Context context;
    private String admobId;
    private String admobBannerId;
    private String admobVideoId;
    private String admobInsertId;


    private AdsManager() {

    }

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public RewardedVideoAd getmRewardedVideoAd() {
        return mRewardedVideoAd;
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public VunglePub getVunglePub() {
        return vunglePub;
    }

    /**
     * The context must be an Activity, because it is cast and kept for runOnUiThread and for
     * toasts.
     */
    public void setContext(Context context) {
        this.context = context;
        app = (Activity) context;
    }

    private void setVideoCallback(String callback) {
        callBack = callback;
    }


    /**
     * Stores the unit IDs, starts Vungle with its one placement, starts Google Mobile Ads, begins
     * loading the rewarded and interstitial ads, and adds a smart banner to adLayout. The
     * rewarded and Vungle listeners are attached last, so events reach this object only after
     * setup.
     */
    public void initAdsConfig(String admob_id, String banner_ad_unit_id, String insert_unit_id,
                              String video_unit_id, String Vungle_id, String Vungle_Placement_id, RelativeLayout adLayout) {
        admobId = admob_id;
        admobBannerId = banner_ad_unit_id;
        admobInsertId = insert_unit_id;
        admobVideoId = video_unit_id;
        vungleId = Vungle_id;
        vunglePlaceId = Vungle_Placement_id;

        //vungle ads config

        vunglePub = VunglePub.getInstance();
        // Vungle is given only vunglePlaceId, the same placement that playVungleAd later checks.
        vunglePub.init(context, vungleId, new String[]{vunglePlaceId}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("vungle 初始化完成");
                // Once Vungle has started, the cancel-dialog texts go into the global config.
                // playVungleAd passes this config, so these texts appear when a rewarded video is
                // closed early.
                AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
                globalAdConfig.setIncentivizedCancelDialogTitle("关闭视频？");
                globalAdConfig.setIncentivizedCancelDialogBodyText("提前关闭此视频您将无法获得奖励。是否确定继续？");
                globalAdConfig.setIncentivizedCancelDialogCloseButtonText("关闭视频");
                globalAdConfig.setIncentivizedCancelDialogKeepWatchingButtonText("继续观看");
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
        //admob ads config

        MobileAds.initialize(context, admobId);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // Every rewarded load in this class uses the same unit ID and a request with this test
        // device.
        mRewardedVideoAd.loadAd(admobVideoId, new AdRequest.Builder().addTestDevice("12A3BE15C16A46F4AC2FFE50A31D209D").build());

        //admob insert
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(admobInsertId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Each close starts a fresh interstitial load, so playGoogleInsertAd can show another one
        // later.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //admob banner
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(admobBannerId);
        mAdView.loadAd(adRequest);
        adLayout.addView(mAdView);

        mRewardedVideoAd.setRewardedVideoAdListener(this);
        vunglePub.clearAndSetEventListeners(this);
    }

    /**
     * Called after each rewarded close, so the next request finds an ad ready.
     */
    public void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(admobVideoId, new AdRequest.Builder().addTestDevice("12A3BE15C16A46F4AC2FFE50A31D209D").build());
    }

    /**
     * showVideoType picks the source. "google" shows a loaded Google ad, or starts a reload and
     * shows a toast. "vungle" uses Vungle only. "all" prefers a loaded Google ad and falls back to
     * Vungle. Any other value shows nothing, but the callback is still stored. showVideoType must
     * not be null, since equals is called on it.
     */
    public void playGoogleVideoAd(final String callback, final String showVideoType) {
        System.out.println("开始播放视频广告----" + showVideoType);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is stored before anything is shown, so onRewarded and onAdEnd read
                // this call's value.
                setVideoCallback(callback);
                RewardedVideoAd rewardedVideoAd = getInstance().getmRewardedVideoAd();
                if (showVideoType.equals("google")) {
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    } else {
                        rewardedVideoAd.loadAd(admobVideoId, new AdRequest.Builder().addTestDevice("12A3BE15C16A46F4AC2FFE50A31D209D").build());
                        Toast.makeText(app, "视频好像还没有准备好哦，等一下再试试吧~", Toast.LENGTH_LONG).show();
                    }

                } else if (showVideoType.equals("vungle")) {
                    playVungleAd();
                } else if (showVideoType.equals("all")) {
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    } else {
                        playVungleAd();
                    }
                }
            }
        });
    }

    //播放vungle广告
    private void playVungleAd() {
        final VunglePub vunglePub = AdsManager.getInstance().getVunglePub();
        // Plays only when Vungle reports the placement as playable; otherwise the user sees the
        // same not-ready toast.
        if (vunglePub.isAdPlayable(vunglePlaceId)) {
            vunglePub.playAd(vunglePlaceId, vunglePub.getGlobalAdConfig());
        } else {
            Toast.makeText(app, "视频好像还没有准备好哦，等一下再试试吧~", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Google-only form without a type argument: show if loaded, else reload and show a toast.
     */
    public void playGoogleVideoAd(final String callback) {

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVideoCallback(callback);
                RewardedVideoAd rewardedVideoAd = getInstance().getmRewardedVideoAd();
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                } else {
                    rewardedVideoAd.loadAd(admobVideoId, new AdRequest.Builder().addTestDevice("12A3BE15C16A46F4AC2FFE50A31D209D").build());
                    Toast.makeText(app, "视频好像还没有准备好哦，等一下再试试吧~", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    public void playGoogleInsertAd() {

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd interstitialAd = getInstance().getmInterstitialAd();
                // An interstitial that is not loaded is silently skipped. No reload happens here;
                // only the close listener reloads.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloading on close keeps the rewarded ad ready for the next play call.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Runs for Google rewards with whatever callback the most recent play call stored.
        Utils.EvenJsScript(callBack);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onAdEnd(@NonNull String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        // The stored callback runs only when wasSuccessfulView is true, and it is posted to the UI
        // thread, since Vungle may call this from another thread.
        if (wasSuccessfulView) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.EvenJsScript(callBack);
                }
            });

        }
    }

    @Override
    public void onAdStart(@NonNull String s) {

    }

    @Override
    public void onUnableToPlayAd(@NonNull String s, String s1) {

    }

    @Override
    public void onAdAvailabilityUpdate(@NonNull String s, boolean b) {

    }
}
