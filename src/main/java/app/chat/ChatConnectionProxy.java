/*
 * Implements the chat connection by forwarding every call, unchanged, to one repository object.
 * Sending, connecting, disconnecting and listener registration all go to that same repository, so
 * listeners added here receive whatever messages it delivers. Removing a listener only works
 * through the same repository instance.
 */
package app.chat;

import app.callback2.CallbackDispatcher;

import com.privilin.lumos.data.repository.im.IMRepo;
import com.privilin.lumos.data.repository.im.IMRepoImpl;
import com.privilin.lumos.websocket.ServerMessage;

import app.message.MessageCallback;

public class ChatConnectionProxy extends CallbackDispatcher implements ChatConnection {
    private IMRepo repository;

    /**
     * The repository is taken from IMRepoImpl.getInstance() once, when the proxy is built.
     */
    public ChatConnectionProxy() {
        repository = IMRepoImpl.getInstance();
    }

    @Override
    public void sendCommand(int cmd, String eyn, String rc4Key) {
        repository.sendMessage(cmd, eyn, rc4Key);
    }

    @Override
    public void connect() {
        repository.connect();
    }

    @Override
    public void disconnect() {
        repository.disconnect();
    }

    @Override
    public void addMessageListener(MessageCallback<ServerMessage> callback) {
        repository.addMessageCallback(callback);
    }

    @Override
    public void removeMessageListener(MessageCallback<ServerMessage> callback) {
        repository.removeMessageCallback(callback);
    }
}
