package com.privilin.lumos.data.entities.lab;

/**
 * JS中获取客户端信息
 */
public class ClientInfoForJS {

    /**
     * Every field is a String, and a field left unset stays null.
     */
    public String did;
    public String imei;
    /**
     * 分渠道标识
     */
    public String channel;
    public String version;
    public String clientType;
    public String oaid;
    public String dInfo;
    public String token;

    /*
     *   did:         识别身份的id
     *   imei:        手机imei号
     *   channel:     分渠道标识
     *   clientType:  客户端标识
     */

}
