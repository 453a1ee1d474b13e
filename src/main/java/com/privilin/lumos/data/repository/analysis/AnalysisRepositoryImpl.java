/*
 * Fulfils analysis requests by handing them to a remote data source along with the user id read
 * from local preferences. The remote reply comes back on an adapter callback, whose success and
 * failure are relayed to the caller's callback through the inherited dispatch helpers.
 */
package com.privilin.lumos.data.repository.analysis;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;

import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.data.source.remote.AnalysisRemoteDataSource;

import app.callback2.DataCallback;

public class AnalysisRepositoryImpl extends CallbackDispatcher implements AnalysisRepository {
    private AnalysisRemoteDataSource remoteSource;
    private UserPrefs localStore;

    public AnalysisRepositoryImpl() {
        remoteSource = new AnalysisRemoteDataSource();
        localStore = UserPrefs.getInstance();
    }

    @Override
    public void requestAnalysis(Callback2<String> callback, String url, String... params) {
        // The user id is looked up from preferences on every call rather than cached in a field,
        // and the extra params are passed through untouched.
        remoteSource.queryAnalysis(new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        }, localStore.getUserId(), url, params);
    }
}
