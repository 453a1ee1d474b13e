/*
 * Static holder for the WeChat app id that WXPayEntryActivity reads first.
 */
package com.privilin.lumos.wxapi;

/**
 * 微信支付配置，appId 取自服务端下发的支付参数
 */
public class WxPayConfig {

    public static String appId;
}
