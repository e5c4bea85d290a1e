/*
 * On creation, stores itself and the "callbackName" extra in static fields and builds a Vungle
 * AdConfig with custom title, body and button texts for the incentivized-ad cancel dialog.
 */
package com.zalrinex.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

/**
 * Vungle 视频广告
 */
public class VungleAdActivity extends Activity {
	static final VunglePub vunglePub = VunglePub.getInstance();
	
	/**
	 * Empty until an instance is created, then holds that intent's extra, or null if it is absent.
	 */
	static String callback = "";
	
	private static Context context ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		callback = getIntent().getStringExtra("callbackName");
		AdConfig overrideConfig = new AdConfig();
        overrideConfig.setIncentivizedCancelDialogTitle("关闭视频？");
        overrideConfig.setIncentivizedCancelDialogBodyText(
                "提前关闭此视频您将无法获得奖励。是否确定继续？");
        overrideConfig.setIncentivizedCancelDialogCloseButtonText("关闭视频");
        overrideConfig.setIncentivizedCancelDialogKeepWatchingButtonText("继续观看");
	}
}
