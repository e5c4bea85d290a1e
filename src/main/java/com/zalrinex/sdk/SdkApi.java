/*
 * Static entry points that forward game events to TalkingData analytics, ask AppActivity to play
 * video or interstitial ads, toggle the banner view, open the store page, and record the player's
 * id and name. Banner and store calls use a context captured when the class loads.
 */
package com.zalrinex.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.vungle.publisher.VunglePub;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;
import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkApi {

	/**
	 * Read once at class initialisation, so AppActivity must already hold its context; later calls
	 * cast it to Activity.
	 */
	private static Context context = AppActivity.getContext();
	static final VunglePub vunglePub = VunglePub.getInstance();

	public static void addTalkDataEvent(final String eventId) {
		TalkingDataGA.onEvent(eventId, null);
	}

	public static void onReward(double mount, String reason) {
		TDGAVirtualCurrency.onReward(mount, reason);
	}

	public static void setLevel(int lv) {
		// The TalkingData device id doubles as the account id, so the level is tied to this
		// device.
		String openUDID = TalkingDataGA.getDeviceId(context);
		TDGAAccount account = TDGAAccount.setAccount(openUDID);
		account.setLevel(lv);
	}

	public static void onPurchase(String item, int count) {
		// Each item is recorded with a unit price of 1.0.
		TDGAItem.onPurchase(item, count, 1.0);
	}

	public static void onUse(String item, int count) {
		TDGAItem.onUse(item, count);
	}

	public static void onBegin(String mission) {
		TDGAMission.onBegin(mission);
	}

	public static void onCompleted(String mission) {
		TDGAMission.onCompleted(mission);
	}

	public static void onFailed(String mission, String cause) {
		TDGAMission.onFailed(mission, cause);
	}

	public static void onChargeRequst(String orderId, String iapId,
			float currencyAmount) {
		// Currency is fixed to CNY, virtual amount to 1.0 and payment type to GooglePay, whatever
		// the caller buys.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount,
				"CNY", 1.0, "GooglePay");
	}

	public static void onChargeSuccess(String orderID) {
		TDGAVirtualCurrency.onChargeSuccess(orderID);
	}

	public static void playFeedsAd(String callbackName) {
		AppActivity.app.playGoogleVideoAd(callbackName);
	}

	/**
	 * 
	 * @param callbackName
	 *            回调JS
	 * @param showVideoType
	 *            哪个广告
	 */
	public static void playFeedsAd(String callbackName, String showVideoType) {
		AppActivity.app.playGoogleVideoAd(callbackName, showVideoType);
	}

	// 显示横幅广告
	public static void showBannerAd() {
		((Activity) context).runOnUiThread(new Runnable() { // 切换主线程
			public void run() {
				// View changes must happen on the UI thread, hence runOnUiThread; the static
				// banner view must already exist.
				Cocos2dxActivity.mAdView.setVisibility(View.VISIBLE);
			}
		});
	}

	// 关闭横幅广告
	public static void closeBannerAd() {
		((Activity) context).runOnUiThread(new Runnable() { // 切换主线程
			public void run() {
				Cocos2dxActivity.mAdView.setVisibility(View.GONE);
			}
		});
	}

	public static void showInterstitialAd() {
		AppActivity.app.playGoogleInsertAd();
	}

	/**
	 * 进入googlePlay给个五星好评评价
	 */
	public static void openAppStore() {
		AppActivity.isToGooglePlay = true;
		// Stored in seconds rather than milliseconds, together with the flag set just above.
		AppActivity.startTime = System.currentTimeMillis() / 1000;
		Utils.toGooglePay((Activity) context);
	}

	public static void setPlayer(String openId, String id, String name,
			String money) {
		// Only id and name are kept; openId and money are ignored.
		AppActivity.gameUserId = id;
		AppActivity.gameUserName = name;
	}

	public static void Log(String log) {
		// Each message goes to both logcat and standard output.
		android.util.Log.i("js cocos----------:", log);
		System.out.println("cocos------------: " + log);
	}

}
