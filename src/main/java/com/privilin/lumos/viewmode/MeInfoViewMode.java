/*
 * Loads the current user's profile and logs out, posting each result to a success or a failure
 * LiveData. The fields are created lazily by their getters, while the callbacks post to the fields
 * directly. The view must therefore call the matching getters before meInfo or logout completes,
 * or the callback meets a null field.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

public class MeInfoViewMode extends BaseViewMode {

    private UserDataSource userUseCase;
    private MutableLiveData<UserInfo> meInfoLiveData;
    private MutableLiveData<ErrorInfo> meInfoFailLiveData;
    private MutableLiveData<String> logoutLiveData;
    private MutableLiveData<ErrorInfo> logoutFailLiveData;

    public MeInfoViewMode() {

        this.userUseCase = new UserDataSourceImpl();
    }

    /**
     * Each of these getters creates its field on the first call and returns the same instance
     * afterwards, so every observer shares one LiveData.
     */
    public MutableLiveData<ErrorInfo> getLogoutErrorLiveData() {
        if (logoutFailLiveData == null) {
            logoutFailLiveData = new MutableLiveData<>();
        }
        return logoutFailLiveData;
    }

    public MutableLiveData<String> getLogoutLiveData() {
        if (logoutLiveData == null) {
            logoutLiveData = new MutableLiveData<>();
        }
        return logoutLiveData;
    }

    public MutableLiveData<ErrorInfo> getMeInfoErrorLiveData() {
        if (meInfoFailLiveData == null) {
            meInfoFailLiveData = new MutableLiveData<>();
        }
        return meInfoFailLiveData;
    }

    public MutableLiveData<UserInfo> getMeInfoLiveData() {
        if (meInfoLiveData == null) {
            meInfoLiveData = new MutableLiveData<>();
        }
        return meInfoLiveData;
    }

    public void logout() {
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                // The failure goes through getNormalError from the base class, unlike meInfo,
                // which builds its ErrorInfo from the raw code and message.
                logoutFailLiveData.postValue(getNormalError(errorCode, message));
            }

            @Override
            public void onData(String data) {
                logoutLiveData.postValue(data);
            }
        };
        userUseCase.logout(callback);
    }

    public void meInfo() {
        DataCallback<UserInfo> callback = new DataCallback<UserInfo>() {
            @Override
            public void onFail(int errorCode, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = errorCode;
                errorInfo.message = message;
                meInfoFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(UserInfo data) {
                // The fetched user is posted as received, so a null result reaches observers as
                // null.
                meInfoLiveData.postValue(data);
            }
        };
        userUseCase.fetchUserInfo(callback);
    }
}
