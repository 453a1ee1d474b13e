/*
 * Fetches the profile configuration through the config model and posts it to
 * profileConfigLiveData. The field is created in the constructor, so observers can attach before
 * profileConfig is called.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;

import app.callback2.DataCallback;

public class CreateProfileNewViewMode extends BaseViewMode {

    private ConfigModel configUseCase = new ConfigModelImpl();
    private MutableLiveData<ProfileConfig> profileConfigLiveData;

    public CreateProfileNewViewMode() {
        profileConfigLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
    }


    public void profileConfig() {
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            // A failure posts nothing, so observers get neither a value nor an error.
            @Override
            public void onFail(int errorCode, String message) {

            }

            @Override
            public void onData(ProfileConfig config) {
                profileConfigLiveData.postValue(config);
            }
        });
    }

}
