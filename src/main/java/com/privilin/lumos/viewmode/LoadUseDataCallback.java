/*
 * Callback that writes use-data results into a HomeViewModel: a failure goes to its errorMsg and
 * data goes to its useData, and each outcome is logged under the HomeViewModel tag.
 */
package com.privilin.lumos.viewmode;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.util.HmLog;

import app.callback2.DataCallback;

class LoadUseDataCallback implements DataCallback<UseData> {
    /**
     * Reaches errorMsg and useData directly because both are package-private in HomeViewModel.
     */
    public final HomeViewModel viewModel;

    public LoadUseDataCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFail(int code, String message) {
        viewModel.errorMsg.postValue(new ErrorMsg(code, message));
        HmLog.logE("HomeViewModel: loadUseData onFail code = " + code + " , message = " + message);
    }

    @Override
    public void onData(UseData useData) {
        viewModel.useData.postValue(useData);
        HmLog.logI("HomeViewModel", "loadUseData taskInfoPage = " + useData);
    }
}
