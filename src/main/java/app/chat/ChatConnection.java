/*
 * Contract for a chat link: open and close it, send an integer command with two string arguments,
 * and add or remove ServerMessage listeners.
 */
package app.chat;

import com.privilin.lumos.websocket.ServerMessage;

import app.message.MessageCallback;

public interface ChatConnection {
    void sendCommand(int cmd, String eyn, String rc4Key);
    void connect();
    void disconnect();
    void addMessageListener(MessageCallback<ServerMessage> callback);
    void removeMessageListener(MessageCallback<ServerMessage> callback);
}
