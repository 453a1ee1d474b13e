/*
 * Forwards data, failure and range notifications to a callback and does nothing when the callback
 * is null, so callers need no null checks of their own.
 */
package app.callback;

public class CallbackDispatcher {
    public <T> void dispatchData(T data, Callback2<T> callback) {
        if (callback != null) {
            callback.onData(data);
        }
    }

    public void dispatchFail(int code, String message, Callback2 callback) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }

    /**
     * start is passed as onRange's first argument and end as its second.
     */
    public <T> void dispatchRange(long start, long end, RangeCallback<T> callback) {
        if (callback != null) {
            callback.onRange(start, end);
        }
    }
}
