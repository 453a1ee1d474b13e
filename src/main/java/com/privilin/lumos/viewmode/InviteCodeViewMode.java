/*
 * Binds a referral code for the current user through UserDataSource and shows the success and the
 * failure as two separate LiveData fields that the screen observes.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

public class InviteCodeViewMode extends BaseViewMode {
    private UserDataSource useCase = new UserDataSourceImpl();

    private final MutableLiveData<String> bindSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> bindFailLiveData = new MutableLiveData<>();

    /**
     * The code is passed on as given, with no check here for null or empty input, and the method
     * returns at once; the outcome arrives later on one of the two streams.
     */
    public void bindInviteCode(String inviteCode) {

        // Success posts the returned string, and failure posts getNormalError(code, message).
        useCase.bindReferralCode(inviteCode, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                bindFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(String s) {
                bindSuccessLiveData.postValue(s);
            }

        });
    }

    public MutableLiveData<ErrorInfo> getBindFailLiveData() {
        return bindFailLiveData;
    }

    public MutableLiveData<String> getBindSuccessLiveData() {
        return bindSuccessLiveData;
    }
}
