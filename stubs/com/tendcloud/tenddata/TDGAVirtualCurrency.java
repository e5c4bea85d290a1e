/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had):
 * the game's virtual currency. Each call passes its values as one event to TalkingDataGA.
 */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {

    public static void onReward(double virtualCurrencyAmount, String reason) {
        Map data = new HashMap();
        data.put("virtualCurrencyAmount", virtualCurrencyAmount);
        data.put("reason", reason);
        TalkingDataGA.onEvent("__currency_reward", data);
    }

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Map data = new HashMap();
        data.put("orderId", orderId);
        data.put("iapId", iapId);
        data.put("currencyAmount", currencyAmount);
        data.put("currencyType", currencyType);
        data.put("virtualCurrencyAmount", virtualCurrencyAmount);
        data.put("paymentType", paymentType);
        TalkingDataGA.onEvent("__charge_request", data);
    }

    public static void onChargeSuccess(String orderId) {
        Map data = new HashMap();
        data.put("orderId", orderId);
        TalkingDataGA.onEvent("__charge_success", data);
    }
}
