/*
 * Holds the details of one purchase as a serializable bean with a getter and setter per field.
 * Common creates it empty, through the no-argument constructor, as the data of a failure message
 * that Gson turns into JSON. Fields left unset stay null, apart from purchaseTime, which is 0.
 */
package com.common;

import java.io.Serializable;

public class GoogleResultInfo implements Serializable {

    /**
     * Gson uses field names as JSON keys by default, so names such as out_trade_no appear exactly
     * as written.
     */
    private String userId;                //用户id
    /**
     * The price is kept as the caller's text and is never parsed into a number.
     */
    private String currentPrice;//商品价格 订单的实际金额
    private String googleOrderId;                //第三方交易订单号(这里是指的GooglePlay订单号)
    private String extinfo;        //附带参数
    private String productId;               //商品id
    private String out_trade_no;
    /**
     * This is a primitive long, so an unset instance holds 0 here rather than null, and Gson still
     * writes it.
     */
    private long purchaseTime;

    public GoogleResultInfo(String userId, String currentPrice, String googleOrderId, String extinfo, String productId, String out_trade_no,
                            long purchaseTime) {
        this.userId = userId;
        this.currentPrice = currentPrice;
        this.googleOrderId = googleOrderId;
        this.extinfo = extinfo;
        this.productId = productId;
        this.out_trade_no = out_trade_no;
        this.purchaseTime = purchaseTime;
    }

    public GoogleResultInfo() {
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getGoogleOrderId() {
        return googleOrderId;
    }

    public void setGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
    }

    public String getExtinfo() {
        return extinfo;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with strings in quotes, so a null string shows as
        // 'null'.
        return "GoogleResultInfo{" +
                "userId='" + userId + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", googleOrderId='" + googleOrderId + '\'' +
                ", extinfo='" + extinfo + '\'' +
                ", productId='" + productId + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", purchaseTime=" + purchaseTime +
                '}';
    }
}
