/*
 * Drives a change-mobile-number screen. It validates the entered number and SMS code locally, asks
 * the user data source to send a code and to verify the change, and runs a resend cooldown timer.
 * Results go out through LiveData fields that are created lazily by their getters. Each action
 * posts to its field directly, so the screen must call the matching getter before triggering the
 * action. The cooldown uses an inner CountDownTimer subclass that reports whole seconds to a
 * listener, which forwards them to freezeSmsCodeLiveData.
 */
package com.privilin.lumos.viewmode;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.MobileNumberCheckState;
import com.privilin.lumos.data.entities.SmsCodeCheckState;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;

import app.callback2.DataCallback;

public class ChangeMobileViewMode extends BaseViewMode {

    private UserDataSource userUseCase = new UserDataSourceImpl();

    private MutableLiveData<ErrorInfo> loginFailLiveData;
    private MutableLiveData<ErrorInfo> smsCodeFailLiveData;
    private MutableLiveData<MobileNumberCheckState> checkMobileNumberLiveData;
    //检验短信验证码
    private MutableLiveData<SmsCodeCheckState> checkSmsCodeLiveData;
    private MutableLiveData<String> logoutLiveData;
    private MutableLiveData<String> mobileLoginLiveData;

    //发短信
    private MutableLiveData<String> smsCodeLiveData;
    //短信验证区冻结时间
    private MutableLiveData<Long> freezeSmsCodeLiveData;

    /**
     * Minimum length, read once from a string resource on the first check; -1 means it has not
     * been loaded yet.
     */
    private int maxMobileNumberLength = -1;

    private FreezeSmsCodeCountDown freezeSmsCodeCountDown;

    /**
     * 检测手机号码
     */
    public void checkMobileNumber(String mobileNumber) {
        // State 1 means empty or shorter than the limit, 2 means long enough and starting with 1,
        // and 3 means long enough but starting with another character, with a message. If the
        // resource holds 11: "138" gives 1, "13800000000" gives 2 and "23800000000" gives 3.
        // Longer input is not rejected here.
        MobileNumberCheckState state = new MobileNumberCheckState();
        if (maxMobileNumberLength == -1) {
            maxMobileNumberLength = Integer.parseInt(application.getString(R.string.mobile_number_length_limit));
        }
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < maxMobileNumberLength) {
            state.state = 1;
            checkMobileNumberLiveData.postValue(state);
        } else {
            if (mobileNumber.startsWith("1")) {
                state.state = 2;
                checkMobileNumberLiveData.postValue(state);
            } else {
                state.state = 3;
                state.message = application != null ? application.getString(R.string.login_mobile_number_error):"";
                checkMobileNumberLiveData.postValue(state);
            }
        }
    }

    public void checkSmsCode(String smsCode) {
        // Posts state 1 for empty input and for any text that parses as an int, and state 3 with
        // an error message otherwise. For example, "12a4" gives 3, and so does a digit string
        // beyond int range, such as eleven nines.
        SmsCodeCheckState state = new SmsCodeCheckState();
        if (TextUtils.isEmpty(smsCode)) {
            state.state = 1;
            checkSmsCodeLiveData.postValue(state);
        } else {
            try {
                Integer.parseInt(smsCode);
                state.state = 1;
                checkSmsCodeLiveData.postValue(state);
            } catch (NumberFormatException e) {
                state.state = 3;
                state.message = application != null ? application.getString(R.string.login_sms_verify_code_error):"";
                checkSmsCodeLiveData.postValue(state);
            }
        }
    }

    public MutableLiveData<MobileNumberCheckState> getCheckMobileNumberLiveData() {
        if (checkMobileNumberLiveData == null) {
            checkMobileNumberLiveData = new MutableLiveData<>();
        }
        return checkMobileNumberLiveData;
    }

    public MutableLiveData<SmsCodeCheckState> getCheckSmsCodeLiveData() {
        if (checkSmsCodeLiveData == null) {
            checkSmsCodeLiveData = new MutableLiveData<>();
        }
        return checkSmsCodeLiveData;
    }

    public MutableLiveData<Long> getFreezeSmsCodeLiveData() {
        if (freezeSmsCodeLiveData == null) {
            freezeSmsCodeLiveData = new MutableLiveData<>();
        }
        return freezeSmsCodeLiveData;
    }

    public MutableLiveData<ErrorInfo> getLoginFailLiveData() {
        if (loginFailLiveData == null) {
            loginFailLiveData = new MutableLiveData<>();
        }
        return loginFailLiveData;
    }

    public MutableLiveData<String> getLogoutLiveData() {
        if (logoutLiveData == null) {
            logoutLiveData = new MutableLiveData<>();
        }
        return logoutLiveData;
    }

    public MutableLiveData<String> getMobileLoginLiveData() {
        if (mobileLoginLiveData == null) {
            mobileLoginLiveData = new MutableLiveData<>();
        }
        return mobileLoginLiveData;
    }

    public MutableLiveData<ErrorInfo> getSmsCodeFailLiveData() {
        if (smsCodeFailLiveData == null) {
            smsCodeFailLiveData = new MutableLiveData<>();
        }
        return smsCodeFailLiveData;
    }

    public MutableLiveData<String> getSmsCodeLiveData() {
        if (smsCodeLiveData == null) {
            smsCodeLiveData = new MutableLiveData<>();
        }
        return smsCodeLiveData;
    }

    /**
     * Sends the number, code and token for verification. A failure posts an ErrorInfo holding the
     * error code and message to loginFailLiveData; success posts the returned string to
     * mobileLoginLiveData.
     */
    public void mobileLogin(String mobileNumber, String smsCode, String token) {
        userUseCase.verifyChangeMobile(mobileNumber, smsCode, token, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = errorCode;
                errorInfo.message = message;
                loginFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(String userInfo) {
                mobileLoginLiveData.postValue(userInfo);
            }
        });
    }

    /**
     * smsCodeLiveData carries both outcomes in one String: empty on success, otherwise whatever
     * getError builds from the failure code and message.
     */
    public void smsVerifyCode(String mobileNumber, String token) {
        userUseCase.requestChangeMobileCode(mobileNumber, token, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                smsCodeLiveData.postValue(getError(errorCode, message));
            }

            @Override
            public void onData(String s) {
                smsCodeLiveData.postValue("");
            }
        });
    }

    /**
     * 短信验证码冻结倒计时
     */
    public void startSmsVerifyCodeFreezeCountDown(long millisInFuture, long countDownInterval) {
        // Cancels and detaches any running timer first, so two countdowns never post at the same
        // time.
        if (freezeSmsCodeCountDown != null) {
            stopSmsVerifyCodeFreezeCountDown();
        }
        freezeSmsCodeCountDown = new FreezeSmsCodeCountDown(millisInFuture, countDownInterval);
        freezeSmsCodeCountDown.setResendSmsCodeListener(new ResendSmsCodeListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The value is in whole seconds, because FreezeSmsCodeCountDown divides before
                // calling the listener.
                freezeSmsCodeLiveData.postValue(millisUntilFinished);
            }
        });
        freezeSmsCodeCountDown.start();
    }

    /**
     * Does nothing when no timer exists. Otherwise it cancels the timer and drops its listener so
     * a late tick cannot reach the LiveData, then clears the field so a new start begins fresh.
     */
    public void stopSmsVerifyCodeFreezeCountDown() {
        if (freezeSmsCodeCountDown != null) {
            freezeSmsCodeCountDown.cancel();
            freezeSmsCodeCountDown.setResendSmsCodeListener(null);
            freezeSmsCodeCountDown = null;
        }
    }

    /**
     * Relays ticks and the finish event to an optional listener; with no listener set, both are
     * ignored.
     */
    public class FreezeSmsCodeCountDown extends CountDownTimer {

        private ResendSmsCodeListener listener;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link
         *                          #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive tick callbacks
         */
        public FreezeSmsCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left reports 59 seconds.
            if (listener != null) {
                //返回秒
                listener.onTick(millisUntilFinished / 1000);
            }
        }

        public void setResendSmsCodeListener(ResendSmsCodeListener listener) {
            this.listener = listener;
        }
    }

    public interface ResendSmsCodeListener {

        void onTick(long second);

        void onFinish();
    }
}
