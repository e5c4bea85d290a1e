/*
 * Wraps a billing response code and its message; a code of zero counts as success and any other
 * code as failure, and the message always includes the description that IabHelper.getResponseDesc
 * gives for the code.
 */
package com.zalrinex.util;

public class IabResult {
	///<summary>应答编码</summary>
	int mResponse;
	///<summary>描述</summary>
    String mMessage;
    
    /**
     * 构造
     */
    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message (such as "  ") is replaced by the description alone; any other
        // message keeps its text and gains the description, as in "msg (response: desc)".
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    
    /**
     * 获取应答编码
     */
    public int getResponse() {
    	return mResponse;
    }
    /**
     * 获取应答描述
     */
    public String getMessage() {
    	return mMessage;
    }
    /**
     * 判断是否是成功
     */
    public boolean isSuccess() {
        return mResponse == 0;
    }
    /**
     * 判断是否是失败
     */
    public boolean isFailure() {
        return !isSuccess();
    }
    /**
     * 描述
     */
    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
