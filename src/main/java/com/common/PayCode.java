/*
 * Groups the integer result codes reported to callers. Common uses PAYEVIFY_FAIL_CODE when the
 * verification request fails.
 */
package com.common;

public interface PayCode {
    int RESTORE_CODE = 462488;                               //恢复码
    int RESPONSE_CODE = 362488;                              //响应码
    int REQUEST_CODE = 362430;                               //请求码
    int CANCLE_CODE = 362489;                                //取消的code
    int PAYERRO_CODE = 362490;                               //支付报错识的code
    int NOID_CODE = 362491;                           //id 为空的 code
    int TIP_CODE = 562488;                                  //提示码
    int QUERY_ERRO_CODE = 362492;                         //查询报错识的code
    int SETUP_ERRO_CODE = 362493;                         //安装报错识的code
    /**
     * The small codes from here down lie in a separate range from the six-digit codes above, so
     * the two sets cannot collide.
     */
    int RESTORT_NOHAVE_CODE = 404;
    int RESTORT_SUCCESS_CODE = 800;
    int PAYEVIFY_FAIL_CODE = 102;
    int PAYERRO_FAIL_CODE = 104;
    int PAYE_SUCCESS_CODE = 200;
}
