/*
 * Wraps the RichAuth SDK: init2 starts it with the app id, and the two pre-login methods configure
 * it and request a pre-login for an activity. preLogin2 keeps the outcome in preLoggedIn, which
 * isPreLoggedIn reports. preLoginWithCallback passes the outcome only to the caller and leaves
 * that flag unchanged.
 */
package com.privilin.lumos.business;

import android.app.Activity;
import android.content.Context;

import com.privilin.lumos.util.HmLog;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.RichLogUtil;

public class OauthManager {
    private boolean initialized = false;
    private static final String TAG = "e";
    private boolean preLoggedIn = false;

    private OauthManager() {
    }

    public static OauthManager getInstance() {
        return OauthManager.InstanceHolder.getInstance();
    }

    /**
     * The inner callback sets initialized on both outcomes and then forwards the result. A null
     * initCallback is allowed and simply skips the forwarding.
     */
    public void init2(Context appContext, final InitCallback initCallback) {
        HmLog.logI(TAG, "init...");
        RichAuth.getInstance().init(appContext, "YOUR_RICH_AUTH_APP_ID", new InitCallback() {
            public void onInitFailure(String s) {
                initialized = true;
                HmLog.logI(TAG, "o auth init fail: " + s);
                if (initCallback != null) {
                    initCallback.onInitFailure(s);
                }
            }

            public void onInitSuccess() {
                initialized = true;
                HmLog.logI(TAG, "o auth init success");
                if (initCallback != null) {
                    initCallback.onInitSuccess();
                }
            }
        });
    }
    /**
     * Stays false until a pre-login started by preLogin2 succeeds. Reads made while a request is
     * pending return the previous outcome.
     */
    public boolean isPreLoggedIn() {
        return preLoggedIn;
    }

    public void preLogin2(Activity activity) {
        {

            HmLog.logI(TAG, "request pre login...");
            // Both pre-login methods apply the same debug and timeout settings to the shared
            // RichAuth instance before each request, so every call sets them again.
            RichAuth.getInstance().setDebugMode(false);
            RichAuth.getInstance().setOverTime(15000);
            RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                @Override
                public void onPreLoginFailure(String s) {
                    preLoggedIn = false;
                    HmLog.logI(TAG, "pre login fail...");
                    RichLogUtil.e("预登录失败:" + s);
                }

                @Override
                public void onPreLoginSuccess() {
                    HmLog.logI(TAG, "pre login success...");
                    RichLogUtil.e("预登录成功");
                    preLoggedIn = true;
                }
            });
        }

    }

    public void preLoginWithCallback(Activity activity, PreLoginCallback preLoginCallback) {
        HmLog.logI(TAG, "request pre login...");
        RichAuth.getInstance().setDebugMode(false);
        RichAuth.getInstance().setOverTime(15000);
        RichAuth.getInstance().preLogin(activity, preLoginCallback);
    }

    public static final class InstanceHolder {
        private static final OauthManager instance = new OauthManager();

        private InstanceHolder() {
        }

        public static OauthManager getInstance() {
            return instance;
        }
    }
}
