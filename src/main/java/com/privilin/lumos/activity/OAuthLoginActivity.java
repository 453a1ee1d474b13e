/*
 * Runs a phone-number login screen that first tries a carrier one-tap login through the RichAuth
 * SDK and falls back to a MobileNumberLoginDialog. onCreate shows a loading dialog and starts
 * pre-login, with a 2000 ms timer that opens the fallback dialog if pre-login is slow. On
 * pre-login success, startOneKeyLogin opens the SDK auth page, and a returned token goes to the
 * view model, whose LiveData leads to onAuthSuccess or onLoginFailed. The activity finishes with
 * RESULT_OK on success and RESULT_CANCELED when the user closes or backs out. The dialog reports
 * back through the LoginListener2 callbacks.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.MobileNumberLoginDialog;
import com.privilin.lumos.dialog.OAuthSecondDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.OAuthLoginViewMode;
import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.AuthPageInListener;
import com.rich.oauth.callback.CheckboxUnCheckedClickListener;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.callback.UnCheckDialogAuthLoginListener;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;

import org.json.JSONObject;

public class OAuthLoginActivity extends BaseActivity implements MobileNumberLoginDialog.LoginListener2 {
  private static final String TAG                  = "OAuthLoginActivity";
  private static final String RESULT_HANDLE_KEY    = "key_result_handle";
  private static final int    DEFAULT_REQUEST_CODE = 0x01;

  /**
   * Static, so it is shared by every instance; onDestroy clears all of its pending messages, not
   * only this instance's timeout.
   */
  private static Handler                   mainHandler = new Handler(Looper.getMainLooper());
  private        LoadingDialog             loadingDialog;
  private        OAuthSecondDialog         secondConfirmDialog;
  private        MobileNumberLoginDialog   mobileLoginDialog;
  private        OAuthLoginViewMode        viewMode;
  private        Context                   context;
  private        UIConfigBuild.Builder     uiConfigBuilder;
  private        UIConfigBuild             uiConfig;
  /**
   * Posted by requestPreLogin and removed by either pre-login callback, so it only fires when
   * neither callback arrives within 2000 ms.
   */
  private        Runnable                  timeoutRunnable     = new Runnable() {
    @Override
    public void run() {
      dismissLoading();
      showMobileLoginDialog(false);
    }
  };


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }


  @Override
  public void onFinish() {
    finishWithSuccess();
  }

  /**
   * Called by the mobile dialog to go back to one-tap login; true selects the switch in/out
   * animations for the auth page.
   */
  @Override
  public void onBack() {
    dismissMobileLoginDialog();
    startOneKeyLogin(true);
  }

  @Override
  public void onClose() {
    dismissMobileLoginDialog();
    finishCanceled();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so these calls come before
    // super.onCreate and setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_login);
    context = this;
    bindViewModel();
    showLoadingDialog(context, getString(R.string.refreshing));

    HmLog.logI(TAG, "onCreate");
    requestPreLogin();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels a pending timeoutRunnable, so it cannot open a dialog on a destroyed activity.
    mainHandler.removeCallbacksAndMessages(null);
    if (mobileLoginDialog != null) {
      mobileLoginDialog.setListener(null);
    }
    dismissLoading();
  }

  /**
   * Both observers are tied to this activity's lifecycle; results of viewMode.authLogin arrive
   * here rather than through a direct callback.
   */
  private void bindViewModel() {
    viewMode = createViewMode(OAuthLoginViewMode.class);
    viewMode.getAuthLoginLiveData().observe(this, (AuthLoginSuccess) -> {
      onAuthSuccess(AuthLoginSuccess);
    });
    viewMode.getAuthLoginFailLiveData().observe(this, (error) -> {
      onLoginFailed(error);
    });
  }

  /**
   * False when the dialog was never created or its underlying Dialog is missing, as well as when
   * it is hidden.
   */
  private boolean hasMobileLoginDialogShowing() {
    return mobileLoginDialog != null
        && mobileLoginDialog.getDialog() != null
        && mobileLoginDialog.getDialog().isShowing();
  }

  /**
   * Closes the SDK page and falls back to the mobile dialog without its close button, so the user
   * stays in a login flow.
   */
  private void onLoginFailed(ErrorInfo errorInfo) {
    dismissLoading();

    RichAuth.getInstance().closeOauthPage();
    Toast.makeText(LumosApplication.a(), R.string.o_auth_login_fail, Toast.LENGTH_SHORT).show();
    showMobileLoginDialog(false);
  }

  private void requestPreLogin() {
    HmLog.logI(TAG, "request pre login...");
    RichAuth.getInstance().setDebugMode(Boolean.FALSE);
    // The SDK gets a limit of 15000, much longer than the 2000 ms local fallback below, so the SDK
    // callback can arrive after the fallback dialog is already up.
    RichAuth.getInstance().setOverTime(15000);
    RichAuth.getInstance().preLogin(this, new PreLoginCallback() {
      @Override
      public void onPreLoginFailure(String errorMsg) {
        HmLog.logI(TAG, "onPreLoginFailure: " + errorMsg);

        // A late callback after the timeout fallback is ignored, so the one-tap page does not open
        // over the dialog the user is already using.
        if (hasMobileLoginDialogShowing()) {
          return;
        }

        mainHandler.removeCallbacks(timeoutRunnable);

        dismissLoading();
        showMobileLoginDialog(false);
      }

      @Override
      public void onPreLoginSuccess() {
        HmLog.logI(TAG, "onPreLoginSuccess");

        if (hasMobileLoginDialogShowing()) {
          return;
        }

        mainHandler.removeCallbacks(timeoutRunnable);

        dismissLoading();


        startOneKeyLogin(false);
      }
    });
    mainHandler.postDelayed(timeoutRunnable, 2000);
  }

  private void startOneKeyLogin(boolean isSwitch) {
    // Built once and reused, with a newly inflated auth content view for each later build. Switch
    // animations set here stay on the builder for every later build.
    if (uiConfigBuilder == null) {
      uiConfigBuilder = buildUiConfigBuilder();
    } else {
      uiConfigBuilder.setAuthContentView(createAuthContentView(this, R.layout.layout_login_o_auth));
    }
    if (isSwitch) {
      uiConfigBuilder.setAuthPageActIn("auth_switch_in_activity", "auth_switch_out_activity");
      uiConfigBuilder.setAuthPageActOut("auth_switch_in_activity", "auth_switch_out_activity");
    }

    // Each call builds a fresh config from the shared builder, so a switch back gets a newly
    // inflated content view with live click handlers.
    uiConfig = uiConfigBuilder.build();
    viewMode.report("A1001-020");

    RichAuth.getInstance().login(this, uiConfig, new TokenCallback() {
      @Override
      public void onTokenFailureResult(String errorMsg) {
        // An empty or null error message is reported as the string "null".
        viewMode.report("A1001-021", "0", !TextUtils.isEmpty(errorMsg) ? errorMsg : "null");
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.message = errorMsg;
        onLoginFailed(errorInfo);
      }

      @Override
      public void onTokenSuccessResult(String loginToken, String accessToken) {
        viewMode.report("A1001-021", "1", "null");
        // A token pair is exchanged through the view model; the outcome comes back through the
        // LiveData observed in bindViewModel.
        loginWithTokenInstance(loginToken, accessToken);
      }
    });
  }

  private void onAuthSuccess(Boolean AuthLoginSuccess) {
    dismissLoading();


    // Auto close is turned off in the config, so the auth page stays open until it is closed here
    // or on another exit path.
    RichAuth.getInstance().closeOauthPage();

    finishWithSuccess();
  }

  private void loginWithTokenInstance(String loginToken, String accessToken) {
    viewMode.authLogin(loginToken, accessToken);
  }


  private void showLoadingDialog(@NonNull
                                 Context context, @NonNull
                                 CharSequence message) {
    // Any earlier loading dialog is dismissed first, so only the newest one remains referenced and
    // visible.
    dismissLoading();
    loadingDialog = new LoadingDialog(context);
    loadingDialog.setMessage(message);
    loadingDialog.show();
  }

  private void dismissLoading() {
    if (loadingDialog == null) return;
    loadingDialog.dismiss();
  }

  private void finishWithSuccess() {
    setResult(RESULT_OK);
    finish();
  }

  private void finishCanceled() {
    setResult(RESULT_CANCELED);
    finish();
  }

  /**
   * Every finish path, including finishWithSuccess and finishCanceled, plays the same exit
   * animation.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.auth_number_in_activity, R.anim.auth_number_out_activity);
  }

  /**
   * closeVisible is false for automatic fallbacks (timeout, pre-login or login failure) and true
   * when the user picks "other login" on the auth page. One dialog instance is reused; any
   * fragment under the same tag is removed in the same transaction before it is shown again.
   */
  private void showMobileLoginDialog(boolean closeVisible) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment loginDialog = getSupportFragmentManager().findFragmentByTag("mobile_login_dialog");
    if (loginDialog != null) {
      transaction.remove(loginDialog);
    }
    transaction.addToBackStack(null);
    if (mobileLoginDialog == null) {
      mobileLoginDialog = new MobileNumberLoginDialog();
      mobileLoginDialog.setListener(this);
    }
    mobileLoginDialog.setCloseVisibleFlag(closeVisible);
    mobileLoginDialog.show(transaction, "mobile_login_dialog");
  }

  private void dismissMobileLoginDialog() {
    if (mobileLoginDialog == null) return;
    mobileLoginDialog.dismiss();
  }

  private View createAuthContentView(Context context, int layoutId) {
    RelativeLayout rootView = new RelativeLayout(context);
    rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    // Inflated against rootView only to get matching layout params; attachToRoot is false, so the
    // ConstraintLayout itself is returned and rootView stays empty.
    ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(context).inflate(layoutId, rootView, false);
    view.findViewById(R.id.v_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RichAuth.getInstance().closeOauthPage();
        finishCanceled();
      }
    });
    TextView tvCarrier = view.findViewById(R.id.tv_carrier);
    String  operator   = RichAuth.getInstance().getOperatorType(this);
    // The SDK's operator codes "1" to "3" each select a carrier label; any other value leaves the
    // layout's default text.
    switch (operator) {
      case "1":
        tvCarrier.setText(getString(R.string.carrier_cmcc));
        break;
      case "2":
        tvCarrier.setText(getString(R.string.carrier_cucc));
        break;
      case "3":
        tvCarrier.setText(getString(R.string.carrier_ctcc));
        break;
      default:
        break;
    }
    view.findViewById(R.id.tv_other_login).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RichAuth.getInstance().closeOauthPage();
        showMobileLoginDialog(true);
      }
    });
    return view;
  }

  private String getPrivacyAgreementUrl() {
    return "https://docs.example/user/static/privacyAgreement.html" + getCacheBustingQuery();
  }

  private String getServiceAgreementUrl() {
    return "https://docs.example/user/static/userServiceAgreement.html" + getCacheBustingQuery();
  }

  /**
   * Uses the current time, so each built config asks for the agreement pages with a distinct query
   * and not a cached copy.
   */
  private String getCacheBustingQuery() {
    return "?v=" + System.currentTimeMillis();
  }


  private UIConfigBuild.Builder buildUiConfigBuilder() {
    int screenWidth = DisplayUtil.screenWidth(context);
    int screenHeight = DisplayUtil.screenHeight(context);
    int dpWidth = DisplayUtil.pxTodp(context, screenWidth);
    int dpHeight = DisplayUtil.pxTodp(context, screenHeight);

    int logBtnLeftMargin = 30;
    int logBtnRight = logBtnLeftMargin;

    int logBtnY = 410;
    int logBtnHeight = 48;
    // Width in dp leaves 72 dp of side space, for example 360 dp wide gives a 288 dp button.
    int logBtnWidth = dpWidth - 72;

    int numberSize = 24;
    int numberOffetX = 89;

    int privacySize = 11;
    int privacyLeftMargin = 36;
    int protocolMarginToNumber = 67;
    int protocolMarginBottom = 35;


    // The number label sits 67 above the button: 410 - 67 = 343.
    int numberOffsetY = logBtnY - protocolMarginToNumber;
    // numberWidth is screenWidth - 73 in pixels, so the X offset set below is always 73, whatever
    // the screen width.
    int numberWidth = (screenWidth - numberOffetX + 16);
    // Assigns the field as well as returning it; startOneKeyLogin stores the same builder again.
    uiConfigBuilder = new UIConfigBuild.Builder();
    uiConfigBuilder.setAuthContentView(createAuthContentView(this, R.layout.layout_login_o_auth));
    uiConfigBuilder.setStatusBar(Color.TRANSPARENT, true);

    uiConfigBuilder.setFitsSystemWindows(false);

    uiConfigBuilder.setNumberColor(Color.WHITE);
    uiConfigBuilder.setNumberSize(numberSize, true);
    uiConfigBuilder.setNumberOffsetX(screenWidth - numberWidth);
    uiConfigBuilder.setNumberOffsetY(numberOffsetY);

    uiConfigBuilder.setLoginBtnBg(R.drawable.auth_login_btn);
    uiConfigBuilder.setLoginBtnText(getString(R.string.o_auth_login));
    uiConfigBuilder.setLoginBtnTextSize(16);
    uiConfigBuilder.setLoginBtnTextBold(false);
    uiConfigBuilder.setLoginBtnWidth(logBtnWidth);
    uiConfigBuilder.setLoginBtnHight(logBtnHeight);
    uiConfigBuilder.setLoginBtnTextColor(0xFF010101);
    uiConfigBuilder.setLogBtnOffsetY(logBtnY);
    uiConfigBuilder.setLogBtnMarginLeft(logBtnLeftMargin);
    uiConfigBuilder.setLogBtnMarginRight(logBtnRight);

    uiConfigBuilder.setProtocolSelected(false);
    // With the checkbox off by default, tapping login unchecked goes to the listener set below,
    // which shows OAuthSecondDialog.
    uiConfigBuilder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG);
    uiConfigBuilder.setCheckTipText(getString(R.string.need_check_agreement));
    // 设置用户协议，需要设置一个 URL
    String agreementService = getString(R.string.agreement_service);
    String agreementPrivate = getString(R.string.agreement_private);
    uiConfigBuilder.setProtocol(agreementService, getServiceAgreementUrl());

    uiConfigBuilder.setSecondProtocol(agreementPrivate, getPrivacyAgreementUrl());

    String privacyContent = String.format(getString(R.string.o_auth_agreement), agreementService, agreementPrivate);

    uiConfigBuilder.setPrivacyContentText(privacyContent);

    uiConfigBuilder.setPrivacyBookSymbol(true);
    uiConfigBuilder.setPrivacyColor(0xFF0085D0, 0xFF666666);
    uiConfigBuilder.setPrivacyOffsetY(30);
    uiConfigBuilder.setPrivacyOffsetY_B(protocolMarginBottom);

    uiConfigBuilder.setPrivacyMarginLeft(privacyLeftMargin);
    uiConfigBuilder.setPrivacyMarginRight(privacyLeftMargin);
    uiConfigBuilder.setPrivacyTextSize(privacySize);
    uiConfigBuilder.setClauseBaseColor(0xFFFFFFFF);
    uiConfigBuilder.setClauseColor(0xFF21B4FF);

    uiConfigBuilder.setIsGravityCenter(false);
    uiConfigBuilder.setCheckBoxLocation(0);
    uiConfigBuilder.setCheckBoxImageWidth(14);
    uiConfigBuilder.setCheckBoxImageheight(14);

    uiConfigBuilder.setPrivacyNavBgColor(0xFF0000FF);
    uiConfigBuilder.setPrivacyNavTextColor(0xFF0000FF);
    uiConfigBuilder.setPrivacyNavTextSize(15);
    uiConfigBuilder.setAuthPageActIn("in_activity", "out_activity");
    uiConfigBuilder.setAuthPageActOut("in_activity", "out_activity");
    // Kept false so this activity controls when the auth page closes, after the token exchange or
    // on an exit path.
    uiConfigBuilder.setAutoClosAuthPage(false);

    uiConfigBuilder.setAppLanguageType(0);
    uiConfigBuilder.setAuthLoginPageInListener(new AuthPageInListener() {
      @Override
      public void onAuthPageInFailure(JSONObject eventJson) {
        HmLog.logI(TAG, "onAuthPageInFailure");
        dismissLoading();
        // If the auth page cannot open, the activity cancels instead of falling back to the mobile
        // dialog.
        Toast.makeText(LumosApplication.a(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
        finishCanceled();
      }

      @Override
      public void onAuthPageInSuccess(JSONObject eventJson) {
        HmLog.logI(TAG, "onAuthPageInSuccess");
        dismissLoading();
      }
    });

    uiConfigBuilder.setAuthLoginClickListener(new AuthLoginClickListener() {
      @Override
      public void onLoginClickComplete(Context context, JSONObject jsonObject) {
        HmLog.logI(TAG, "onLoginClickComplete");
      }

      @Override
      public void onLoginClickStart(Context context, JSONObject jsonObject) {
        HmLog.logI(TAG, "onLoginClickStart");
        // Uses the auth page's context so the loading dialog appears over the SDK page while the
        // token is fetched.
        showLoadingDialog(context, getString(R.string.login_loading));
        viewMode.report("A1001-010");

      }
    });

    uiConfigBuilder.setCheckboxUnCheckedClickListener(new CheckboxUnCheckedClickListener() {
      @Override
      public void onCheckboxChecked(Context context, JSONObject jsonObject) {
      }
    });

    // Back on the auth page cancels the whole activity rather than returning to it.
    uiConfigBuilder.setOnPressBackListener(new PressBackListener() {
      @Override
      public void onPressBackListener() {
        finishCanceled();
      }
    });

    uiConfigBuilder.setUncheckDialogAuthLoginListener(new UnCheckDialogAuthLoginListener() {
      @Override
      public void onUncheckedAuthLoginListener(Context context, f.a_2 callback) {
        showSecondConfirmDialog(context, callback);
      }
    });
    return uiConfigBuilder;
  }

  /**
   * Blocks every dismissal except its two buttons: not cancelable, no outside touch, and the back
   * key is consumed. Confirm passes true and cancel passes false to the callback handed in by the
   * SDK listener.
   */
  public void showSecondConfirmDialog(Context unCheckContext, f.a_2 callback) {
    secondConfirmDialog = new OAuthSecondDialog(unCheckContext);
    secondConfirmDialog.setCancelable(false);
    secondConfirmDialog.setCanceledOnTouchOutside(false);
    secondConfirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
    secondConfirmDialog.setCallback(new OAuthSecondDialog.ActionCallback() {
      @Override
      public void onConfirm() {
        callback.a(true);
      }

      @Override
      public void onCancel() {
        callback.a(false);
      }
    });
    secondConfirmDialog.show();
  }


}
