/*
 * Receives either a data value or an integer failure code with message.
 */
package app.callback;

public interface Callback2<T> {
    void onData(T data);
    void onFail(int code, String message);
}
