package app.callback2;

/**
 * 请求数据异步回调
 *
 * @param <T> 数据类型
 */
public interface DataCallback<T> {

    /**
     * Receives data exactly as passed to notifySuccess, including null.
     */
    void onData(T data);

    void onFail(int code, String message);
}
