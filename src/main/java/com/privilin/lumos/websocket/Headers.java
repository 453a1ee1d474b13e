/*
 * Plain holder for the header values sent with each long-connection message; every field is public
 * and stays unset until filled.
 */
package com.privilin.lumos.websocket;

/**
 * 长连接消息头，字段对应 HTTP 请求的 Privilin-* 请求头
 */
public class Headers {
    public int privilinClientType;

    public String privilinVersion;

    public String privilinToken;

    public String privilinTimestamp;

    public String privilinNonce;

    public String privilinExtra;

    public String privilinSignature;
}
