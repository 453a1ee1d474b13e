/*
 * Sends one report request made of an event name, a log tag and optional string params through a
 * shared reporter. The reply or the failure code and message is passed to the caller's callback
 * through the inherited delivery helpers.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.analysis.EventReporter;
import com.privilin.lumos.server.analysis.AnalysisReporter;

public class AnalysisRemoteDataSource extends datasource.BaseRemoteSource {

    /**
     * Taken from the reporter's shared instance, so every object of this class reports through the
     * same reporter.
     */
    private EventReporter analysisApi = AnalysisReporter.getSharedInstance();

    /**
     * Because params is varargs, callers may pass none; every argument is handed on unchanged
     * after the wrapping callback.
     */
    public void queryAnalysis(final app.callback2.DataCallback<String> callback, String eventName, String logTag, String... params) {
        analysisApi.report(new DataCallback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        }, eventName, logTag, params);
    }
}
