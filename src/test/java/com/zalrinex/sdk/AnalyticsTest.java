/*
 * Checks that SdkApi's analytics and player calls reach TalkingDataGA and the log. Each test
 * starts the game and makes its calls. It then idles the looper reached through TalkingDataGA.k
 * before reading lines logged under the TDGA tag, and assertEvent finds an event line by id and
 * checks the key=value pairs it must hold. Built-in calls show up under ids with a
 * double-underscore prefix, while custom ids pass through as given.
 */
package com.zalrinex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.GameTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The TDGA lines are read only after this looper has been idled, so call this once every call
     * under test has been made.
     */
    private static List<String> events() {
        shadowOf(TalkingDataGA.k.getLooper()).idle();
        return GameTestSupport.logs("TDGA");
    }

    private static void assertEvent(List<String> log, String id, String... values) {
        for (String event : log) {
            // The trailing space makes the id match exact, so openShop does not match a line for
            // openShopX. Only the first matching line is checked.
            if (event.startsWith("event id=" + id + " ")) {
                for (String value : values) {
                    assertTrue(value + " in " + event, event.contains(value));
                }
                return;
            }
        }
        throw new AssertionError(id + " not in " + log);
    }

    @Test
    public void sdkApiCallsArriveAsEventsWithTheirValues() {
        AppActivity activity = GameTestSupport.startGame();

        SdkApi.addTalkDataEvent("openShop");
        // Amounts arrive as floating-point numbers: 30 is logged as 30.0 and 6.0f as 6.0.
        SdkApi.onReward(30, "daily");
        SdkApi.setLevel(7);
        SdkApi.onPurchase("sword", 2);
        SdkApi.onUse("potion", 3);
        SdkApi.onBegin("m1");
        SdkApi.onCompleted("m2");
        SdkApi.onFailed("m3", "timeout");
        SdkApi.onChargeRequst("order-9", "gem_pack", 6.0f);
        SdkApi.onChargeSuccess("order-9");

        List<String> log = events();
        assertEvent(log, "openShop");
        assertEvent(log, "__currency_reward", "virtualCurrencyAmount=30.0", "reason=daily");
        // setLevel takes no account argument; the account logged with it is the device id.
        assertEvent(log, "__account_level", "account=" + TalkingDataGA.getDeviceId(activity), "level=7");
        assertEvent(log, "__item_purchase", "item=sword", "itemNumber=2");
        assertEvent(log, "__item_use", "item=potion", "itemNumber=3");
        assertEvent(log, "__mission_begin", "missionId=m1");
        assertEvent(log, "__mission_completed", "missionId=m2");
        assertEvent(log, "__mission_failed", "missionId=m3", "cause=timeout");
        assertEvent(log, "__charge_request", "orderId=order-9", "iapId=gem_pack", "currencyAmount=6.0");
        assertEvent(log, "__charge_success", "orderId=order-9");
    }

    @Test
    public void talkingDataInitGlobalValuesAndEmptyId() {
        AppActivity activity = GameTestSupport.startGame();
        assertEquals("TDGA_APP_ID_PLACEHOLDER", TalkingDataGA.getAppId(activity));
        assertEquals(TalkingDataGA.getDeviceId(activity), TalkingDataGA.getDeviceId());

        // A global key is added to each event logged while it is set: withGlobal carries server=s1
        // beside its own k=v. After removal, an event with no map logs data=null.
        TalkingDataGA.setGlobalKV("server", "s1");
        TalkingDataGA.onEvent("withGlobal", Collections.singletonMap("k", "v"));
        TalkingDataGA.removeGlobalKV("server");
        TalkingDataGA.onEvent("withoutGlobal");
        // An empty id is not logged as an event; a warning line is logged instead.
        TalkingDataGA.onEvent("", null);

        List<String> log = events();
        assertEvent(log, "withGlobal", "server=s1", "k=v");
        assertEvent(log, "withoutGlobal", "data=null");
        assertTrue(log.contains("TalkingDataGA.onEvent()# event id is empty."));
    }

    @Test
    public void setPlayerAndLog() {
        GameTestSupport.startGame();

        // Of the four arguments, the second becomes gameUserId and the third gameUserName.
        SdkApi.setPlayer("open-1", "42", "Ann", "100");
        SdkApi.Log("hello");

        assertEquals("42", AppActivity.gameUserId);
        assertEquals("Ann", AppActivity.gameUserName);
        List<String> lines = GameTestSupport.logs("js cocos----------:");
        assertEquals(Collections.singletonList("hello"), lines);
    }
}
