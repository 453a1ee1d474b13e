package com.privilin.lumos.data.entities.pay;

/**
 * 创建的订单
 */
public class CreatedOrder {
    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 微信支付参数
     */
    public WeChatPayReq wxRequest;
}
