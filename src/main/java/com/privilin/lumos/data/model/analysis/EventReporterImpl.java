/*
 * Logs each reported event, then passes the report type and event strings to an analysis
 * repository whose callback discards both success and failure.
 */
package com.privilin.lumos.data.model.analysis;

import app.callback.Callback2;

import app.callback2.CallbackDispatcher;

import com.privilin.lumos.data.repository.analysis.AnalysisRepository;
import com.privilin.lumos.data.repository.analysis.AnalysisRepositoryImpl;
import com.privilin.lumos.util.HmLog;

import java.util.Arrays;

public class EventReporterImpl extends CallbackDispatcher implements EventReporter {
    /**
     * Created per instance in the constructor; no other code here replaces it.
     */
    private AnalysisRepository repository;

    public EventReporterImpl() {
        this.repository = new AnalysisRepositoryImpl();
    }

    /**
     * @param reportType 上送分析类型
     */
    @Override
    public void reportEvent(String reportType, String... eventType) {
        // For report type "x" with events "a" and "b", this logs "x: [a, b]".
        HmLog.logI("event-report", reportType + ": " + Arrays.toString(eventType));
        // The report result is not used
        repository.requestAnalysis(new Callback2<String>() {

            @Override
            public void onData(String data) {
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        }, reportType, eventType);
    }

}
