package com.privilin.lumos.websocket;

/**
 * 服务端推送的消息
 */
public class ServerMessage {
    /**
     * 消息类型
     */
    public int majorId;

    /**
     * 消息 id
     */
    public String txId;

    /**
     * 消息内容
     */
    public ServerMessageData data;
}
