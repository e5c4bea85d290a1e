/*
 * Runs GooglePayActivity against billing services bound in-process and checks what the game is
 * told. installBilling makes the Play Store's bind intent resolve to a given service object, pay
 * starts the activity with its extras, and idleUntil then pumps the main looper while the billing
 * work completes. A failed purchase reaches JS as PAY_FAILED exactly once and shows a toast with
 * the numeric code and its description. A restore with nothing owned stays silent, and IabResult's
 * message format is checked directly.
 */
package com.zalrinex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;
import com.zalrinex.util.IabHelper;
import com.zalrinex.util.IabResult;

import org.cocos2dx.javascript.GameTestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The callback evaluated when a purchase fails; each failing test expects to hear it exactly
     * once.
     */
    private static final String PAY_FAILED = "SDK.PayFinishFromAndroid(2)";

    /** The Play Store answering as for a paid buy: it hands out a buy intent. */
    static class PaidBillingService extends UnpaidBillingService {
        /**
         * Unlike the unpaid service's answer, this one carries a BUY_INTENT, so the activity goes
         * on to start the buy screen for a result.
         */
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            Bundle bundle = new Bundle();
            // An explicit mutability flag is given because recent Android versions reject
            // PendingIntents created without one.
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }
    }

    @Before
    public void startGame() {
        GameTestSupport.startGame();
    }

    private static void installBilling(IInAppBillingService.Stub service) {
        Application app = RuntimeEnvironment.getApplication();
        // The resolve entry lets a package-manager query for the bind intent find a service, and
        // the component mapping below makes bindService hand back this binder. Without both, as in
        // noBillingServiceTellsTheGameOnce, billing is reported as unavailable with code 3.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "BillingService";
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "BillingService"), service);
    }

    private static GooglePayActivity pay(Intent intent) {
        return Robolectric.buildActivity(GooglePayActivity.class, intent).setup().get();
    }

    /**
     * Wraps isFinishing for idleUntil, which stops once the activity has called finish or fails
     * after ten seconds.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    @Test
    public void buyAnsweredUnpaidTellsTheGameOnce() throws Exception {
        installBilling(new UnpaidBillingService());

        GooglePayActivity activity = pay(new Intent().putExtra("id", "com.googleplay.nanshen.1"));
        GameTestSupport.idleUntil(finishing(activity));

        // The unpaid service answers every buy with response 1, which reaches the toast as 1:User
        // Canceled.
        assertEquals(Collections.singletonList(PAY_FAILED), GameTestSupport.jsHeard());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1:User Canceled"));
    }

    @Test
    public void paidPurchaseWithABadSignatureIsRefused() throws Exception {
        installBilling(new PaidBillingService());
        final GooglePayActivity activity = pay(new Intent().putExtra("id", "com.googleplay.nanshen.1"));
        final ShadowActivity shadow = shadowOf(activity);
        // Waits until the activity has launched the buy intent for a result, the point where the
        // store's purchase screen would appear.
        GameTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        });

        ShadowActivity.IntentForResult buy = shadow.getNextStartedActivityForResult();
        Intent data = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"productId\":\"com.googleplay.nanshen.1\","
                        + "\"purchaseToken\":\"t\",\"developerPayload\":\"clhy\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // receiveResult calls onActivityResult directly, so the assertions below need no more
        // idling. The response code is OK and the data is well-formed, but the signature fails
        // verification, giving code -1003.
        shadow.receiveResult(buy.intent, Activity.RESULT_OK, data);

        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(PAY_FAILED), GameTestSupport.jsHeard());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("-1003:Purchase signature verification failed"));
    }

    @Test
    public void restoreWithNothingOwnedFinishesQuietly() throws Exception {
        installBilling(new UnpaidBillingService());

        // With isRestore set and no id, the activity queries owned purchases. The service returns
        // empty lists, so nothing reaches JS before the activity finishes.
        GooglePayActivity activity = pay(new Intent().putExtra("isRestore", true));
        GameTestSupport.idleUntil(finishing(activity));

        assertEquals(Collections.<String>emptyList(), GameTestSupport.jsHeard());
    }

    @Test
    public void noBillingServiceTellsTheGameOnce() throws Exception {
        GooglePayActivity activity = pay(new Intent().putExtra("id", "com.googleplay.nanshen.1"));
        GameTestSupport.idleUntil(finishing(activity));

        assertEquals(Collections.singletonList(PAY_FAILED), GameTestSupport.jsHeard());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3:Billing Unavailable"));
    }

    @Test
    public void resultMessagesCarryTheResponseDescription() {
        // A message is the text followed by the response code and its description in parentheses.
        // A blank text gives just code:description, a null text with code 0 still counts as
        // success, and an unlisted code such as 42 is described as Unknown.
        assertEquals("Buy (response: 7:Item Already Owned)",
                new IabResult(IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Buy").getMessage());
        assertEquals("-1002:Bad response received", new IabResult(IabHelper.IABHELPER_BAD_RESPONSE, "  ").getMessage());
        assertTrue(new IabResult(0, null).isSuccess());
        assertEquals("42:Unknown", IabHelper.getResponseDesc(42));
    }
}
