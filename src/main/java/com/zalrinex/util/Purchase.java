/*
 * Parses one purchase from the JSON Google Play returns, keeping the order id, product id,
 * developer payload and token alongside the raw JSON and its signature so the signature can be
 * checked and the purchase consumed later.
 */
package com.zalrinex.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次购买, 由 Google Play 返回的购买 JSON 解析
 */
public class Purchase {
    String mItemType;
    String mOrderId;
    String mSku;
    String mDeveloperPayload;
    String mToken;
    String mOriginalJson;
    String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        // Kept verbatim because the signature is verified over these exact characters, not over
        // re-serialized JSON.
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        // optString returns "" for a missing key, so these fields are never null but may be empty.
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        // Reads "token" first and falls back to "purchaseToken"; IabHelper.consume needs it
        // non-empty.
        mToken = o.optString("token", o.optString("purchaseToken"));
        mSignature = signature;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
