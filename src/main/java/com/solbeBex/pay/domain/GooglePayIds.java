/*
 * Holds two arrays of product ids, one for in-app items and one for subscriptions, set together by
 * the constructor; only the in-app array has accessors.
 */
package com.solbeBex.pay.domain;

public class GooglePayIds {

    private String[] inAppSKUS;

    public String[] getInAppSKUS() {
        return inAppSKUS;
    }

    public void setInAppSKUS(String[] inAppSKUS) {
        this.inAppSKUS = inAppSKUS;
    }

    private String[] subsSKUS;

    public GooglePayIds(String[] inAppSKUS, String[] subsSKUS) {
        this.inAppSKUS = inAppSKUS;
        this.subsSKUS = subsSKUS;
    }


}
