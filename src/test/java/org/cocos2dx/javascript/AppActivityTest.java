/*
 * Checks what starting AppActivity sets up and what openAppStore does. Starting the game registers
 * the activity as the static app and context. It attaches the banner container to the content view
 * with an AdView as its first child, leaves both full-screen ads loaded and initialises analytics
 * with the configured app id string.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zalrinex.sdk.SdkApi;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: launches the game's activity, whose log shows what the JS side hears. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsUpBannerAdsAndAnalytics() {
        AppActivity activity = GameTestSupport.startGame();

        assertSame(activity, AppActivity.app);
        assertSame(activity, AppActivity.getContext());
        assertSame(activity.findViewById(android.R.id.content), Cocos2dxActivity.mAdView.getParent());
        assertTrue(Cocos2dxActivity.mAdView.getChildAt(0) instanceof AdView);
        assertTrue(AdsManager.getInstance().getmRewardedVideoAd().isLoaded());
        assertTrue(AdsManager.getInstance().getmInterstitialAd().isLoaded());
        assertEquals("TDGA_APP_ID_PLACEHOLDER", TalkingDataGA.getAppId(activity));

        // Utils.EvenJsScript logs its script under the JS bridge tag, which is where jsHeard reads
        // it.
        Utils.EvenJsScript("x");
        assertEquals("x", GameTestSupport.jsHeard().get(0));
    }

    @Test
    public void openAppStoreOpensThePlayStorePage() {
        AppActivity activity = GameTestSupport.startGame();

        SdkApi.openAppStore();

        // Besides opening the store page, openAppStore records that the player went to Google Play
        // and sets a nonzero start time.
        assertTrue(AppActivity.isToGooglePlay);
        assertTrue(AppActivity.startTime > 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.google.lovegameboy", intent.getDataString());
    }
}
