/*
 * Runs three phone-number authentication flows: pre-login, login through an authorization page,
 * and access-code retrieval. Each flow takes a request bundle from SdkClient, ties it to a
 * ResultListener and queues a task on RequestQueue. Every listener treats resultCode 103000 as
 * success. For most other codes it builds a failure string with JsonBuildUtil and reports to the
 * caller's ModelCallback with type 2. Before queueing, login translates a UIConfigBuild into an
 * AuthPageConfig and installs it on the client. A single shared instance is reached through
 * getInstance.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;

import authsdk.AuthBundle;
import authsdk.AuthPageListener;
import authsdk.CheckBoxImageListener;
import authsdk.CheckBoxStateListener;
import authsdk.CheckBoxStyleListener;
import authsdk.ResultListener;
import authsdk.SecondAuthDialogListener;
import authsdk.UncheckedClickListener;

import java.lang.ref.SoftReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PhoneAuthManager {
    /**
     * Holds the builder filled in by the latest login call; it stays null until login first runs.
     */
    public AuthPageConfig.AuthPageConfigBuilder pageConfig = null;
    /**
     * preLogin and login reassign this on every call, while getAccessCode uses its own local
     * client and leaves the field as it was.
     */
    public SdkClient sdkClient;

    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance.
     */
    public static volatile PhoneAuthManager instance = null;

    /**
     * Double-checked locking. The unlocked first check avoids synchronizing once the instance
     * exists. The second check inside the lock stops two threads that both saw null from creating
     * two instances.
     */
    public static PhoneAuthManager getInstance() {
        if (instance == null) {
            synchronized(PhoneAuthManager.class) {
                if (instance == null) {
                    instance = new PhoneAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every outcome is reported through the callback, so a null callback returns before anything
     * is queued. appConfig is dereferenced directly for appId and appKey, so it must not be null.
     */
    public void preLogin(final Context context, final ModelCallback ctcccallback, InitResultBean.AppConfig appConfig) {
        if (ctcccallback == null) {
            return;
        }
        sdkClient = SdkClient.getInstance(context);
        String appid = appConfig.appId;
        String appkey = appConfig.appKey;
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(int actionId, JSONObject jsonObj) {
                String data;
                if (jsonObj != null) {
                    // optInt yields 0 when resultCode is absent or not numeric, so such a response
                    // falls into the generic failure branch and carries its resultDesc.
                    int status = jsonObj.optInt("resultCode");
                    if (status == 103000) {
                        // Success passes the whole JSON response through as text and returns
                        // early, which skips the shared failure call at the end.
                        ctcccallback.onPreLoginSuccessResult(jsonObj.toString(), 2);
                        return;
                    } else if (status == 200005) {
                        // For codes 200005 and 200022 a fixed message replaces the server's
                        // resultDesc; every other non-success code keeps resultDesc as its
                        // message.
                        data = JsonBuildUtil.getJsonString(status, "用户未授权（READ_PHONE_STATE）");
                    } else if (status == 200022) {
                        data = JsonBuildUtil.getJsonString(status, "无网络");
                    } else {
                        data = JsonBuildUtil.getJsonString(status,
                                jsonObj.optString("resultDesc"));
                    }
                } else {
                    // A null response is still reported through the failure path, under code 55552
                    // instead of a server code.
                    data = JsonBuildUtil.getJsonString(55552, "移动预登陆接口json为空");
                }
                // Every non-success branch converges here, so each result produces exactly one
                // callback.
                ctcccallback.onPreLoginFailuresResult(data, 2);
            }
        };
        final AuthBundle request = sdkClient.createRequest(resultListener);
        // This flow's bundle carries request code 8000, whereas login and getAccessCode both put
        // -1.
        request.putInt("SDKRequestCode", 8000);
        // The same bundle is passed for both bundle parameters of the task.
        RequestQueue.add(new PreLoginTask(sdkClient, sdkClient.context, request, request, appid, appkey, resultListener));

    }

    /**
     * 执行授权页逻辑
     * */
    public void login(final Context olccontext, final ModelCallback ctcccallback, InitResultBean.AppConfig appConfig, final UIConfigBuild uiConfig) {

        // As in preLogin, a null callback aborts before the shared client or page configuration is
        // touched.
        if (ctcccallback == null) {
            return;
        }
        // Page settings come from a default-built configuration when uiConfig is null. The
        // listeners below still test the original uiConfig, so they do nothing in that case.
        UIConfigBuild mUIConfigBuild = uiConfig;
        if (uiConfig == null) {
            mUIConfigBuild = new UIConfigBuild.Builder().build();
        }
        // The client uses the application context; the passed context is used below only to look
        // up a resource entry name.
        sdkClient = SdkClient.getInstance(olccontext.getApplicationContext());
        sdkClient.setAuthPageListener(new AuthPageListener() {

            @Override
            public void onAuthPageEvent(String resultCode, JSONObject obj) {
                // Only result code "200087" is forwarded as page-entry success and every other
                // code as failure. Both are dropped when no page-in listener is configured.
                if(resultCode.equals("200087")){
                    if(null != uiConfig && null != uiConfig.getmAuthPageInListener()){
                        uiConfig.getmAuthPageInListener().onAuthPageInSuccess(obj);
                    }

                }else{
                    if(null != uiConfig && null != uiConfig.getmAuthPageInListener()){
                        uiConfig.getmAuthPageInListener().onAuthPageInFailure(obj);
                    }
                }
            }});

        SoftReference<View> contentLayoutRef = new SoftReference<View>(mUIConfigBuild.getContentView());
        AuthPageConfig.AuthPageConfigBuilder builder = new AuthPageConfig.AuthPageConfigBuilder();
        builder.setAuthContentView(contentLayoutRef.get(), -1);
        // The status bar type is fixed at 0; only the text-color flag comes from the
        // configuration.
        int statusBarType = 0;
        boolean statusBarTextColor = mUIConfigBuild.getStatusBarTextColor();

        builder.setStatusBar(statusBarType, statusBarTextColor);

        boolean fitsSystemWindows = mUIConfigBuild.getFitsSystemWindows();
        builder.setFitsSystemWindows(fitsSystemWindows);
        int numberSize = mUIConfigBuild.getNumberSize();

        boolean numberBold = mUIConfigBuild.getNumberBold();
        // Number size is applied only above 8, with its bold flag. For example, 18 reaches the
        // builder, while 8 or less sets neither size nor bold here.
        if (numberSize > 8) {
            builder.setPhoneNumber(numberSize, numberBold);
        }

        int numberColor = mUIConfigBuild.getNumberColor();
        int numberOffsetX = mUIConfigBuild.getNumberOffsetX();

        builder.setNumberColor(numberColor);
        builder.setNumberOffsetX(numberOffsetX);

        // pageConfig and builder name the same object from here on, so setters called through
        // either one configure one page.
        pageConfig = builder;
        // -1 means "not set" for vertical offsets: only values other than -1 reach the builder.
        // The same holds for the login button and privacy offsets below.
        if (mUIConfigBuild.getNumFieldOffsetY() != -1) {
            builder.setNumFieldOffsetY(mUIConfigBuild.getNumFieldOffsetY());
        }
        if (mUIConfigBuild.getNumFieldOffsetY_B() != -1) {
            builder.setNumFieldOffsetY_B(mUIConfigBuild.getNumFieldOffsetY_B());
        }
        // setLoginBtnBg takes a resource name, so the background resource id is converted to its
        // entry name; an id that does not exist makes getResourceEntryName throw
        // Resources.NotFoundException.
        String logBtnImgPath = olccontext.getResources().getResourceEntryName(mUIConfigBuild.getLoginBtnBg());
        pageConfig.setAppPrivacyColor(mUIConfigBuild.getPrivacyNavTextColor(),mUIConfigBuild.getPrivacyNavBgColor())
                .setPrivacyNavTitleTextSize(mUIConfigBuild.getPrivacyNavTextSize())
                .setPrivacyNavTitle1(mUIConfigBuild.getPrivacyNavClauseLayoutResID())
                .setPrivacyNavReturnBtn("returnId");
        String loginBtnText = mUIConfigBuild.getLoginBtnText();
        if (!TextUtils.isEmpty(loginBtnText)) {
            Pattern p = null;
            Matcher m = null;
            // The pattern matches text made only of whitespace (\s covers newlines), so a label
            // such as " \n" is not passed to the builder in this block.
            p = Pattern.compile("^\\s*\\n*$");
            m = p.matcher(loginBtnText);
            if (!m.matches()) {
                pageConfig.setLogBtnTextSize(loginBtnText, mUIConfigBuild.getLoginBtnTextColor(),
                        mUIConfigBuild.getLoginBtnTextSize(), mUIConfigBuild.isLoginbtnTextBold());
            }
        }
        pageConfig.setLoginBtnBg(logBtnImgPath);

        // the text is only taken when it is not blank; color, size and bold are always applied
        String loginBtnText2 = mUIConfigBuild.getLoginBtnText();
        int textColor = mUIConfigBuild.getLoginBtnTextColor();
        int textSize = mUIConfigBuild.getLoginBtnTextSize();
        boolean btnTextBold = mUIConfigBuild.isLoginbtnTextBold();
        pageConfig.setLogBtnTextSize(loginBtnText2, textColor, textSize, btnTextBold);
        if (mUIConfigBuild.getLogBtnOffsetY_B() != -1) {
            pageConfig.setLogBtnOffsetY_B(mUIConfigBuild.getLogBtnOffsetY_B());
        }
        if (mUIConfigBuild.getLogBtnOffsetY() != -1) {
            pageConfig.setLogBtnOffsetY(mUIConfigBuild.getLogBtnOffsetY());
        }
        // Custom layout is switched on here and again just before build.
        pageConfig.setCustomLayout(true)
                .setCheckboxStateChangeListener(new CheckBoxStateListener() {
                    @Override
                    public void onStateChanged(boolean state) {
                        if (null != uiConfig) {
                            uiConfig.getCheckedChangeListener();
                        }
                    }
                });
        int loginButtonWidth = mUIConfigBuild.getLoginButtonWidth();
        int loginButtonHight = mUIConfigBuild.getLoginButtonHight();
        // Button width and height are passed as configured, with no -1 check like the offsets
        // have.
        pageConfig.setLoginBtnWH(loginButtonWidth, loginButtonHight);
        int logBtnMarginLeft = mUIConfigBuild.getLogBtnMarginLeft();
        int logBtnMarginRight = mUIConfigBuild.getLogBtnMarginRight();
        builder.setLogBtnMarginL_R(logBtnMarginLeft, logBtnMarginRight);
        CheckBoxStyleListener checkBoxStyleListener =new CheckBoxStyleListener() {
        };
        builder.setCheckBoxStyle(checkBoxStyleListener);

        CheckBoxImageListener checkBoxImageListener = new CheckBoxImageListener() {
        };
        builder.setCheckBoxImageListener(checkBoxImageListener);
        int checkBoxImageWidth = mUIConfigBuild.getCheckBoxImageWidth();
        int checkBoxImageHeight = mUIConfigBuild.getCheckBoxImageHeight();
        // Checked and unchecked checkbox images are referenced by resource name, with sizes from
        // the configuration.
        builder.setCheckBoxImageIds("umcsdk_check_image", "umcsdk_uncheck_image", checkBoxImageWidth, checkBoxImageHeight);
        builder.setProtocolSelected(mUIConfigBuild.isProtocolSeleted());
        int checkBoxLocation = mUIConfigBuild.getCheckBoxLocation();
        builder.setCheckBoxLocation(checkBoxLocation);
        // Each checkbox state change goes to the configured checked-change listener, if there is
        // one.
        builder.setCheckboxStateChangeListener(new CheckBoxStateListener() {
            @Override
            public void onStateChanged(boolean state) {
                if (null != uiConfig && null != uiConfig.getCheckboxCheckedChangeListener()) {
                    uiConfig.getCheckboxCheckedChangeListener().onCheckboxCheckedChange(state);
                }
            }
        });

        // The unchecked way, compared case-insensitively, picks one reaction. Toast sets a tip
        // text. Shake sets a shake animation and forwards unchecked clicks. Second-auth-dialog
        // sets a dialog listener and forwards unchecked clicks. Any other value configures none of
        // these.
        if (mUIConfigBuild.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_TOAST)) {
            pageConfig.setCheckTipText(mUIConfigBuild.getCheckTipText());
        } else if (mUIConfigBuild.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SHAKE)) {
            pageConfig.setUncheckedShakeAnim("umcsdk_anim_shake");
            pageConfig.setUncheckedClickListener(new UncheckedClickListener() {
                @Override
                public void onUncheckedClick(Context ctx, JSONObject jsonObject) {
                    if (null != uiConfig && null != uiConfig.getCheckboxUnCheckedClickListener()){
                        uiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(ctx,jsonObject);
                    }
                }
            });
        } else if (mUIConfigBuild.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)) {
            pageConfig.setSecondAuthDialogListener(new SecondAuthDialogListener() {
            });
            pageConfig.setUncheckedClickListener(new UncheckedClickListener() {
                @Override
                public void onUncheckedClick(Context ctx, JSONObject jsonObject) {

                    if (null != uiConfig && null != uiConfig.getCheckboxUnCheckedClickListener()){
                        uiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(ctx,jsonObject);
                    }

                }
            });
        }

        // Up to four protocol name and URL pairs make up the privacy text, and the checkbox is
        // always shown.
        pageConfig.setPrivacy(mUIConfigBuild.getPrivacyContentText(),
                mUIConfigBuild.getProtocolName(),
                mUIConfigBuild.getProtocolUrl(),
                mUIConfigBuild.getSecondProtocolName(),
                mUIConfigBuild.getSecondProtocolUrl(),
                mUIConfigBuild.getThirdProtocolName(),
                mUIConfigBuild.getThirdProtocolUrl(),
                        mUIConfigBuild.getFourthProtocolName(),mUIConfigBuild.getFourthProtocolUrl())
                .setCheckboxHidden(false)
                .setPrivacyTextSize(mUIConfigBuild.getPrivacyTextSize(),
                        mUIConfigBuild.getClauseBaseColor(),
                        mUIConfigBuild.getClauseColor(),
                        mUIConfigBuild.isGravityCenter())
                .setClauseColor(mUIConfigBuild.getPrivacyOtherTextColor(), mUIConfigBuild.getPrivacyColor())
                .setPrivacyMarginL_R(mUIConfigBuild.getPrivacyMarginLeft(), mUIConfigBuild.getPrivacyMarginRight())
                .setPrivacyOperatorIndex(mUIConfigBuild.getPrivacyBookSymbol());
        if (mUIConfigBuild.getPrivacyOffsetY() != -1) {
            pageConfig.setPrivacyOffsetY(mUIConfigBuild.getPrivacyOffsetY());
        }
        if (mUIConfigBuild.getPrivacyOffsetY_B() != -1) {
            pageConfig.setPrivacyOffsetY_B(mUIConfigBuild.getPrivacyOffsetY_B());
        }


        // Entry and exit animations are applied only as complete pairs: both names of a pair must
        // be non-empty, and a single name is ignored.
        if (!TextUtils.isEmpty(mUIConfigBuild.getAuthPageActIn_authPagein()) && !TextUtils.isEmpty(mUIConfigBuild.getAuthPageActIn_lastPageOut())) {
            pageConfig.setAuthPageActIn(mUIConfigBuild.getAuthPageActIn_authPagein(), mUIConfigBuild.getAuthPageActIn_lastPageOut());
        }
        if (!TextUtils.isEmpty(mUIConfigBuild.getAuthPageActOut_authPageOut()) && !TextUtils.isEmpty(mUIConfigBuild.getAuthPageActOut_nextPagein())) {
            pageConfig.setAuthPageActOut(mUIConfigBuild.getAuthPageActOut_authPageOut(), mUIConfigBuild.getAuthPageActOut_nextPagein());
        }

        // The window size defaults to 0,0. Window mode then overwrites it with the configured
        // width and height and also sets the offset, bottom flag and back button.
        pageConfig.setAuthPageWindowBottom(0,0);
        pageConfig.setAuthPageWindowThemeId(mUIConfigBuild.getAuthPageWindowThemeId());
        if (mUIConfigBuild.getAuthPageWindowMode()) {
            int width = mUIConfigBuild.getAuthPageWindowWith();
            int height = mUIConfigBuild.getAuthPageWindowHight();
            int offsetX = mUIConfigBuild.getAuthPageWindowOffsetX();
            int offsetY = mUIConfigBuild.getAuthPageWindowOffsetY();
            pageConfig.setAuthPageWindowBottom(width, height)
                    .setAuthPageWindowThemeId(mUIConfigBuild.getAuthPageWindowThemeId())
                    .setAuthPageWindowOffset(offsetX,offsetY,mUIConfigBuild.getAuthPageWindowBottom())
                    .setBackButton(mUIConfigBuild.getBackButton());
        }

        pageConfig.setAuthLanguage(mUIConfigBuild.getAppLanguageType());
        pageConfig.setCustomLayout(true);
        // Build runs after all setters, so the client receives the finished page configuration.
        AuthPageConfig authPageConfig = pageConfig.build();
        SoftReference<AuthPageConfig> authPageRef = new SoftReference<AuthPageConfig>(authPageConfig);
        // The configuration is installed on the shared client before the login task is queued
        // below.
        sdkClient.setAuthPageConfig(authPageRef.get());
        String appid = appConfig.appId;;
        String appkey = appConfig.appKey;;
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(int actionId, JSONObject jsonObj) {
                // A null response reports failure with code 55551 and returns before resultCode is
                // read.
                if (jsonObj == null) {
                    String data = JsonBuildUtil.getJsonString(55551, "移动登陆接口数据返回异常");
                    ctcccallback.onFailureResult(data, 2);
                    return;
                }
                String data;
                int status = jsonObj.optInt("resultCode");
                // Success forwards the full JSON text. Status 200020 triggers neither callback.
                // Any other code reports failure with its resultDesc.
                if (status == 103000) {
                    data = jsonObj.toString();
                    ctcccallback.onSuccessResult(data,2);
                } else if (status == 200020) {
                } else {
                    data = JsonBuildUtil.getJsonString(status, jsonObj.optString("resultDesc"));
                    ctcccallback.onFailureResult(data,2);
                }
            }
        };
        final AuthBundle request = sdkClient.createRequest(resultListener);
        request.putInt("SDKRequestCode", -1);
        // LoginAuthRequest receives this bundle both as the callback for its superclass and as the
        // session it writes the extracted token into, so the token travels in the same bundle that
        // was created for resultListener.
        RequestQueue.add(new LoginAuthRequest(sdkClient, sdkClient.context, request, request, appid, appkey, resultListener));

    }


    /**
     * Queues the access-code task through a local client, leaving the sdkClient field unchanged.
     */
    public void getAccessCode(final Context context, final ModelCallback ctcccallback, InitResultBean.AppConfig appConfig) {
        SdkClient sdkClient = SdkClient.getInstance(context.getApplicationContext());
        String appid = appConfig.appId;
        String appkey = appConfig.appKey;
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onResult(int actionId, JSONObject jsonObj) {
                // A null response is swapped for an empty object, so it ends up in the failure
                // branch with status 0 and an empty description.
                if (jsonObj == null) {
                    jsonObj = new JSONObject();
                }
                int status = jsonObj.optInt("resultCode");
                String token = jsonObj.optString("token");
                if (status == 103000) {
                    // On success only the token string is passed on, not the whole JSON as in the
                    // other two flows.
                    ctcccallback.onGetAccessCodeSuccessResult(token,2);
                } else {
                    String data = JsonBuildUtil.getJsonString(status, jsonObj.optString("resultDesc"));
                    ctcccallback.onGetAccessCodeFailureResult(data,2);
                }

            }
        };
        final AuthBundle request = sdkClient.createRequest(resultListener);
        request.putInt("SDKRequestCode", -1);
        RequestQueue.add(new MobileAuthTask(sdkClient, sdkClient.context, request, request, appid, appkey, resultListener));
    }

}
