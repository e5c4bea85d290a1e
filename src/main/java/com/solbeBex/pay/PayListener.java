/*
 * Callback that Common calls with a payment result as one text message.
 */
package com.solbeBex.pay;

public interface PayListener {

    void responseMessage(String message);
}
