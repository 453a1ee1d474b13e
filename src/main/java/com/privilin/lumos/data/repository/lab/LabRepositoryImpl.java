/*
 * Fetches lab pages by passing the parameter to a LabRemoteDataSource, then relaying either the
 * page or the failure to the caller's callback through the inherited CallbackDispatcher methods.
 */
package com.privilin.lumos.data.repository.lab;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;
import com.privilin.lumos.data.source.remote.LabRemoteDataSource;

public class LabRepositoryImpl extends CallbackDispatcher implements LabRepository {
    /**
     * Each repository instance builds its own remote source when it is constructed.
     */
    private LabRemoteDataSource remoteSource = new LabRemoteDataSource();

    @Override
    public void fetchLabs(LabsParameter parameter, Callback2<Page<Lab>> callback) {
        // The anonymous DataCallback maps onData to dispatchData and onFail to dispatchFail,
        // keeping the code and message unchanged.
        remoteSource.queryLabs(parameter, new DataCallback<Page<Lab>>() {
            @Override
            public void onData(Page<Lab> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }
}
