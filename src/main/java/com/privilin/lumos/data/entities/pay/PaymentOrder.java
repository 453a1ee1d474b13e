package com.privilin.lumos.data.entities.pay;

/**
 * 支付订单，客户端不读取其中的字段
 */
public class PaymentOrder {

}
