package app.message;

/**
 * 长连接消息回调
 *
 * @param <T> 消息类型
 */
public interface MessageCallback<T> {

    /**
     * 收到服务端推送的消息
     */
    void onMessage(T message);

    /**
     * 重连失败，不再自动重连
     */
    void onReconnectFail();
}
