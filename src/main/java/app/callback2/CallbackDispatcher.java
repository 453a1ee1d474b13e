/*
 * Passes results, failures and progress to callbacks that may be null, skipping null ones; a
 * failure with code 20006 first disconnects the IM repository and then reaches onFail.
 */
package app.callback2;

import com.privilin.lumos.data.repository.im.IMRepo;
import com.privilin.lumos.data.repository.im.IMRepoImpl;

public class CallbackDispatcher {

    public <T> void notifySuccess(T data, DataCallback<T> callback) {
        if (callback != null) {
            callback.onData(data);
        }
    }

    public void handleFailure(int code, String msg, DataCallback callback) {
        //错误码20006时断开IM连接
        if (code == 20006) {
            IMRepo imRepo = IMRepoImpl.getInstance();
            // The null check lets the failure still reach the callback when getInstance returns no
            // repository.
            if (imRepo != null) {
                imRepo.disconnect();
            }
        }
        // The disconnect above runs even when no callback is given.
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }

    public <T> void reportProgress(long current, long max, ProgressCallback<T> callback) {
        if (callback != null) {
            callback.onProgress(current, max);
        }
    }
}
