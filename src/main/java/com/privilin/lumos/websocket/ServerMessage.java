/*
 * Holds one server push in three public fields; toString prints only the data's command type, or
 * null when no data came.
 */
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

    /**
     * 调试页的 socket 日志逐条显示
     */
    @Override
    public String toString() {
        return "majorId=" + majorId + ", txId=" + txId + ", data=" + (data == null ? null : "{cmdType=" + data.cmdType + "}");
    }
}
