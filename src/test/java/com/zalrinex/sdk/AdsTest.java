/*
 * Drives the game's ad entry points in SdkApi against a freshly started game and checks what they
 * cause: callbacks logged under the JS bridge tag, the loaded state of the rewarded and
 * interstitial ads held by AdsManager, the not-ready toast, the banner's visibility and the
 * callback stored by the Vungle screen. Ad loads finish only when the main looper is idled, so
 * tests idle it themselves to see a reload happen.
 */
package com.zalrinex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.cocos2dx.javascript.AdsManager;
import org.cocos2dx.javascript.GameTestSupport;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each test starts a new AppActivity, so the ads begin loaded and the JS log begins empty.
     */
    @Before
    public void startGame() {
        GameTestSupport.startGame();
    }

    @Test
    public void rewardedVideoEvaluatesTheCallbackOnceAndReloads() {
        RewardedVideoAd ad = AdsManager.getInstance().getmRewardedVideoAd();

        // Showing the loaded ad uses it up: the callback is heard at once, and isLoaded stays
        // false until the reload queued on the main looper runs.
        SdkApi.playFeedsAd("SDK.onVideo(1)", "google");

        assertEquals(Collections.singletonList("SDK.onVideo(1)"), GameTestSupport.jsHeard());
        assertFalse(ad.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());

        // This call comes after the idle above, so the ad is loaded again and the one-argument
        // form also reaches its callback.
        SdkApi.playFeedsAd("SDK.onVideo(2)");
        assertEquals(Arrays.asList("SDK.onVideo(1)", "SDK.onVideo(2)"), GameTestSupport.jsHeard());
    }

    @Test
    public void notReadyUnknownTypeAndVungleBranches() {
        SdkApi.playFeedsAd("first()", "google");
        // the Google ad is reloading now
        SdkApi.playFeedsAd("notReady()", "google");
        // A second Google request before the looper runs finds no loaded ad, so it shows the toast
        // and its callback is never logged.
        assertEquals("视频好像还没有准备好哦，等一下再试试吧~", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // An unrecognised type neither shows a toast nor calls back.
        SdkApi.playFeedsAd("unknown()", "other");
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Collections.singletonList("first()"), GameTestSupport.jsHeard());

        // The all and vungle types reach their callbacks even though the Google ad is still
        // unloaded here.
        SdkApi.playFeedsAd("all()", "all");
        SdkApi.playFeedsAd("vungle()", "vungle");
        assertEquals(Arrays.asList("first()", "all()", "vungle()"), GameTestSupport.jsHeard());
    }

    @Test
    public void interstitialShowsWhenLoadedAndReloadsAfterClose() {
        InterstitialAd ad = AdsManager.getInstance().getmInterstitialAd();

        // The interstitial is loaded at start. Showing it clears the loaded flag and fires
        // onAdClosed, and the test expects that close to queue a fresh load, which runs on the
        // idle below.
        SdkApi.showInterstitialAd();

        assertFalse(ad.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void bannerTurnsVisibleAndGone() {
        SdkApi.closeBannerAd();
        assertEquals(View.GONE, Cocos2dxActivity.mAdView.getVisibility());
        SdkApi.showBannerAd();
        assertEquals(View.VISIBLE, Cocos2dxActivity.mAdView.getVisibility());
    }

    @Test
    public void vungleScreenKeepsTheCallback() {
        Intent intent = new Intent().putExtra("callbackName", "SDK.onVungle()");
        VungleAdActivity activity = Robolectric.buildActivity(VungleAdActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("SDK.onVungle()", VungleAdActivity.callback);
    }
}
