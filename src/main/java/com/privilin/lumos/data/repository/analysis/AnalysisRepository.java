/*
 * Contract for asynchronously requesting an analysis of a URL, with the answer delivered as a
 * string.
 */
package com.privilin.lumos.data.repository.analysis;

import app.callback.Callback2;

public interface AnalysisRepository {
    void requestAnalysis(Callback2<String> callback, String url, String... params);
}
