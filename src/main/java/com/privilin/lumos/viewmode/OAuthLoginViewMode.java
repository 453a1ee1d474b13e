/*
 * Runs a one-tap login and then VIP status checks, publishing each outcome to observers through
 * its own success or failure MutableLiveData. Callers first check isAuthLoginReady or start
 * oAuthPreLogin on the OauthManager singleton, then call authLogin with the key and config that
 * pre-login yields. A successful login posts a flag, reports the event and chains into getConfig,
 * which calls connectIM when the config loads and getAbleTransVipDay when it fails. Every callback
 * uses postValue, so results may arrive on any thread and are delivered to observers on the main
 * thread.
 */
package com.privilin.lumos.viewmode;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.business.OauthManager;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;
import com.rich.oauth.callback.PreLoginCallback;

import app.callback2.DataCallback;

public class OAuthLoginViewMode extends BaseViewMode {
    private static final String TAG = "OAuthLoginViewMode";
    private UserDataSource userUseCase = new UserDataSourceImpl();
    private OtherModel otherUseCase = new OtherModelImpl();

    private final ConfigModel configUseCase = new ConfigModelImpl();
    private MutableLiveData<Boolean> authLoginLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> authLoginFailLiveData = new MutableLiveData<>();
    private MutableLiveData<ScoreTransData> transVipDayLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> vipLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorInfo> vipFailLiveData = new MutableLiveData<>();

    /**
     * Called only from a successful authLogin. A config failure still ends in a score-transfer
     * query, so transVipDayLiveData receives a value on that path too.
     */
    private void getConfig() {
        configUseCase.loadConfig(new DataCallback<Config>() {
            @Override
            public void onData(Config dataSource) {
                connectIM();
            }

            @Override
            public void onFail(int code, String msg) {
                getAbleTransVipDay();
            }
        });
    }

    public void authLogin(String key, String config) {
        userUseCase.loginByRapidToken(key, config, new DataCallback<LoginInfo>() {
            @Override
            public void onData(LoginInfo loginInfo) {
                // Uses status "1" with the literal text "null" as detail; the failure branch below
                // uses "0".
                report("A1001-022", "1", "null");
                // A null LoginInfo posts false but still falls through to getConfig, so observers
                // see false while the follow-up steps run anyway.
                authLoginLiveData.postValue(loginInfo != null);
                getConfig();
            }

            @Override
            public void onFail(int code, String msg) {
                // A null or empty message is reported as the literal text "null", so the report
                // never carries an empty detail.
                report("A1001-022", "0", !TextUtils.isEmpty(msg) ? msg : "null");
                authLoginFailLiveData.postValue(getErrorInfo(code, msg));
            }
        });
    }

    public void getAbleTransVipDay() {
        otherUseCase.loadScoreTransData(new DataCallback<ScoreTransData>() {
            @Override
            public void onData(ScoreTransData scoreTransData) {
                HmLog.logI(TAG, "getAbleTransVipDay  = " + scoreTransData);
                transVipDayLiveData.postValue(scoreTransData);
            }

            @Override
            public void onFail(int code, String msg) {
                HmLog.logE(TAG, "getAbleTransVipDay  = code = " + code + ": " + msg);
                // Posts null on failure instead of an error, so observers get a value on both
                // outcomes and must handle null.
                transVipDayLiveData.postValue(null);
            }
        });
    }

    public MutableLiveData<ErrorInfo> getAuthLoginFailLiveData() {
        return authLoginFailLiveData;
    }

    public MutableLiveData<Boolean> getAuthLoginLiveData() {
        return authLoginLiveData;
    }

    public MutableLiveData<ScoreTransData> getTransVipDayLiveData() {
        return transVipDayLiveData;
    }

    public MutableLiveData<ErrorInfo> getVipFailLiveData() {
        return vipFailLiveData;
    }

    public MutableLiveData<Boolean> getVipLiveData() {
        return vipLiveData;
    }

    /**
     * Reflects pre-login state held by the OauthManager singleton, not by this view model.
     */
    public boolean isAuthLoginReady() {
        return OauthManager.getInstance().isPreLoggedIn();
    }

    public void oAuthPreLogin(Activity activity, PreLoginCallback callback) {
        OauthManager.getInstance().preLoginWithCallback(activity, callback);
    }

    public void updateUserInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
                // A null user is posted as non-VIP rather than as a failure, so vipFailLiveData
                // fires only when the fetch itself fails.
                if (userInfo == null) {
                    vipLiveData.postValue(false);
                    return;
                }
                vipLiveData.postValue(userInfo.isVip());
            }

            @Override
            public void onFail(int code, String msg) {
                vipFailLiveData.postValue(getErrorInfo(code, msg));
            }
        });
    }
}
