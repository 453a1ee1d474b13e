package com.privilin.lumos.websocket;

/**
 * 长连接消息体，序列化后加密发送
 *
 * @param <T> 消息数据类型
 */
public class Body<T> {
    /**
     * 发送方，客户端为 1
     */
    public int linkSide;

    /**
     * 消息类型
     */
    public int majorId;

    /**
     * 消息 id
     */
    public String txId;

    /**
     * 发送时间戳
     */
    public long timestamp;

    /**
     * 消息数据
     */
    public T data;
}
