/*
 * Payment request fields from the server, read by Gson; getPackage returns the field mapped from
 * the JSON key package.
 */
package com.privilin.lumos.data.entities.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WeChatPayReq {
    public String appId;

    public String partnerId;

    public String prepayId;

    public String nonceStr;

    public long timeStamp;

    public String paySign;

    /**
     * 服务端字段名为 package，是 Java 关键字
     */
    @SerializedName("package")
    public String packageValue;

    public String getPackage() {
        return packageValue;
    }
}
