/*
 * Submits an account logoff request carrying a user-given reason and reports the outcome through
 * separate success and failure LiveData fields.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

public class LogoffReasonViewMode extends BaseViewMode {

    private UserDataSource userUseCase;
    /**
     * Holds the success string exactly as the data source returned it.
     */
    private MutableLiveData<String> logoffLiveData;
    private MutableLiveData<ErrorInfo> logoffFailLiveData;

    public LogoffReasonViewMode() {
        this.userUseCase = new UserDataSourceImpl();
        this.logoffLiveData = new MutableLiveData<>();
        this.logoffFailLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<ErrorInfo> getLogoffFailLiveData() {
        return logoffFailLiveData;
    }

    public MutableLiveData<String> getLogoffLiveData() {
        return logoffLiveData;
    }

    /**
     * The reason text is passed to userUseCase.logoff. Each call posts exactly one result
     * to one of the two LiveData fields.
     */
    public void logoff(String reason) {
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                // The failure code and message become ErrorInfo through getNormalError from the
                // base class before they reach observers.
                logoffFailLiveData.postValue(getNormalError(errorCode, message));
            }

            @Override
            public void onData(String data) {
                logoffLiveData.postValue(data);
            }
        };
        userUseCase.logoff(reason, callback);
    }
}
