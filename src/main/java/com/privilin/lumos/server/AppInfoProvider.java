/*
 * Supplies the app and device values that the request interceptors attach to each call, plus the
 * signing, encryption and nonce helpers they use; ApiClientFactory also reads isLogEnabled when
 * building clients.
 */
package com.privilin.lumos.server;

public interface AppInfoProvider {

    boolean isLogEnabled();

    /**
     * 当前app版本号
     */
    String getAppVersion();

    /**
     * 客户端类型
     */
    int getClientType();

    /**
     * 唯一标识
     */
    String getDeviceId();

    /**
     * 生成签名
     */
    String createSignature(String token, String nonce, String timestamp, String appId,
                                  String appVersion, String body);

    /**
     * 渠道号
     */
    String getChannel();

    /**
     * 设备相关信息
     */
    String getDeviceInfoJson();

    /**
     * token 令牌
     */
    String getToken();

    /**
     * oaid
     */
    String getOaid();

    /**
     * 时间戳
     */
    long getTimestamp();

    /**
     * Returns the ciphertext as text; the default implementation uses the second argument as the
     * IV.
     */
    String encryptAes(String key, String ivAndData, String plainText)throws Exception;

    /**
     * imei
     */
    String getImei();

    String generateNonce();

}
