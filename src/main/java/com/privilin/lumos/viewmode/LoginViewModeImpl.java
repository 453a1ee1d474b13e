/*
 * Drives an SMS-based login screen. It checks the typed mobile number and SMS code, requests a
 * code, logs in and runs a resend countdown, and it reports every outcome through LiveData fields
 * that the view observes. After a successful loginBySms the calls form a chain: config is loaded,
 * with IM connected only on success, and then transferable VIP days are fetched. Only when no days
 * are available is the user info fetched to post the VIP flag. The countdown timer is held in one
 * field that start and stop replace or clear, and isWaitSmsCode reads that field.
 */
package com.privilin.lumos.viewmode;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.MobileNumberCheckState;
import com.privilin.lumos.data.entities.SmsCodeCheckState;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;

public class LoginViewModeImpl extends BaseViewMode implements LoginViewMode {
    private static final String TAG = LoginViewModeImpl.class.getSimpleName();
    private final UserDataSource userUseCase;
    private final ConfigModel configUseCase;
    private final OtherModel otherUseCase;
    private final MutableLiveData<String> smsCodeLiveData;
    private final MutableLiveData<ErrorInfo> smsCodeFailLiveData;
    private final MutableLiveData<Boolean> mobileLoginLiveData;
    private final MutableLiveData<ErrorInfo> loginFailLiveData;
    private final MutableLiveData<String> logoutLiveData;
    private final MutableLiveData<MobileNumberCheckState> checkMobileNumberLiveData;
    private final MutableLiveData<SmsCodeCheckState> checkSmsCodeLiveData;
    /**
     * Receives the remaining seconds while the resend freeze runs, then -1 when it ends.
     */
    private final MutableLiveData<Long> freezeSmsCodeLiveData;
    /**
     * Posted only when the server reports a positive convertDays; in that case mobileLoginLiveData
     * gets nothing for this login.
     */
    private final MutableLiveData<ScoreTransData> transVipDayLiveData;
    /**
     * Non-null exactly while a freeze countdown is active, which is what isWaitSmsCode relies on.
     */
    private FreezeSmsCodeCountDown freezeSmsCodeCountDown;
    /**
     * -1 marks the limit as not yet read; checkMobileNumber parses it from a string resource once
     * and reuses it afterwards.
     */
    private int maxMobileNumberLength = -1;

    public LoginViewModeImpl() {
        userUseCase = new UserDataSourceImpl();
        configUseCase = new ConfigModelImpl();
        otherUseCase = new OtherModelImpl();
        smsCodeLiveData = new MutableLiveData<>();
        smsCodeFailLiveData = new MutableLiveData<>();
        mobileLoginLiveData = new MutableLiveData<>();
        loginFailLiveData = new MutableLiveData<>();
        logoutLiveData = new MutableLiveData<>();
        checkMobileNumberLiveData = new MutableLiveData<>();
        checkSmsCodeLiveData = new MutableLiveData<>();
        freezeSmsCodeLiveData = new MutableLiveData<>();
        transVipDayLiveData = new MutableLiveData<>();
    }

    /**
     * Second step after login. The config value itself is not used here. Success also connects IM,
     * but either outcome continues to getAbleTransVipDay, so the chain never stops at this step.
     */
    private void getConfig() {
        DataCallback<Config> callback = new DataCallback<Config>() {
            @Override
            public void onFail(int errorCode, String message) {
                getAbleTransVipDay();
            }

            @Override
            public void onData(Config data) {
                connectIM();
                getAbleTransVipDay();
            }
        };
        configUseCase.loadConfig(callback);
    }

    /**
     * Final step of the login chain. mobileLoginLiveData carries the VIP flag of the fetched user,
     * or false when the fetch fails or returns null, so each call posts exactly one value.
     */
    private void getUserInfo() {
        DataCallback<UserInfo> callback = new DataCallback<UserInfo>() {
            @Override
            public void onFail(int errorCode, String message) {
                mobileLoginLiveData.postValue(false);
            }

            @Override
            public void onData(UserInfo data) {
                if (data != null) {
                    mobileLoginLiveData.postValue(data.isVip());
                } else {
                    mobileLoginLiveData.postValue(false);
                }
            }
        };
        userUseCase.fetchUserInfo(callback);
    }

    /**
     * Posts state 1 while the number is empty or shorter than the limit, 2 when it reaches the
     * limit and starts with "1", and 3 with an error message otherwise. Length above the limit is
     * not rejected. For example, with a limit of 11, a 5-digit input gives 1, an 11-digit input
     * starting with 1 gives 2, and one starting with 9 gives 3.
     */
    public void checkMobileNumber(String mobileNumber) {
        MobileNumberCheckState checkState = new MobileNumberCheckState();
        if (maxMobileNumberLength == -1) {
            // Integer.parseInt throws NumberFormatException if the resource text is not a plain
            // integer.
            maxMobileNumberLength = Integer.parseInt(application.getString(R.string.mobile_number_length_limit));
        }
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < maxMobileNumberLength) {
            checkState.state = 1;
            checkMobileNumberLiveData.postValue(checkState);
        } else if (mobileNumber.startsWith("1")) {
            checkState.state = 2;
            checkMobileNumberLiveData.postValue(checkState);
        } else {
            checkState.state = 3;
            checkState.message =
                    (application != null ? application.getString(R.string.login_mobile_number_error)
                            : "");
            checkMobileNumberLiveData.postValue(checkState);
        }
    }

    /**
     * State 1 is posted both for an empty code and for one that parses as an int; only text that
     * fails parsing posts 3 with a message. For example, "" and "0123" give 1, while "12a4" gives
     * 3.
     */
    public void checkSmsCode(String smsCode) {
        SmsCodeCheckState checkState = new SmsCodeCheckState();
        if (TextUtils.isEmpty(smsCode)) {
            checkState.state = 1;
            checkSmsCodeLiveData.postValue(checkState);
            return;
        }

        try {
            // The parsed value is discarded and the call only checks for digits; a number beyond
            // the int range also throws and therefore gives state 3.
            Integer.parseInt(smsCode);
            checkState.state = 1;
            checkSmsCodeLiveData.postValue(checkState);
        } catch (NumberFormatException e) {
            checkState.state = 3;
            checkState.message =
                    (application != null ? application.getString(R.string.login_sms_verify_code_error)
                            : "");
            checkSmsCodeLiveData.postValue(checkState);
        }
    }

    /**
     * Third step of the login chain. A positive convertDays is posted to transVipDayLiveData and
     * ends the chain. A failure, a null result, or zero or negative days fall through to
     * getUserInfo instead.
     */
    public void getAbleTransVipDay() {
        DataCallback<ScoreTransData> callback = new DataCallback<ScoreTransData>() {

            @Override
            public void onFail(int errorCode, String message) {
                HmLog.logE(TAG, "getAbleTransVipDay  = code = " + errorCode + ": " + message);
                getUserInfo();
            }

            @Override
            public void onData(ScoreTransData data) {
                if (data != null) {
                    if (data.convertDays > 0) {
                        HmLog.logI(TAG, "getAbleTransVipDay  = " + data);
                        transVipDayLiveData.postValue(data);
                    } else {
                        getUserInfo();
                    }
                } else {
                    getUserInfo();
                }
            }
        };
        otherUseCase.loadScoreTransData(callback);
    }

    public MutableLiveData<MobileNumberCheckState> getCheckMobileNumberLiveData() {
        return checkMobileNumberLiveData;
    }

    public MutableLiveData<SmsCodeCheckState> getCheckSmsCodeLiveData() {
        return checkSmsCodeLiveData;
    }

    public MutableLiveData<Long> getFreezeSmsCodeLiveData() {
        return freezeSmsCodeLiveData;
    }

    public MutableLiveData<ErrorInfo> getLoginFailLiveData() {
        return loginFailLiveData;
    }

    public MutableLiveData<Boolean> getMobileLoginLiveData() {
        return mobileLoginLiveData;
    }

    public MutableLiveData<ErrorInfo> getSmsCodeFailLiveData() {
        return smsCodeFailLiveData;
    }

    public MutableLiveData<String> getSmsCodeLiveData() {
        return smsCodeLiveData;
    }

    public MutableLiveData<ScoreTransData> getTransVipDayLiveData() {
        return transVipDayLiveData;
    }

    public boolean isUserLogin() {
        return userUseCase.hasToken();
    }

    public boolean isWaitSmsCode() {
        return freezeSmsCodeCountDown != null;
    }

    @Override
    public void logout() {
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                logoutLiveData.postValue(getError(errorCode, message));
            }

            @Override
            public void onData(String data) {
                logoutLiveData.postValue("");
            }
        };
        userUseCase.logout(callback);
    }

    @Override
    public void mobileLogin(String mobileNumber, String smsCode, String password) {
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = errorCode;
                errorInfo.message = message;
                loginFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(String data) {
                getConfig();
            }
        };
        userUseCase.loginBySms(mobileNumber, smsCode, password, callback);
    }

    @Override
    public void smsVerifyCode(String mobileNumber, String smsVerifyCode) {
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                smsCodeLiveData.postValue(getError(errorCode, message));
            }

            @Override
            public void onData(String data) {
                smsCodeLiveData.postValue("");
            }
        };
        userUseCase.requestSmsCode(mobileNumber, smsVerifyCode, callback);
    }

    /**
     * Any running timer is stopped first, so only one countdown posts at a time. Both arguments
     * are milliseconds, as CountDownTimer expects, while ticks reach observers as whole seconds.
     */
    public void startSmsVerifyCodeFreezeCountDown(long time, long ddMillisInterval) {
        if (freezeSmsCodeCountDown != null) stopSmsVerifyCodeFreezeCountDown();
        freezeSmsCodeCountDown = new FreezeSmsCodeCountDown(time, ddMillisInterval);
        freezeSmsCodeCountDown.setResendSmsCodeListener(new ResendSmsCodeListener() {
            @Override
            public void onFinish() {
                // -1 tells observers the freeze is over; the stop that follows clears the field so
                // isWaitSmsCode returns false afterwards.
                freezeSmsCodeLiveData.postValue(-1L);
                stopSmsVerifyCodeFreezeCountDown();
            }

            @Override
            public void onTick(long time) {
                freezeSmsCodeLiveData.postValue(time);
            }
        });
        freezeSmsCodeCountDown.start();
    }

    /**
     * Cancelling, detaching the listener and nulling the field together stop further posts and let
     * a later start begin fresh.
     */
    public void stopSmsVerifyCodeFreezeCountDown() {
        if (freezeSmsCodeCountDown != null) {
            freezeSmsCodeCountDown.cancel();
            freezeSmsCodeCountDown.setResendSmsCodeListener(null);
            freezeSmsCodeCountDown = null;
        }
    }

    /**
     * Forwards CountDownTimer callbacks to the listener and passes the remaining time in seconds.
     */
    public static class FreezeSmsCodeCountDown extends CountDownTimer {

        private ResendSmsCodeListener listener;

        public FreezeSmsCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setResendSmsCodeListener(ResendSmsCodeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish() {
            if (listener != null) listener.onFinish();
        }

        @Override
        public void onTick(long l) {
            // Integer division truncates, so 59,800 ms remaining is reported as 59.
            l = l / 1000;
            if (listener != null) listener.onTick(l);
        }
    }

    /**
     * Receives the freeze timer callbacks; onTick gets the whole seconds left.
     */
    public interface ResendSmsCodeListener {

        void onFinish();

        void onTick(long time);
    }

}
