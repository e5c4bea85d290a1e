/*
 * Holds one payment-verification answer: an int status code, a text message and a GoogleResultInfo
 * with the order data; the tests build it from the JSON answer with Gson, which fills these fields
 * by name.
 */
package com.common;

import java.io.Serializable;

/**
 * 支付校验结果: code 见 PayCode
 */
public class PayResultMessage implements Serializable {

    /**
     * Compared against PayCode constants, for example PAYEVIFY_FAIL_CODE when the verification
     * request fails.
     */
    private int code;
    private String message;
    private GoogleResultInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GoogleResultInfo getData() {
        return data;
    }

    public void setData(GoogleResultInfo data) {
        this.data = data;
    }
}
