package com.privilin.lumos.websocket;

/**
 * 客户端发送的长连接消息
 */
public class Message {
    /**
     * 消息头
     */
    public Headers headers;

    /**
     * 加密后的消息体
     */
    public String body;
}
