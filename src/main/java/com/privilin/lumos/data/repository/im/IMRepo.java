/*
 * Declares a message channel: opening and closing a connection, sending a typed message with a
 * command id, and registering or removing listeners for ServerMessage deliveries.
 */
package com.privilin.lumos.data.repository.im;

import com.privilin.lumos.websocket.ServerMessage;

import app.message.MessageCallback;

public interface IMRepo {
    /**
     * 发送消息
     */
    void sendMessage(int messageType, String message, String cmdId);

    /**
     * 开启连接
     */
    void connect();

    /**
     * 关闭连接
     */
    void disconnect();

    /**
     * 添加消息回调
     */
    void addMessageCallback(MessageCallback<ServerMessage> callback);

    /**
     * 移除消息回调
     */
    void removeMessageCallback(MessageCallback<ServerMessage> callBack);

}
