/*
 * Wraps the Google Play in-app billing v3 service for one-time products. startSetup binds to the
 * Play Store billing service and checks v3 support; every later call goes through the bound
 * mService. A purchase runs launchPurchaseFlow, then the Play purchase screen, then
 * handleActivityResult, to which the host activity must forward its results; the pending request
 * code and listener wait in fields between those two calls. queryInventoryAsync and consumeAsync
 * run the blocking service calls on a new thread and post results to the main looper, dropping
 * them once dispose has run. Purchases are checked with verifyPurchase against the Base64 public
 * key before handleActivityResult reports them or queryPurchases adds them to an Inventory.
 */
package com.zalrinex.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play 应用内支付 (billing v3) 帮助类.
 * 绑定 Play 商店的支付服务, 查询商品和已购商品, 发起购买和消耗;
 * 每个购买的签名都用公钥 (SHA1withRSA) 校验, 校验不过的购买被拒绝.
 * 异步调用在工作线程执行, 结果回到 UI 线程.
 */
public class IabHelper {
    // Google Play 的应答码
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // 本类自己的错误码
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    /**
     * Every service call in this class passes this type, so subscriptions are never queried or
     * bought here.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Sent with every service call and checked once by isBillingSupported during setup.
     */
    static final int API_VERSION = 3;

    /**
     * Keys of the Bundle entries exchanged with the billing service.
     */
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    private static final String TAG = "IabHelper";

    /**
     * Only gates logDebug; logWarn always writes.
     */
    boolean mDebugLog = false;
    /**
     * Set once by dispose and never reset: it stops a late onServiceConnected and suppresses async
     * callbacks.
     */
    boolean mDisposed = false;
    Context mContext;
    /**
     * Decoded again on every verifyPurchase call; an unusable key makes every verification fail.
     */
    String mSignatureBase64;
    /**
     * Null until onServiceConnected runs and set back to null on disconnect or dispose; only
     * queryInventory checks for null, the other calls use it directly.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * Bound to the main looper, so posted results run on the UI thread whatever thread started the
     * work.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    // 进行中的购买
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * @param base64PublicKey 应用在 Google Play 的 Base64 公钥 (X.509)
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept rather than ctx, so the helper holds no reference to an
        // Activity passed in.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * 绑定支付服务并检查是否支持 billing v3
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // If dispose ran before the bind finished, the setup listener is never called.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                try {
                    // A non-zero answer goes to the listener unchanged, for example 3 when billing
                    // is unavailable for this account or device.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                } catch (RemoteException e) {
                    listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package restricts the bind to the Play Store's own service.
        serviceIntent.setPackage("com.android.vending");
        // When no matching service exists or bindService returns false, the listener is called at
        // once on the caller's thread and mServiceConn stays null; on success it is called later
        // from onServiceConnected.
        List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
        if (services != null && !services.isEmpty()
                && mContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            mServiceConn = connection;
            return;
        }
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."));
    }

    /**
     * 解除绑定; 之后本对象不再可用
     */
    public void dispose() {
        logDebug("Disposing.");
        // Unbinds only when a bind succeeded, because unbinding a connection that was never bound
        // throws.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mDisposed = true;
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * 发起购买: 打开 Google Play 的购买界面, 结果经 handleActivityResult 回来
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("Constructing buy intent for " + sku);
        try {
            // Needs setup to have finished; extraData is sent with the buy request.
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Stored before the screen opens so handleActivityResult can match the result to this
            // purchase.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            // The three zeros are flagsMask, flagsValues and extraFlags; the empty Intent is the
            // fill-in intent.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so a stray later result with the same request code is not taken for this
            // purchase.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * 处理购买界面的结果; 不是本次购买的请求时返回 false
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the host route results for other request codes, or results arriving
        // with no pending purchase, elsewhere.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before any callback, so each purchase is reported at most once and a repeated
        // delivery returns false.
        mPurchaseListener = null;

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra reads as 0, so RESULT_OK without a code takes the success
        // branch; RESULT_OK with code 7 goes to the "Problem purchasing item" branch with 7;
        // RESULT_CANCELED gives -1005 whatever the code.
        int responseCode = getResponseCodeFromBundle(data.getExtras());
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            Purchase purchase;
            try {
                // Parsed before verification so the failure message can name the sku; a JSON error
                // is reported as a bad response without checking the signature.
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            // A purchase whose signature fails is never handed to the listener.
            if (!verifyPurchase(purchaseData, dataSignature)) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku()), null);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * 在工作线程查询已购商品和 moreSkus 的详情, 结果回到 UI 线程
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener, final List<String> moreSkus) {
        // Each call starts its own thread with no locking, so overlapping queries fill separate
        // Inventory objects.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                final IabResult result = queryInventory(inv, moreSkus);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The query still runs after dispose; only the delivery is skipped.
                        if (!mDisposed) listener.onQueryInventoryFinished(result, inv);
                    }
                });
            }
        }).start();
    }

    /**
     * 在工作线程消耗一个购买, 结果回到 UI 线程
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final IabResult result = consume(purchase);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDisposed) listener.onConsumeFinished(purchase, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Steps run in order and stop at the first failure; the listener still gets inv, which may
     * hold owned purchases but no sku details when the second step fails.
     */
    IabResult queryInventory(Inventory inv, List<String> moreSkus) {
        if (mService == null) {
            return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service is not connected.");
        }
        try {
            int response = queryPurchases(inv);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying owned items).");
            }
            response = querySkuDetails(inv, moreSkus);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory (querying prices of items).");
            }
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
    }

    int queryPurchases(Inventory inv) throws RemoteException, JSONException {
        boolean verificationFailed = false;
        // Pages through owned items: the first request sends a null token, and the loop repeats
        // while the service returns a non-empty continuation token.
        String continueToken = null;
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCodeFromBundle(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // Purchases added from earlier pages stay in inv when a later page lacks its lists.
            if (purchaseDataList == null || signatureList == null) return IABHELPER_BAD_RESPONSE;
            // Purchase data and signatures are paired by index.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                // A purchase that fails verification is logged and skipped, but the loop goes on.
                // With three purchases of which one is bad, inv gets two and the method returns
                // -1003, so queryInventory reports an error while the listener still sees the two.
                if (verifyPurchase(purchaseData, signature)) {
                    inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
                } else {
                    logWarn("Purchase signature verification FAILED, not adding item: " + purchaseData);
                    verificationFailed = true;
                }
            }
            continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    int querySkuDetails(Inventory inv, List<String> moreSkus) throws RemoteException, JSONException {
        // With no skus to look up, no service call is made.
        if (moreSkus == null || moreSkus.isEmpty()) return BILLING_RESPONSE_RESULT_OK;
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<String>(moreSkus));
        Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, querySkus);
        // With the list missing, the code from the bundle is returned; if that code reads as OK
        // (for example, no code at all), -1002 is returned instead.
        if (!skuDetails.containsKey(RESPONSE_GET_SKU_DETAILS_LIST)) {
            int response = getResponseCodeFromBundle(skuDetails);
            return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
        }
        // Each JSON entry becomes one SkuDetails keyed by its productId; a parse error surfaces as
        // a JSONException, which queryInventory turns into a bad response.
        for (String json : skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST)) {
            inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    IabResult consume(Purchase purchase) {
        String token = purchase.getToken();
        String sku = purchase.getSku();
        // An empty token returns -1007 without calling the service.
        if (TextUtils.isEmpty(token)) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + sku);
        }
        try {
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error consuming sku " + sku);
            }
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase);
        }
        return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + sku);
    }

    /**
     * 用公钥校验购买数据的签名 (SHA1withRSA); 公钥不可用时也算校验失败
     */
    boolean verifyPurchase(String signedData, String signature) {
        // Empty data or an empty signature is rejected before any key work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) return false;
        try {
            // Any exception, such as a bad key, bad Base64 or a malformed signature, returns false
            // with a warning.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the exact UTF-8 bytes of the JSON string as received, which is
            // why Purchase keeps mOriginalJson verbatim.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            logWarn("Signature verification failed: " + e);
            return false;
        }
    }

    /**
     * Play 的应答里没有应答码时视为成功
     */
    static int getResponseCodeFromBundle(Bundle b) {
        // A null bundle also reads as OK; Integer and Long values both pass through Number, and
        // any other type gives -1002.
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        if (o instanceof Number) return ((Number) o).intValue();
        return IABHELPER_BAD_RESPONSE;
    }

    /**
     * 应答码的文字描述
     */
    public static String getResponseDesc(int code) {
        // Unlisted codes still get a text, for example 42 gives "42:Unknown".
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK: return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED: return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE: return "2:Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE: return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "4:Item unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR: return "5:Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR: return "6:Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "7:Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "8:Item not owned";
            case IABHELPER_REMOTE_EXCEPTION: return "-1001:Remote exception";
            case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
            case IABHELPER_VERIFICATION_FAILED: return "-1003:Purchase signature verification failed";
            case IABHELPER_SEND_INTENT_FAILED: return "-1004:Send intent failed";
            case IABHELPER_USER_CANCELLED: return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "-1006:Unknown purchase response";
            case IABHELPER_MISSING_TOKEN: return "-1007:Missing token";
            case IABHELPER_UNKNOWN_ERROR: return "-1008:Unknown error";
            default: return code + ":Unknown";
        }
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }

    void logWarn(String msg) {
        Log.w(TAG, "In-app billing warning: " + msg);
    }
}
