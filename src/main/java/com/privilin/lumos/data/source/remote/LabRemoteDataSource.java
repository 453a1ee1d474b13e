/*
 * Fetches a page of Lab entries from LabService for a given LabsParameter. The page, or the
 * failure code and message, is passed to the caller through the inherited delivery helpers.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.lab.LabService;
import com.privilin.lumos.server.lab.LabServiceImpl;

public class LabRemoteDataSource extends datasource.BaseRemoteSource {

    private LabService labApi = new LabServiceImpl();

    /**
     * A single request that keeps no state; the Page object is passed on as the service returns
     * it.
     */
    public void queryLabs(LabsParameter parameter, final app.callback2.DataCallback<Page<Lab>> callback) {
        labApi.fetchLabs(parameter, new DataCallback<Page<Lab>>() {
            @Override
            public void onData(Page<Lab> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }
}
