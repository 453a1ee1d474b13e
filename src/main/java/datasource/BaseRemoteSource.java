/*
 * Gives the data sources several method names for each of the three CallbackDispatcher operations:
 * delivering data, reporting a failure and reporting progress. Every forwarder passes its
 * arguments through unchanged, so the name a source picks never changes the behaviour.
 */
package datasource;

import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

/**
 * Base of the data sources: hands results from the layer below to the caller's callback. The
 * sources name the same three forwarders in three ways; each form goes to the dispatcher, so a
 * null callback drops the result and a failure runs the dispatcher's error handling.
 */
public class BaseRemoteSource extends CallbackDispatcher {

    public <T> void notifyData(T data, DataCallback<T> callback) {
        notifySuccess(data, callback);
    }

    public <T> void deliverData(T data, DataCallback<T> callback) {
        notifySuccess(data, callback);
    }

    public <T> void handleData(T data, DataCallback<T> callback) {
        notifySuccess(data, callback);
    }

    /**
     * Takes a raw DataCallback, so one failure path serves callbacks of any data type.
     */
    public void notifyFail(int code, String message, DataCallback callback) {
        handleFailure(code, message, callback);
    }

    public void deliverFailure(int code, String message, DataCallback callback) {
        handleFailure(code, message, callback);
    }

    public void handleFail(int code, String message, DataCallback callback) {
        handleFailure(code, message, callback);
    }

    /**
     * current and total reach reportProgress exactly as given; no ratio or range check is done
     * here.
     */
    public <T> void notifyProgress(long current, long total, ProgressCallback<T> callback) {
        reportProgress(current, total, callback);
    }

    public <T> void deliverProgress(long current, long total, ProgressCallback<T> callback) {
        reportProgress(current, total, callback);
    }
}
