/*
 * Parses the product id and price from a Google Play sku-details JSON string and keeps the raw
 * JSON; Inventory keys it by the product id.
 */
package com.zalrinex.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情, 由 Google Play 返回的 JSON 解析
 */
public class SkuDetails {
    String mItemType;
    String mSku;
    String mPrice;
    String mJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mItemType = itemType;
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(mJson);
        // Missing keys give "" rather than null.
        mSku = o.optString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "SkuDetails(" + mItemType + ", " + mSku + ", " + mPrice + "):" + mJson;
    }
}
