package com.privilin.lumos.websocket;

/**
 * 长连接参数
 */
public class Options {
    /**
     * 心跳间隔，单位秒
     */
    public long heartbeatTime;
}
