/*
 * Holds the result of one inventory query: sku details and owned purchases in two maps keyed by
 * product id, which IabHelper fills while the caller reads them.
 */
package com.zalrinex.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询结果: 商品详情和已拥有的商品
 */
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    /**
     * Adding a second entry with the same sku replaces the first.
     */
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    /**
     * Package-private, so only classes in this package create instances.
     */
    Inventory() {
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
