/*
 * Runs a full-screen phone-number and SMS-code login as a DialogFragment. onCreateView inflates
 * the layout and wires the clicks. onViewCreated then builds the LoginViewModeImpl, subscribes to
 * its LiveData and attaches the text watchers. Typing feeds checkMobileNumber and checkSmsCode,
 * whose results come back through updateMobileState and updateSmsState. Sending a code and logging
 * in both show the loading overlay and call the view model, and the matching success or failure
 * observer hides it again. A successful send starts a countdown whose ticks drive
 * updateResendText, and finish, back and close are forwarded to the LoginListener2 set by the
 * host.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.OAuthLoginActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.MobileNumberCheckState;
import com.privilin.lumos.data.entities.SmsCodeCheckState;
import com.privilin.lumos.databinding.LayoutLoginForAuthBinding;
import com.privilin.lumos.viewmode.LoginViewModeImpl;

import spans.PositionClickableSpan;

import com.privilin.lumos.business.UmengAnalytics;

public class MobileNumberLoginDialog extends DialogFragment implements LifecycleObserver {
    public static final String TAG = "MobileNumberLoginFragment";

    /**
     * Login failures carrying either of these codes are shown inline under the SMS code field
     * instead of as the generic network-error toast.
     */
    private static final int ERROR_CODE_MOBILE = 30015;
    private static final int ERROR_CODE_SMS = 30016;

    private LayoutLoginForAuthBinding binding;
    private LoginViewModeImpl viewModel;

    /**
     * Kept as fields so that the same instances added in onViewCreated can be removed again in
     * onDestroy.
     */
    private final MobileNumberTextWatcher mobileWatcher = new MobileNumberTextWatcher();
    private final SmsCodeTextWatcher smsCodeWatcher = new SmsCodeTextWatcher();

    private LoginListener2 listener;
    /**
     * Counts SMS requests made by this dialog instance; requestSmsCode reports the running total
     * with each send.
     */
    private int smsSendCount = 0;
    /**
     * Read only in onStart, so it must be set before the dialog starts (or before a later restart)
     * to change the back view.
     */
    private boolean closeVisible = false;
    /**
     * Flipped by both the checkbox area and the agreement text; onLoginClick refuses to send a
     * login while it is false.
     */
    private boolean agreementChecked = false;

    /**
     * Captured in onCreate and used as the launch context for the AgreementActivity intents built
     * by the agreement link spans.
     */
    private Context context;

    /**
     * Both launch helpers target OAuthLoginActivity, not this dialog.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, OAuthLoginActivity.class);
        context.startActivity(intent);
    }

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, OAuthLoginActivity.class);
    }

    /**
     * Static accessors that the inner text watchers and the anonymous link spans use to reach the
     * enclosing instance's state.
     */
    public static Context getDialogContext(MobileNumberLoginDialog dialog) {
        return dialog.context;
    }

    public static LoginViewModeImpl getViewModel(MobileNumberLoginDialog dialog) {
        return dialog.viewModel;
    }

    public static LayoutLoginForAuthBinding getBinding(MobileNumberLoginDialog dialog) {
        return dialog.binding;
    }

    public void setCloseVisibleFlag(boolean visible) {
        this.closeVisible = visible;
    }

    /**
     * The listener receives finish, back and close; each call site skips it when it is null.
     */
    public void setListener(LoginListener2 listener) {
        this.listener = listener;
    }

    //------------------------------------------------------------------
    //                   Lifecycle
    //------------------------------------------------------------------

    @Nullable
    @Override
    public Dialog getDialog() {
        // Every call reapplies fullscreen and makes the dialog non-cancelable by back press or
        // outside touch, so it closes only through finishLogin or whatever the listener does.
        Dialog result = super.getDialog();

        Window window = result.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        result.setCanceledOnTouchOutside(false);
        result.setCancelable(false);
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are wired here, but the view model is created later in onViewCreated, so nothing
        // reached from initViews may use viewModel at this point.
        binding = LayoutLoginForAuthBinding.inflate(inflater);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the watchers added in onViewCreated and stops the resend countdown started in
        // onSmsSent.
        binding.etMobileNumber.removeTextChangedListener(mobileWatcher);
        binding.etSmsVerifyCode.removeTextChangedListener(smsCodeWatcher);

        viewModel.stopSmsVerifyCodeFreezeCountDown();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is stretched to the whole screen with a transparent background and no
                // decor padding, so the layout supplies all visible content; this is redone on
                // every start.
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent, null)));
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(R.style.AppTheme_OAuth);
            }
        }

        if (binding != null) {
            // INVISIBLE rather than GONE keeps the back view's space in the layout when it is
            // hidden.
            binding.vBack.setVisibility(closeVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    //------------------------------------------------------------------
    //                   Live Data Callback
    //------------------------------------------------------------------

    private void onLoginSucceeded(boolean success) {
        // Observer of the login LiveData; the boolean value is never inspected, so every emission
        // is treated as success.
        hideLoading();

        viewModel.report("A1001-006");

        // 弹出登录成功的提醒
        Context context = LumosApplication.getInstance();
        String hint = getString(R.string.login_success);
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();

        finishLogin();
    }

    private void onLoginFailed(ErrorInfo errorInfo) {
        hideLoading();

        // A null or empty message is reported as "empty message" so the failure event always
        // carries some reason.
        String error = TextUtils.isEmpty(errorInfo.message) ? "empty message" : errorInfo.message;
        viewModel.report("A1001-007", error);

        // Example: a failure with ERROR_CODE_SMS turns the code underline red and shows
        // errorInfo.message beneath it; any other code leaves the fields alone and shows the
        // network-error toast.
        if (errorInfo.code == ERROR_CODE_MOBILE || errorInfo.code == ERROR_CODE_SMS) {
            final int bgRes = R.color.color_FF6464;
            binding.vSmsCodeLine.setBackgroundResource(bgRes);

            binding.tvSmsCodeError.setText(errorInfo.message);
            binding.tvSmsCodeError.setVisibility(View.VISIBLE);

        } else {
            // 弹出请求失败的提醒
            Context context = LumosApplication.getInstance();
            String hint = getString(R.string.normal_network_error);
            Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives countdown values from the view model. -1 marks the end and restores the button's
     * background, enabled state and label. Any other value is formatted into the resend string so
     * the button shows what remains.
     */
    private void updateResendText(Long result) {
        if (result == -1) {
            binding.tvPinCode.setBackgroundResource(R.drawable.shape_round_btn);
            binding.tvPinCode.setEnabled(true);
            binding.tvPinCode.setText(R.string.pin_code);
        } else {
            String text = String.format(getString(R.string.login_resend_sms_code), result);
            binding.tvPinCode.setText(text);
        }
    }

    /**
     * Runs when a code was sent. The button stays disabled with the frozen background until
     * updateResendText receives -1.
     */
    private void onSmsSent(String smsCode) {
        hideLoading();

        viewModel.report("A1001-004");

        // 冻结获取验证码按钮的点击
        binding.tvPinCode.setBackgroundResource(R.drawable.freeze_sms_code_bg);
        binding.tvPinCode.setEnabled(false);

        // 开启验证码发送间隔计时器
        final long millisInFuture = 60 * 1000;
        final long countDownInterval = 1000;
        viewModel.startSmsVerifyCodeFreezeCountDown(millisInFuture, countDownInterval);
    }

    /**
     * tvPinCode was turned off in onSendSmsClick and is enabled again here so the user can retry.
     */
    private void onSmsFailed(ErrorInfo errorInfo) {
        // The background is not reset here because onSendSmsClick only disabled the button without
        // changing its drawable.
        hideLoading();

        viewModel.report("A1001-005");

        binding.tvPinCode.setEnabled(true);

        // 弹出请求失败的提醒
        Context context = LumosApplication.getInstance();
        String hint = getString(R.string.normal_network_error);
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies the view model's mobile check. State 3 shows the message in red under the number,
     * and state 2 clears the error. Any other state also clears the error but keeps the send
     * button disabled.
     */
    private void updateMobileState(@NonNull MobileNumberCheckState state) {
        int phase = state.state;
        switch (phase) {
            default: {
                final int bgRes = R.color.white_transparent_40;
                binding.vMobileBottomLine.setBackgroundResource(bgRes);

                binding.tvMobileError.setText("");
                binding.tvMobileError.setVisibility(View.INVISIBLE);
                binding.tvPinCode.setEnabled(false);
            }
            break;
            // 号码格式正确
            case 2: {
                final int bgRes = R.color.white_transparent_40;
                binding.vMobileBottomLine.setBackgroundResource(bgRes);

                binding.tvMobileError.setText("");
                binding.tvMobileError.setVisibility(View.INVISIBLE);

                // A valid number re-enables sending only when no code is being waited for, so
                // editing the number during the countdown cannot restart sending early.
                boolean enableSmsCode = !viewModel.isWaitSmsCode();
                binding.tvPinCode.setEnabled(enableSmsCode);
            }
            break;

            // 号码格式错误
            case 3: {
                final int bgRes = R.color.color_FF6464;
                binding.vMobileBottomLine.setBackgroundResource(bgRes);

                binding.tvMobileError.setText(state.message);
                binding.tvMobileError.setVisibility(View.VISIBLE);
                binding.tvPinCode.setEnabled(false);
            }
            break;
        }
    }

    /**
     * Only state 1 clears the code error; every other state shows state.message in red under the
     * code field.
     */
    private void updateSmsState(@NonNull SmsCodeCheckState state) {
        int phase = state.state;
        switch (phase) {
            // 验证码格式正确
            case 1: {
                final int bgRes = R.color.white_transparent_40;
                binding.vSmsCodeLine.setBackgroundResource(bgRes);

                binding.tvSmsCodeError.setText("");
                binding.tvSmsCodeError.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                final int bgRes = R.color.color_FF6464;
                binding.vSmsCodeLine.setBackgroundResource(bgRes);

                binding.tvSmsCodeError.setText(state.message);
                binding.tvSmsCodeError.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    //------------------------------------------------------------------
    //                   View Event Callback
    //------------------------------------------------------------------

    private void onLoginClick(View view) {
        // 判断手机号的合法性
        if (TextUtils.isEmpty(binding.etMobileNumber.getText().toString())) {
            viewModel.report("A1001-001", "empty mobile");
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.login_mobile_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // The length test is exact. Example: a 10-digit entry passes the empty check but stops
        // here with the mobile error toast.
        if (binding.etMobileNumber.getText().toString().length() != 11) {
            viewModel.report("A1001-001", "mobile length error");
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.login_mobile_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断验证码的合法性
        if (TextUtils.isEmpty(binding.etSmsVerifyCode.getText().toString())) {
            viewModel.report("A1001-001", "empty sms code");
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.login_sms_code_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断隐私协议的勾选情况
        if (!agreementChecked) {
            viewModel.report("A1001-001", "agreement uncheck");

            // The hint names the three documents with the same wording as the agreement line built
            // in initAgreementText.
            String service = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_service));
            String privacy = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_private));
            String paltform = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_platform));
            String hint = String.format(getResources().getString(R.string.login_check_agreement), service, privacy, paltform);
            Toast.makeText(LumosApplication.getInstance(), hint, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reaching here means all four checks passed in order; the same event is reported without
        // a reason.
        viewModel.report("A1001-001");

        // 首次同意协议时，记录同意状态并完成初始化
        if (!UmSp.INSTANCE.isAgree()) {
            // Consent is stored before the login request is sent, so it stays recorded even if the
            // request then fails.
            UmSp.INSTANCE.userAgree();
            UmengAnalytics.getInstance().init();
        }

        // 发送登录请求
        String mobileNumber = binding.etMobileNumber.getText().toString();
        String smsVerifyCode = binding.etSmsVerifyCode.getText().toString();
        // The country code comes from the same string resource that initViews shows in
        // tvCountryCode.
        String countryCode = getString(R.string.country_code);

        String message = getString(R.string.login_loading);
        showLoading(message);
        // The result arrives through onLoginSucceeded or onLoginFailed, and both hide the loading
        // overlay shown here.
        viewModel.mobileLogin(mobileNumber, countryCode, smsVerifyCode);
    }

    private void onAgreementToggle(View view) {
        // Both toggle handlers flip the same flag, so a tap on the checkbox area followed by one
        // on the text returns it to its previous value.
        agreementChecked = !agreementChecked;

        int bgRes = agreementChecked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck;
        binding.ivAgreementCheck.setImageResource(bgRes);

        final String event = "A1001-008";
        viewModel.report(event, String.valueOf(agreementChecked));
    }

    private void onAgreementIconClick(View view) {
        // Same effect as onAgreementToggle, but bound to the agreement text view rather than the
        // checkbox area.
        agreementChecked = !agreementChecked;

        int bgRes = agreementChecked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck;
        binding.ivAgreementCheck.setImageResource(bgRes);

        final String event = "A1001-008";
        viewModel.report(event, String.valueOf(agreementChecked));
    }

    private void onSendSmsClick(View view) {
        // Ignores taps that reach a disabled button. Disabling it right away blocks a second
        // request before the first one returns.
        if (!view.isEnabled()) {
            return;
        }

        // Disable get sms button
        binding.tvPinCode.setEnabled(false);

        // 显示等待发送验证码的提醒
        String message = getString(R.string.loading_sms_code_text);
        showLoading(message);

        requestSmsCode();

        // Clear sms edit text
        binding.etSmsVerifyCode.getText().clear();
        binding.etSmsVerifyCode.requestFocus();
    }

    private void onBackClick(View view) {
        if (listener != null) {
            listener.onBack();
        }
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    //------------------------------------------------------------------
    //                  EditText TextWatcher Implement
    //------------------------------------------------------------------

    public class MobileNumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 检测号码读的合法性
            String mobileNumber = s.toString();
            // Every edit, including programmatic ones, goes to the view model; its verdict comes
            // back through updateMobileState.
            LoginViewModeImpl viewMod = getViewModel(MobileNumberLoginDialog.this);
            viewMod.checkMobileNumber(mobileNumber);

            // 输入为空时是14sp
            if (TextUtils.isEmpty(mobileNumber)) {
                // getDimension returns pixels, and dividing by density turns that into the number
                // passed to setTextSize. The int cast drops any fraction. Example: 42px at density
                // 3.0 gives 14.
                int size = (int) (getResources().getDimension(R.dimen.font_size_14) / getResources().getDisplayMetrics().density);
                getBinding(MobileNumberLoginDialog.this).etMobileNumber.setTextSize(size);
                getBinding(MobileNumberLoginDialog.this).etMobileNumber.setLetterSpacing(0.0f);

            } else {
                // 输入内容时是24sp
                int size = (int) (getResources().getDimension(R.dimen.font_size_24) / getResources().getDisplayMetrics().density);
                getBinding(MobileNumberLoginDialog.this).etMobileNumber.setTextSize(size);
                // Spacing is 0.2 em while digits are present and 0 when the field is empty, so the
                // hint keeps normal spacing.
                getBinding(MobileNumberLoginDialog.this).etMobileNumber.setLetterSpacing(0.2f);
            }
        }
    }

    public class SmsCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 检测验证码读的合法性
            String smsCode = s.toString();
            // The code check result comes back through updateSmsState.
            getViewModel(MobileNumberLoginDialog.this).checkSmsCode(smsCode);

            // SMS Code Letter Space
            if (TextUtils.isEmpty(smsCode)) {
                getBinding(MobileNumberLoginDialog.this).etSmsVerifyCode.setLetterSpacing(0.0f);
            } else {
                getBinding(MobileNumberLoginDialog.this).etSmsVerifyCode.setLetterSpacing(0.2f);
            }
        }
    }

    //------------------------------------------------------------------
    //                   Other Tools Method
    //------------------------------------------------------------------

    private void initViews() {
        // 限制输入框的最大输入长度
        String mobileNumberLimit = getString(R.string.mobile_number_length_limit);
        // Integer.parseInt throws NumberFormatException if this resource is not a plain integer,
        // so it must stay numeric.
        int limit = Integer.parseInt(mobileNumberLimit);

        // setFilters replaces any filters already on the field with just this length cap.
        InputFilter[] filters = {new InputFilter.LengthFilter(limit)};
        binding.etMobileNumber.setFilters(filters);

        // 初始化手机号码前面的区号文本
        String format = getString(R.string.login_country_code);
        String code = getString(R.string.country_code);
        binding.tvCountryCode.setText(String.format(format, code));

        // 初始化手机号码编辑框
        int size = (int) (getResources().getDimension(R.dimen.font_size_14) / getResources().getDisplayMetrics().density);
        CharSequence mobileNumberHint = getString(R.string.login_mobile_hint);
        setSpannedHint(binding.etMobileNumber, mobileNumberHint.toString(), size);

        CharSequence smsCodeHint = getString(R.string.login_sms_code_hint);
        setSpannedHint(binding.etSmsVerifyCode, smsCodeHint.toString(), size);

        // 初始化获取验证码按钮
        binding.tvPinCode.setEnabled(false);
        // Sending stays disabled until updateMobileState reports a valid number.
        binding.tvPinCode.setOnClickListener(this::onSendSmsClick);

        // 初始化登录按钮
        binding.btLogin.setOnClickListener(this::onLoginClick);

        // 初始化隐私协议文案
        initAgreementText();

        binding.vBack.setOnClickListener(this::onBackClick);
        binding.vClose.setOnClickListener(this::onCloseClick);
    }

    private void initAgreementText() {
        binding.vAgreementCheck.setOnClickListener(this::onAgreementToggle);
        binding.tvAgreement.setOnClickListener(this::onAgreementIconClick);
        // LinkMovementMethod routes taps to the clickable spans set below, and the transparent
        // highlight hides the tap selection colour.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);

        // 链接文本的颜色
        int linkColor = getResources().getColor(R.color.color_21B4FF);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(linkColor);

        // 协议名称文本
        String service = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_service));
        String privacy = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_private));
        String paltform = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_platform));
        // Each of the three titles must occur in this sentence, because their ranges are found
        // with indexOf. A missing title gives -1 and setSpan would throw. A repeated title maps to
        // its first occurrence.
        String agreement = String.format(getResources().getString(R.string.login_agreement), service, privacy, paltform);

        // 提配服务协议
        SpannableString spannableString = new SpannableString(agreement);
        int startIndex = agreement.indexOf(service);
        int endIndex = startIndex + service.length();
        spannableString.setSpan(spanColor, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first constructor argument differs per link (1, 2, 3). onItemClick forwards the
        // position it receives to AgreementActivity.createIntent.
        spannableString.setSpan(new PositionClickableSpan(1, linkColor) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(getDialogContext(MobileNumberLoginDialog.this), position));
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 个人隐私政策
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(linkColor);
        startIndex = agreement.indexOf(privacy);
        endIndex = startIndex + privacy.length();
        spannableString.setSpan(spanColor2, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PositionClickableSpan(2, linkColor) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(getDialogContext(MobileNumberLoginDialog.this), position));
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 平台协议
        ForegroundColorSpan spanColor3 = new ForegroundColorSpan(linkColor);
        startIndex = agreement.indexOf(paltform);
        endIndex = startIndex + paltform.length();
        spannableString.setSpan(spanColor3, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PositionClickableSpan(3, linkColor) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(getDialogContext(MobileNumberLoginDialog.this), position));
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvAgreement.setText(spannableString);
    }

    private void initViewModel() {
        // The view model is built directly by the factory rather than taken from a
        // ViewModelProvider store, so each call creates a new instance held by this dialog.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance());
        viewModel = factory.create(LoginViewModeImpl.class);
        viewModel.setContext(LumosApplication.getInstance());

        // Observers are bound to the view lifecycle owner, which exists only once the view is
        // created, so this runs from onViewCreated.
        viewModel.getSmsCodeLiveData().observe(getViewLifecycleOwner(), this::onSmsSent);
        viewModel.getSmsCodeFailLiveData().observe(getViewLifecycleOwner(), this::onSmsFailed);

        viewModel.getMobileLoginLiveData().observe(getViewLifecycleOwner(), this::onLoginSucceeded);
        viewModel.getLoginFailLiveData().observe(getViewLifecycleOwner(), this::onLoginFailed);

        viewModel.getCheckMobileNumberLiveData().observe(getViewLifecycleOwner(), this::updateMobileState);
        viewModel.getCheckSmsCodeLiveData().observe(getViewLifecycleOwner(), this::updateSmsState);

        viewModel.getFreezeSmsCodeLiveData().observe(getViewLifecycleOwner(), this::updateResendText);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model must exist before the watchers are added, because their afterTextChanged
        // calls into it.
        initViewModel();

        // 增加手机号码编辑框监听器
        binding.etMobileNumber.addTextChangedListener(mobileWatcher);

        // 增加验证码编辑框监听器
        binding.etSmsVerifyCode.addTextChangedListener(smsCodeWatcher);

        // report entrance
        viewModel.report("A1001-000");
    }

    private static void setSpannedHint(EditText edittext, String hint, int textSize) {
        // An empty hint leaves the field's hint unchanged. The second AbsoluteSizeSpan argument
        // makes the size dip, so the hint's size is set apart from the field's text size.
        if (TextUtils.isEmpty(hint)) return;
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(spannableString);
        edittext.setHint(ss);
    }

    private void hideLoading() {
        // Called first by every result observer, so the overlay never outlives a finished request.
        binding.vLoading.setVisibility(View.GONE);
        stopLoadingAnim(binding.ivLoading);
    }

    private void showLoading(String message) {
        binding.vLoading.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(message)) {
            binding.tvLoadingContent.setVisibility(View.VISIBLE);
            binding.tvLoadingContent.setText(message);
        } else {
            binding.tvLoadingContent.setVisibility(View.GONE);
        }

        startLoadingAnim(binding.ivLoading);
    }

    private void startLoadingAnim(View view) {
        if (view == null) {
            return;
        }

        // An attached RotateAnimation is restarted only if it has not started yet; otherwise the
        // loading animation is loaded and attached.
        Animation anim = view.getAnimation();
        if (anim instanceof RotateAnimation) {
            if (!anim.hasStarted()) {
                anim.start();
            }
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            view.startAnimation(anim);
        }
    }

    private void stopLoadingAnim(View view) {
        if (view == null) {
            return;
        }

        Animation anim = view.getAnimation();
        if (anim == null) {
            return;
        }

        // Cancelling and then clearing detaches the animation, so the next startLoadingAnim loads
        // a fresh one.
        anim.cancel();
        view.clearAnimation();
    }

    private void requestSmsCode() {
        String mobileNumber = binding.etMobileNumber.getText().toString();

        // report send event
        smsSendCount += 1;
        viewModel.report("A1001-003", String.valueOf(smsSendCount));

        viewModel.smsVerifyCode(mobileNumber, "");
    }

    private void finishLogin() {
        // The listener hears of completion before dismiss, while the dialog still exists.
        if (listener != null) {
            listener.onFinish();
        }
        this.dismiss();
    }

    /**
     * Host callbacks: onFinish after a successful login, onBack and onClose from the back and
     * close views.
     */
    public interface LoginListener2 {
        void onFinish();

        void onBack();

        void onClose();
    }
}
