/*
 * Same two-method shape as Callback2: a data value, or an error code with message.
 */
package app.callback;

public interface LegacyCallback<T> {
    void onData(T data);
    void onFail(int errCode, String errMsg);
}
