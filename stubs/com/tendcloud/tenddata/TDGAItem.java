/*
 * Stand-in for the TalkingData game analytics SDK (not served here, and its server cannot be had):
 * the game's items. Each call passes its values as one event to TalkingDataGA.
 */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Map data = new HashMap();
        data.put("item", item);
        data.put("itemNumber", itemNumber);
        data.put("priceInVirtualCurrency", priceInVirtualCurrency);
        TalkingDataGA.onEvent("__item_purchase", data);
    }

    public static void onUse(String item, int itemNumber) {
        Map data = new HashMap();
        data.put("item", item);
        data.put("itemNumber", itemNumber);
        TalkingDataGA.onEvent("__item_use", data);
    }
}
