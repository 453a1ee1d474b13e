package com.privilin.lumos.data.entities.config;

/**
 * 长连接配置
 */
public class SignalingConfig {
    /**
     * 长连接地址，为空时不连接
     */
    public String endpoint;

    /**
     * 心跳间隔，单位秒
     */
    public int heartbeatTime;
}
