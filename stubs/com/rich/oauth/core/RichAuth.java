// Stand-in for the carrier one-click sign-in SDK (plain: no carrier is reached). Sign-in works
// only for the phone number that the device reports, set through setDevicePhoneNumber; with none,
// pre-login and login fail as on a phone without a usable SIM. The login token is that number,
// which the replacement server resolves. The sign-in page is not drawn: login presses its button
// at once, asking the app first when the agreement box is unchecked.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.util.AuthConstants;

import org.json.JSONObject;

public final class RichAuth {
    private static final String NO_NUMBER = "No phone number on this device";
    private static final RichAuth INSTANCE = new RichAuth();
    private static String devicePhoneNumber;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RichAuth() {
    }

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /** The number of the device's SIM; null for none. */
    public static void setDevicePhoneNumber(String phoneNumber) {
        devicePhoneNumber = phoneNumber;
    }

    public void init(Context context, String appId, InitCallback callback) {
        mainHandler.post(callback::onInitSuccess);
    }

    public void setDebugMode(boolean debugMode) {
    }

    /** Answers come at once here, so no timeout applies. */
    public void setOverTime(int overTime) {
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(devicePhoneNumber)) {
                callback.onPreLoginFailure(NO_NUMBER);
            } else {
                callback.onPreLoginSuccess();
            }
        });
    }

    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(devicePhoneNumber)) {
                callback.onTokenFailureResult(NO_NUMBER);
                return;
            }
            if (config.authPageInListener != null) {
                config.authPageInListener.onAuthPageInSuccess(event("page opened"));
            }
            if (config.protocolSelected) {
                fetchToken(activity, config, callback);
                return;
            }
            if (config.checkboxUnCheckedClickListener != null) {
                config.checkboxUnCheckedClickListener.onCheckboxChecked(activity, event("agreement unchecked"));
            }
            if (AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG.equals(config.unCheckWay)
                    && config.uncheckDialogAuthLoginListener != null) {
                config.uncheckDialogAuthLoginListener.onUncheckedAuthLoginListener(activity, agreed -> {
                    if (agreed) {
                        fetchToken(activity, config, callback);
                    }
                });
            }
        });
    }

    private void fetchToken(Activity activity, UIConfigBuild config, TokenCallback callback) {
        if (config.authLoginClickListener != null) {
            config.authLoginClickListener.onLoginClickStart(activity, event("login pressed"));
        }
        callback.onTokenSuccessResult(devicePhoneNumber, getOperatorType(activity));
        if (config.authLoginClickListener != null) {
            config.authLoginClickListener.onLoginClickComplete(activity, event("login done"));
        }
    }

    /** No page is drawn, so there is nothing to close. */
    public void closeOauthPage() {
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, by the SIM's operator code; else "0". */
    public String getOperatorType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? "" : telephony.getSimOperator();
        switch (operator == null ? "" : operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }

    private static JSONObject event(String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg", message);
        } catch (Exception ignored) {
        }
        return json;
    }
}
