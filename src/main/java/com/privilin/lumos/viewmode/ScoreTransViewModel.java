/*
 * Runs a phone-number registration check through the user data source and posts false to
 * scoreTransLiveData if the check fails. On success it refreshes the stored user info before
 * posting true.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import app.callback2.DataCallback;

public class ScoreTransViewModel extends BaseViewMode {
    private final  String TAG = ScoreTransViewModel.class.getSimpleName();

    private UserDataSource userUseCase;

    private MutableLiveData<Boolean> scoreTransLiveData;

    public ScoreTransViewModel() {
        this.userUseCase = new UserDataSourceImpl();

        this.scoreTransLiveData = new MutableLiveData<>();

    }

    public MutableLiveData<Boolean> getScoreTransLiveData() {
        return scoreTransLiveData;
    }

    /**
     * The status string returned on success is not inspected; any successful reply leads to
     * updateUserInfo.
     */
    public void transScore2Vip(String phone) {
        userUseCase.checkPhoneRegistered(phone, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                scoreTransLiveData.postValue(false);
                HmLog.logI(TAG,"transScore2Vip  Error"+ code +";"+ message);
            }

            @Override
            public void onData(String status) {
                HmLog.logI(TAG,"transScore2Vip  Success");
                updateUserInfo();
            }
        });
    }

    /**
     * Posts true whether or not the refresh succeeds, so the result reflects only the earlier
     * check. Called on its own, it still posts true.
     */
    public void updateUserInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int code,String message) {
                scoreTransLiveData.postValue(true);
            }

            @Override
            public void onData(UserInfo userInfo) {
                scoreTransLiveData.postValue(true);
            }
        });
    }
}
