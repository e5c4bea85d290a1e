/*
 * Runs one Google Play in-app billing session per launch and reports the outcome to the script
 * side through Utils.EvenJsScript. onCreate reads the SKU and restore flag from the intent and
 * starts IabHelper setup. A successful setup queries inventory, which either consumes a leftover
 * purchase, launches a new purchase, or reports owned non-consumed items for a restore. The
 * purchase result arrives through onActivityResult, and consumable SKUs are consumed before
 * nativePayCallback sends order data and finishes. Every callback checks mHelper, which onDestroy
 * disposes and clears.
 */
package com.zalrinex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.google.lovegameboy.R;
import com.zalrinex.util.IabHelper;
import com.zalrinex.util.IabResult;
import com.zalrinex.util.Inventory;
import com.zalrinex.util.Purchase;
import com.zalrinex.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Utils;

public class GooglePayActivity extends Activity {
	// list 里面都是游戏里的所有商品ID
	private static ArrayList<String> list;
	// The helper object
	IabHelper mHelper;

	/**
	 * Static, so it is shared by every instance; onCreate overwrites it with the "id" extra, and
	 * it is the SKU that toPay buys and nativePayCallback reports.
	 */
	static String SKU_GAS = "com.szyx.jdtj1";
	/**
	 * Request code given to launchPurchaseFlow; the result comes back with it through
	 * onActivityResult.
	 */
	static final int RC_REQUEST = 10001; // 请求 code
	/**
	 * When true, the inventory step reports owned non-consumed items instead of launching a
	 * purchase.
	 */
	private boolean isRestore = false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_google_pay);
		Intent intent = getIntent();
		// Null when the launching intent has no "id" extra.
		SKU_GAS = intent.getStringExtra("id");// id是购买商品
		isRestore = intent.getBooleanExtra("isRestore", false);

		mHelper = new IabHelper(this, getResources().getString(R.string.public_key));

		mHelper.enableDebugLogging(true);
		// Setup is asynchronous, and querying, buying and consuming are all chained from this
		// callback.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Code 2 is the same failure code that the query and purchase failure paths
					// send.
					Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
					complain("Problem setting up in-app billing: " + result);
					finish();
					return;
				}
				// Stops here if onDestroy disposed and cleared the helper while setup was pending.
				if (mHelper == null)
					return;
				list = new ArrayList<String>();
				list.add(SKU_GAS_60);
				list.add(SKU_GAS_280);
				list.add(SKU_GAS_1280);
				list.add(SKU_GAS_980);
				list.add(SKU_GAS_3280);
				list.add(SKU_GAS_6480);
				list.add(SKU_GAS_month);
				// Asks for details of these seven SKUs along with the owned purchases; the answer
				// arrives in mGotInventoryListener.
				mHelper.queryInventoryAsync(mGotInventoryListener,list); //查询商品的价格
			}
		});
	}

	/**
	 * 支付
	 */
	public void toPay() {
		System.out.println("Buy gas button clicked.");
		// launch the gas purchase UI flow.
		// We will be notified of completion via mPurchaseFinishedListener
		String payload = "clhy";
		// Completion reaches mPurchaseFinishedListener only after onActivityResult passes the
		// result to the helper.
		mHelper.launchPurchaseFlow(this, SKU_GAS, RC_REQUEST, mPurchaseFinishedListener, payload);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (mHelper == null)
			return;
		// Results the helper does not handle fall through to the default Activity handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			System.out.println("onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * These six plus the monthly card form the consumable set that is queried and consumed; note,
	 * second and wait below are never consumed, so a restore can still find them.
	 */
	private static final String SKU_GAS_60 = "com.googleplay.nanshen.1";
	private static final String SKU_GAS_280 = "com.googleplay.nanshen.2";
	private static final String SKU_GAS_1280 = "com.googleplay.nanshen.4";
	private static final String SKU_GAS_980 = "com.googleplay.nanshen.3";
	private static final String SKU_GAS_3280 = "com.googleplay.nanshen.5";
	private static final String SKU_GAS_6480 = "com.googleplay.nanshen.6";

	private static final String SKU_GAS_note = "com.googleplay.nanshen.7";
	private static final String SKU_GAS_second = "com.googleplay.nanshen.9";
	private static final String SKU_GAS_wait = "com.googleplay.nanshen.8";
	private static final String SKU_GAS_month = "com.googleplay.nanshen.10";// 月卡

	/* 查询回调 */
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			System.out.println("查询操作完成");

			// Query failure sends code 2, closes the activity and shows the result as a toast.
			if (result.isFailure()) {
				Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
				finish();
				complain(getResources().getString(R.string.query_inventory) + result);
				return;
			}

			    System.out.println("查询成功！");

			List<String> list = new ArrayList<String>();
			list.add(SKU_GAS_60);
			list.add(SKU_GAS_280);
			list.add(SKU_GAS_1280);
			list.add(SKU_GAS_980);
			list.add(SKU_GAS_3280);
			list.add(SKU_GAS_6480);
			list.add(SKU_GAS_month);
			// Scans the seven consumable SKUs in list order; the first owned purchase is consumed
			// and the callback returns, so no new purchase starts in this pass.
			for (int j=0;j<list.size();j++){//查询商品价格
				SkuDetails skuDetails = inventory.getSkuDetails(list.get(j));
				if (skuDetails !=null){
					System.out.println("skuDetails my:"+skuDetails);
				}
				Purchase purchase = inventory.getPurchase(list.get(j));
				if((purchase != null) && verifyDeveloperPayload(purchase)){
					System.out.println("属于SKU_GAS");
					// Success continues in mConsumeFinishedListener, which calls
					// nativePayCallback.
					mHelper.consumeAsync(inventory.getPurchase(list.get(j)), mConsumeFinishedListener);
					return;
				}

			}
			if (!isRestore){
				toPay();
				return;
			}else {
				// Each owned non-consumable SKU sends its own code, so owning note and wait sends
				// 3 and then 5; owning none sends nothing before finishing.
				if(inventory.hasPurchase(SKU_GAS_note)){
					Utils.EvenJsScript("SDK.PayFinishFromAndroid(3)");
				}
				if(inventory.hasPurchase(SKU_GAS_second)){
					Utils.EvenJsScript("SDK.PayFinishFromAndroid(4)");
				}
				if(inventory.hasPurchase(SKU_GAS_wait)){
					Utils.EvenJsScript("SDK.PayFinishFromAndroid(5)");
				}
			}
			// Reached only in restore mode; the purchase path finishes later from its own
			// callbacks.
			finish();

		}
	};


	/* 支付回调 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			System.out.println("Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// A cancelled or failed purchase sends code 2 and closes the activity.
			if (result.isFailure()) {
				complain("支付失败 " + result);

				Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
				finish();
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");

				Utils.EvenJsScript("SDK.PayFinishFromAndroid(2)");
				finish();
				return;
			}

			// These three SKUs are reported without consuming, so they stay owned and hasPurchase
			// sees them on a later restore; both branches copy order id, raw JSON and signature
			// for nativePayCallback.
			if (SKU_GAS.equals(SKU_GAS_note) || SKU_GAS.equals(SKU_GAS_second) || SKU_GAS.equals(SKU_GAS_wait)) {
				googleOrderId = purchase.getOrderId();
				originalJson = purchase.getOriginalJson();
				signature = purchase.getSignature();
				nativePayCallback(1);
			}
			else {
				googleOrderId = purchase.getOrderId();
				originalJson = purchase.getOriginalJson();
				signature = purchase.getSignature();
				// The report waits until consumption succeeds.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

		}
	};
	private String googleOrderId;
	private String originalJson;
	private String signature;
	private String gameObjName;
	private int payId;

	/***********************
	 * 玩家具体商品消耗
	 ****************************/
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			System.out.println("Consumption finished. Purchase: " + purchase + ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// On failure only a toast is shown; the script side gets no result and the activity
			// stays open.
			if (result.isSuccess()) {
				nativePayCallback(1);
			} else {
				complain("Error while consuming: " + result);
			}
		}
	};

	/**
	 * Returns true for every purchase, so the payload checks in the listeners never reject one.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct. It will be the same one that you sent when
		 * initiating the purchase. WARNING: Locally generating a random string when starting a purchase and verifying
		 * it here might seem like a good approach, but this will fail in the case where the user purchases an item on
		 * one device and then uses your app on a different device, because on the other device you will not have access
		 * to the random string you originally generated.
		 */

		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field makes the listeners' null checks drop callbacks that arrive after
		// destruction.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	void complain(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	void alert(String message) {
	}

	/**
	 * 支付成功后回调
	 */
	public void nativePayCallback(int suc) {

		String appProcessName = Utils.getAppProcessName(this);
		// Fields are joined with "##" inside one quoted argument, e.g.
		// google##sku##orderId##json##signature##processName.
		String fun = String.format("SDK.FinishPayFromAndroid('%s##%s##%s##%s##%s##%s')", "google", SKU_GAS, googleOrderId,
				originalJson, signature, appProcessName);

		Utils.EvenJsScript(fun);
		finish();
	}
}
