/*
 * Sends a purchase record as a form POST to a verification endpoint and reports the outcome
 * through a PayListener. sendMessage builds the form body, enqueues the call on a new OkHttpClient
 * and returns at once, so the result arrives later on an OkHttp worker thread. On a network
 * failure the listener gets a JSON PayResultMessage built here with PAYEVIFY_FAIL_CODE, delivered
 * on that worker thread. On any HTTP response, whatever its status, the raw body text is passed on
 * unchanged on the UI thread.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.solbeBex.pay.PayListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class Common {

    /**
     * Each argument becomes a form field of the same name. The context must be an Activity,
     * because the response handler casts it to one to reach runOnUiThread.
     */
    public static void sendMessage(final Context context, String appId, String userId, String notifyUrl,
                                   String currentPrice, String originalJson, String googleOrderId, String extinfo, String productId, final PayListener listener) {
        String googlePayUrl = "http://pay.example:8080/PlatformPay/googlePay/verifyPurchase";


        RequestBody formBody = new FormEncodingBuilder()
                .add("appId", appId)
                .add("userId", userId)
                .add("notifyUrl", notifyUrl)
                .add("currentPrice", currentPrice)
                .add("originalJson", originalJson)
                .add("googleOrderId", googleOrderId)
                .add("productId", productId)
                .add("extinfo", extinfo)
                .build();
        Request request = new Request.Builder()
                .url(googlePayUrl)
                .post(formBody)
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        final Context finalContext = context;
        // enqueue does not block, so the listener is called only after sendMessage has already
        // returned.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) { //请求失败
                Log.i("LOG ", "请求出错了");
                if (listener != null) {
                    PayResultMessage resultMessage = new PayResultMessage();
                    resultMessage.setCode(PayCode.PAYEVIFY_FAIL_CODE);
                    resultMessage.setMessage("请求出错了");
                    // An empty GoogleResultInfo is attached so the failure message still carries a
                    // data object, although no purchase details exist.
                    GoogleResultInfo googleResultInfo = new GoogleResultInfo();
                    resultMessage.setData(googleResultInfo);
                    listener.responseMessage(new Gson().toJson(resultMessage));
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does blocking I/O.
                // Only the finished text crosses to the UI thread.
                final String res = response.body().string();
                ((Activity) finalContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exceptions thrown by the listener are caught and logged so they do not
                        // escape into the UI thread's message loop.
                        try {
                            Log.i("LOG ", "支付回调----" + res);
                            if (listener != null)
                                listener.responseMessage(res);
                        } catch (Exception e) {
                            Log.i("LOG ", "支付回调----" + e);
                        }
                    }
                });
            }
        });
    }
}
