package com.privilin.lumos.data.entities.order;

/**
 * 订单
 */
public class Order {
    /**
     * 商品名称
     */
    public String productName;

    /**
     * 金额，单位分
     */
    public int subtotal;

    /**
     * 完成时间
     */
    public String finishTime;

    /**
     * 交易状态，SUCCESS 为已支付
     */
    public String tradeState;
}
