/*
 * Adds a notification carrying two long values to Callback2's data and failure notifications.
 */
package app.callback;

public interface RangeCallback<T> extends Callback2<T> {
    void onRange(long total, long index);
}
