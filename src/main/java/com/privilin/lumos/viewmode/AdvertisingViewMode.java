/*
 * Backs a splash/advertising screen. getConfig asks the config model to load and reports only
 * success or failure, as a Boolean posted on configLiveData, so it can be called off the main
 * thread. Readiness comes from the delegating checker instead of the user token. A one-time guide
 * flag lives in the "lumos_sp" preferences file; needShowSplashGuide reads it and
 * showSplashGuideFinish clears it.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;
import app.delegate.AdvertisingUseCase;
import app.delegate.DelegatingChecker;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.util.HmLog;

public class AdvertisingViewMode extends BaseViewMode {

    public static final String TAG = "AdvertisingViewMode";

    private static final String NEED_SHOW_SPLASH_GUIDE = "needShowSplashGuide";

    private MutableLiveData<Boolean> configLiveData = new MutableLiveData<>();
    private AdvertisingUseCase advertisingUseCase = new DelegatingChecker();
    private ConfigModel configUseCase = new ConfigModelImpl();

    public SharedPreferences sp;

    public AdvertisingViewMode() {
        // The preferences are opened from the application instance, so every instance of this view
        // model shares them and they outlive it.
        sp = LumosApplication.getInstance().getSharedPreferences("lumos_sp", Context.MODE_PRIVATE);
    }

    public void getConfig() {
        configUseCase.loadConfig(new DataCallback<Config>() {
            @Override
            public void onFail(int code, String message) {
                configLiveData.postValue(Boolean.FALSE);
            }

            @Override
            public void onData(Config data) {
                configLiveData.postValue(Boolean.TRUE);
            }
        });
    }

    public MutableLiveData<Boolean> getConfigLiveData() {return configLiveData;}

    @Override
    public boolean isLogin() {
        return advertisingUseCase.isReady();
    }

    public boolean needShowSplashGuide() {
        // Defaults to true, so the guide shows on first launch until showSplashGuideFinish writes
        // false.
        boolean need = sp.getBoolean(NEED_SHOW_SPLASH_GUIDE, true);
        HmLog.logV(TAG, "needShowSplashGuide = " + need);
        return need;
    }

    public void showSplashGuideFinish() {
        // apply writes to disk asynchronously, but the in-memory value changes at once, so a
        // following needShowSplashGuide already returns false.
        sp.edit().putBoolean(NEED_SHOW_SPLASH_GUIDE, false).apply();
    }
}
