/*
 * Wraps the shared SocketIOClient. connect sets options, registers this object as the client's
 * listener and opens the connection. Incoming messages and reconnect failures are then relayed to
 * one optional listener set by the caller. Setting that listener does not depend on connect, and
 * events are dropped while it is null.
 */
package com.privilin.lumos.data.source.remote;

import android.text.TextUtils;

import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.websocket.Options;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.SocketIOClient;

import app.message.MessageCallback;

public class SocketRemoteDataSource extends datasource.BaseRemoteSource implements MessageCallback<ServerMessage> {

    /**
     * A prefix for log messages about the socket.
     */
    public static final String TAG = "web-socket: ";

    /**
     * Holds only one listener, so calling setMessageListener again replaces it, and passing null
     * stops forwarding.
     */
    private MessageCallback<ServerMessage> messageListener;

    private SocketIOClient socketClient = SocketIOClient.getInstance();

    private UserPrefs localSource = UserPrefs.getInstance();

    public void setMessageListener(MessageCallback<ServerMessage> messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * A null or empty url, or null options, makes connect return silently without touching the
     * client.
     */
    public void connect(String url, Options options) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (options == null) {
            return;
        }
        socketClient.setOptions(options);
        // Options and listener are set before connect so that the first message can already reach
        // this object.
        socketClient.setMessageListener(this);
        socketClient.connect(url);
    }

    public void disconnect() {
        socketClient.disconnect();
    }


    /**
     * Called by the socket client once this object is registered; each message is passed to the
     * listener unchanged.
     */
    @Override
    public void onMessage(ServerMessage data) {
        if (messageListener != null) {
            messageListener.onMessage(data);
        }
    }

    public void sendMessage(int msgType, String toUserID, String msgContent) {
        socketClient.sendMessage(msgType, toUserID, msgContent);
    }

    /**
     * Forwarded in the same way as messages, so a caller with no listener gets no signal that
     * reconnecting failed.
     */
    @Override
    public void onReconnectFail() {
        if (messageListener != null) {
            messageListener.onReconnectFail();
        }
    }
}
