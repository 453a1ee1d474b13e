package com.privilin.lumos.business;

/**
 * 支付结果回调
 */
public interface PayResultListener {

    /**
     * @param code 支付结果码
     * @param msg  支付结果描述
     */
    void onPayResult(int code, String msg);
}
