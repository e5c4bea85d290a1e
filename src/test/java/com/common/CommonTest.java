/*
 * Robolectric tests for Common.sendMessage: verify sends a sample Google Play order, waits until
 * the PayListener answers, and parses the answer with Gson into a PayResultMessage. One test
 * starts a local PayServer and expects the answer on the main thread to echo the product, order
 * and user ids; the other runs without a server and expects the failure code and message with the
 * data still filled.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.solbeBex.pay.PayListener;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.GameTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    /**
     * Volatile because the listener may run on another thread than the one that reads these
     * fields.
     */
    private volatile String answer;
    private volatile Thread answeredOn;

    private PayResultMessage verify() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Common.sendMessage(activity, "app1", "user7", "http://notify", "6.00", "{\"orderId\":\"GPA.5\"}", "GPA.5",
                "extra", "com.googleplay.nanshen.1", new PayListener() {
                    @Override
                    public void responseMessage(String message) {
                        answeredOn = Thread.currentThread();
                        answer = message;
                    }
                });
        // Waits until the listener has set answer.
        GameTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer != null;
            }
        });
        return new Gson().fromJson(answer, PayResultMessage.class);
    }

    @Test
    public void serverAnswerReachesTheListenerOnTheUiThread() throws Exception {
        // Stopped in finally so the port is not left open for other tests.
        HttpServer server = PayServer.start(8080);
        try {
            PayResultMessage result = verify();

            // The callback must arrive on the main looper's thread.
            assertSame(Looper.getMainLooper().getThread(), answeredOn);
            assertEquals("com.googleplay.nanshen.1", result.getData().getProductId());
            assertEquals("GPA.5", result.getData().getGoogleOrderId());
            assertEquals("user7", result.getData().getUserId());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerGivesTheFailCode() throws Exception {
        // No server is started here, so the request has nothing to reach.
        PayResultMessage result = verify();

        assertEquals(PayCode.PAYEVIFY_FAIL_CODE, result.getCode());
        assertEquals("请求出错了", result.getMessage());
        // Data is expected even on failure.
        assertTrue(result.getData() != null);
    }
}
