package com.privilin.lumos.websocket;

/**
 * 推送消息内容
 */
public class ServerMessageData {
    /**
     * 推送命令
     */
    public int cmdType;
}
