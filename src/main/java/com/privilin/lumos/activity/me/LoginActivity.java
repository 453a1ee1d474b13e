/*
 * Runs phone-number login by SMS code: the user types a number, asks for a code, types the code,
 * accepts the agreements and submits. Text watchers pass every edit to the view model for
 * checking, and the LiveData observers set up in bindViewModel feed results back to update the
 * error lines, enable or disable the send-code button and drive its resend countdown. Submitting
 * shows a loading dialog until success or failure arrives. The screen then finishes with RESULT_OK
 * and a KEY_RESULT_HANDLE extra, or with RESULT_CANCELED on close or back, and most user steps are
 * reported to the view model under codes beginning A1001.
 */
package com.privilin.lumos.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.OAuthLoginActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.MobileNumberCheckState;
import com.privilin.lumos.data.entities.SmsCodeCheckState;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.databinding.LayoutLoginBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.LoginViewModeImpl;

import com.privilin.lumos.business.UmengAnalytics;
import spans.PositionClickableSpan;

import org.jetbrains.annotations.NotNull;

public class LoginActivity extends BaseActivity {

    public static final String TAG = "LoginActivity";

    /**
     * Created anew by each showLoading call and null until the first login attempt, which is why
     * dismissLoading checks it.
     */
    private LoadingDialog loadingDialog;
    private final MobileNumberWatcher mobileWatcher = new MobileNumberWatcher();
    private final SmsCodeWatcher smsWatcher = new SmsCodeWatcher();
    /**
     * Counts send-code taps; reportAndVerifySms pre-increments it, so the first request reports 1,
     * the second 2.
     */
    private int sendCount = 0;
    /**
     * Flipped by both the checkbox container and the agreement text; onLoginClicked refuses to
     * submit while it is false.
     */
    private boolean agreementChecked = false;


    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;
    /**
     * Values of the KEY_RESULT_HANDLE extra returned to the caller: 0 after a login whose
     * battleChance is true or a null score result, 1 with a ScoreTransData under
     * KEY_RESULT_SCORE_TRANS_EXTRA, and 2 when battleChance is false.
     */
    public static final int HANDLE_NONE = 0;
    public static final int HANDLE_SCORE_TRANS = 1;
    public static final int HANDLE_LOGIN_NOT_SUCCESS = 2;
    public static final String KEY_RESULT_HANDLE = "key_result_handle";
    public static final String KEY_RESULT_SCORE_TRANS_EXTRA = "key_result_score_trans_extra";

    /**
     * Error codes shown inline under the SMS field by showLoginError; any other code gets a
     * generic network toast instead.
     */
    private static final int ERROR_CODE_MOBILE_INVALID = 30015;
    private static final int ERROR_CODE_SMS_INVALID = 30016;

    private void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public static void startLoginActivity(@NotNull Context context) {
        context.startActivity(createIntent(context));
    }


    private LayoutLoginBinding binding;
    private LoginViewModeImpl viewModel;

    public static Intent createIntent(@NotNull Context context) {
        return new Intent(context, OAuthLoginActivity.class);
    }

    /**
     * Passes an empty second argument to smsVerifyCode; the outcome comes back through
     * onSmsCodeSent or onSmsFail.
     */
    private void reportAndVerifySms() {
        String mobileNumber = binding.mobileNumber.getText().toString();
        viewModel.report("A1001-003", String.valueOf(++sendCount));
        viewModel.smsVerifyCode(mobileNumber, "");
    }

    /**
     * Builds the agreement line from three formatted titles and makes each one coloured,
     * underlined and clickable, opening AgreementActivity at position 1, 2 or 3.
     */
    private void setupAgreementText() {
        binding.agreementCheckContainer.setOnClickListener(this::onAgreementToggled);
        binding.agreementText.setOnClickListener(this::onAgreementTextClicked);
        // ClickableSpans only receive taps when the TextView has a LinkMovementMethod; the
        // transparent highlight hides the background flash on tap.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementText.setHighlightColor(Color.TRANSPARENT);

        int color = getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        String protocol = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_service));
        String privacy = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_private));
        String platform = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_platform));
        String content = String.format(getResources().getString(R.string.login_agreement), protocol, privacy, platform);
        SpannableString spannableString = new SpannableString(content);

        // indexOf takes the first occurrence, so each title must appear in content; a missing
        // title gives -1 and an invalid span range.
        int start = content.indexOf(protocol);
        int end = start + protocol.length();
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PositionClickableSpan(1, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(mContext, position));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A span object can be attached to a Spannable only once, and setting it again just moves
        // it, so each title needs its own ForegroundColorSpan.
        span = new ForegroundColorSpan(color);
        start = content.indexOf(privacy);
        end = start + privacy.length();
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PositionClickableSpan(2, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(mContext, position));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span = new ForegroundColorSpan(color);
        start = content.indexOf(platform);
        end = start + platform.length();
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PositionClickableSpan(3, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(mContext, position));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.agreementText.setText(spannableString);
    }


    private void setupViews() {
        binding.closeContainer.setOnClickListener(this::onCloseClicked);
        // The resource must hold a plain integer or parseInt throws; this only caps typing, while
        // onLoginClicked separately requires exactly 11 characters.
        int number_length_limit = Integer.parseInt(getString(R.string.mobile_number_length_limit));
        binding.mobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number_length_limit)});

        binding.countryCode.setText(String.format(getString(R.string.login_country_code), getString(R.string.country_code)));

        // Converts the dimension from pixels back to dp, for example 42 px at density 3 gives 14,
        // because setHintWithSize builds its span with dip set to true.
        float size = getResources().getDimension(R.dimen.font_size_14)/getResources().getDisplayMetrics().density;
        int hintSize = (int) size;
        setHintWithSize(binding.mobileNumber, getString(R.string.login_mobile_hint), hintSize);
        setHintWithSize(binding.smsVerifyCode, getString(R.string.login_sms_code_hint), hintSize);
        // Starts disabled. It is enabled only when updateMobileState reports state 2 with no code
        // pending, when sending fails, or when the resend countdown reaches -1.
        binding.pinCode.setEnabled(false);
        binding.pinCode.setOnClickListener(this::onSendSmsClicked);
        binding.loginButton.setOnClickListener(this::onLoginClicked);

        setupAgreementText();
    }

    /**
     * Observers are bound to this activity's lifecycle, so callbacks only arrive while it is at
     * least started and stop after destroy.
     */
    private void bindViewModel() {
        viewModel = getViewModelProvider().get(LoginViewModeImpl.class);
        viewModel.setContext(getApplication());
        viewModel.getSmsCodeLiveData().observe(this, this::onSmsCodeSent);
        viewModel.getSmsCodeFailLiveData().observe(this, this::onSmsFail);
        viewModel.getMobileLoginLiveData().observe(this, this::onLoginSuccess);
        viewModel.getLoginFailLiveData().observe(this, this::showLoginError);
        viewModel.getCheckMobileNumberLiveData().observe(this, this::updateMobileState);
        viewModel.getCheckSmsCodeLiveData().observe(this, this::updateSmsState);
        viewModel.getFreezeSmsCodeLiveData().observe(this, this::updateResendCountdown);
        viewModel.getTransVipDayLiveData().observe(this, this::onScoreTransResult);
    }

    private void onAgreementToggled(View view) {
        agreementChecked = !agreementChecked;
        binding.agreementCheck.setImageResource(agreementChecked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
        viewModel.report("A1001-008", String.valueOf(agreementChecked));
    }

    /**
     * Tapping anywhere on the agreement text toggles the box exactly as the checkbox container
     * does.
     */
    private void onAgreementTextClicked(View view) {
        agreementChecked = !agreementChecked;
        binding.agreementCheck.setImageResource(agreementChecked ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
        viewModel.report("A1001-008", String.valueOf(agreementChecked));
    }

    private void onCloseClicked(View view) {
        viewModel.report("A1001-002");
        finishWithCancel();
    }

    private void onSendSmsClicked(View view) {
        // Ignores taps while disabled; disabling at once stops repeated taps from sending several
        // requests before onSmsCodeSent or onSmsFail answers.
        if (!view.isEnabled()) {
            return;
        }
        binding.pinCode.setEnabled(false);
        reportAndVerifySms();
        // Clearing the old code also fires the SMS watcher, which re-checks the now empty field.
        binding.smsVerifyCode.getText().clear();
        binding.smsVerifyCode.requestFocus();
    }

    /**
     * Checks run in order: empty number, length not 11, empty code, agreement unchecked; the first
     * failure reports its reason, shows a toast and stops.
     */
    private void onLoginClicked(View view) {
        if (TextUtils.isEmpty(binding.mobileNumber.getText().toString())) {
            viewModel.report("A1001-001", "empty mobile");
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.login_mobile_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        if (binding.mobileNumber.getText().toString().length() != 11) {
            viewModel.report("A1001-001", "mobile length error");
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.login_mobile_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(binding.smsVerifyCode.getText().toString())) {
            viewModel.report("A1001-001", "empty sms code");
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.login_sms_code_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!agreementChecked) {
            viewModel.report("A1001-001", "agreement uncheck");
            String protocol = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_service));
            String privacy = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_private));
            String platform = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_platform));
            String content = String.format(getResources().getString(R.string.login_check_agreement), protocol, privacy, platform);
            Toast.makeText(LumosApplication.getAppContext(), content, Toast.LENGTH_SHORT).show();
            return;
        }

        viewModel.report("A1001-001");
        // The first accepted login records consent, and only then is analytics initialised.
        if (!UmSp.INSTANCE.isAgree()) {
            UmSp.INSTANCE.userAgree();
            UmengAnalytics.getInstance().init();
        }
        String mobileNumber = binding.mobileNumber.getText().toString();
        String smsCode = binding.smsVerifyCode.getText().toString();
        String countryCode = getString(R.string.country_code);

        // The dialog opened here is dismissed by showLoginError or onLoginSuccess.
        showLoading();
        viewModel.mobileLogin(mobileNumber, countryCode, smsCode);
    }

    @Override
    public void onBackPressed() {
        viewModel.report("A1001-002");
        finishWithCancel();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews runs before bindViewModel; this works because the listeners it sets read
        // viewModel only when tapped, and the text watchers are added later in onStart.
        binding = LayoutLoginBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupViews();
        bindViewModel();
        viewModel.report("A1001-000");
        // Default result, so any finish that skips finishWithResult reports a cancel to the
        // caller.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown held in the view model.
        viewModel.stopSmsVerifyCodeFreezeCountDown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Watchers are attached only while started and removed in onStop, so the same instances
        // are never registered twice.
        binding.mobileNumber.addTextChangedListener(mobileWatcher);
        binding.smsVerifyCode.addTextChangedListener(smsWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mobileNumber.removeTextChangedListener(mobileWatcher);
        binding.smsVerifyCode.removeTextChangedListener(smsWatcher);
    }

    private void finishWithResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateResendCountdown(Long leftTime) {
        // -1 ends the countdown and restores the normal send button; any other value is formatted
        // into the resend text.
        if (leftTime == -1) {
            binding.pinCode.setBackgroundResource(R.drawable.shape_round_btn);
            binding.pinCode.setEnabled(true);
            binding.pinCode.setText(R.string.pin_code);
        } else {
            String pinCode = String.format(getString(R.string.login_resend_sms_code), leftTime);
            binding.pinCode.setText(pinCode);
        }
    }

    private void showLoginError(ErrorInfo errorInfo) {
        dismissLoading();
        // A null or empty message is reported as the text "empty message".
        String error = TextUtils.isEmpty(errorInfo.message) ? "empty message" : errorInfo.message;
        viewModel.report("A1001-007", error);

        // Both the mobile-invalid and SMS-invalid codes put the server message under the code
        // field; every other error shows a fixed network message.
        boolean showSmsError = errorInfo.code == ERROR_CODE_SMS_INVALID || errorInfo.code == ERROR_CODE_MOBILE_INVALID;
        if (showSmsError) {
            binding.smsCodeLine.setBackgroundResource(R.color.color_FF6464);
            binding.smsCodeError.setText(errorInfo.message);
            binding.smsCodeError.setVisibility(View.VISIBLE);
        } else {
            String errorMsg = getString(R.string.normal_network_error);
            Toast.makeText(LumosApplication.getAppContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoginSuccess(Boolean battleChance) {
        dismissLoading();
        viewModel.report("A1001-006");
        String loginSuccess = getString(R.string.login_success);
        Toast.makeText(LumosApplication.getAppContext(), loginSuccess, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // battleChance true gives HANDLE_NONE, false gives HANDLE_LOGIN_NOT_SUCCESS.
        intent.putExtra(KEY_RESULT_HANDLE, battleChance ? HANDLE_NONE : HANDLE_LOGIN_NOT_SUCCESS);
        finishWithResult(intent);
    }

    private void updateMobileState(@NotNull MobileNumberCheckState state) {
        // Only state 2 clears the error and can enable sending, and only while the view model is
        // not still waiting for a code; state 3 shows the message in red; any other state clears
        // the error but keeps sending disabled.
        switch (state.state) {
            case 2:
                binding.mobileBottomLine.setBackgroundResource(R.color.white_transparent_40);
                binding.mobileError.setText("");
                binding.mobileError.setVisibility(View.INVISIBLE);
                binding.pinCode.setEnabled(!viewModel.isWaitSmsCode());
                break;
            case 3:
                binding.mobileBottomLine.setBackgroundResource(R.color.color_FF6464);
                binding.mobileError.setText(state.message);
                binding.mobileError.setVisibility(View.VISIBLE);
                binding.pinCode.setEnabled(false);
                break;
            default:
                binding.mobileBottomLine.setBackgroundResource(R.color.white_transparent_40);
                binding.mobileError.setText("");
                binding.mobileError.setVisibility(View.INVISIBLE);
                binding.pinCode.setEnabled(false);
        }
    }

    private void updateSmsState(@NotNull SmsCodeCheckState state) {
        // Only state 1 clears the error; states 2, 3 and any other value show the message with a
        // red line.
        switch (state.state) {
            case 1:
                binding.smsCodeLine.setBackgroundResource(R.color.white_transparent_40);
                binding.smsCodeError.setText("");
                binding.smsCodeError.setVisibility(View.INVISIBLE);
                break;
            case 2:
            case 3:
            default:
                binding.smsCodeLine.setBackgroundResource(R.color.color_FF6464);
                binding.smsCodeError.setText(state.message);
                binding.smsCodeError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Either branch finishes with RESULT_OK; the 0 written here equals HANDLE_NONE.
     */
    private void onScoreTransResult(ScoreTransData data) {
        Intent intent = new Intent();
        if (data != null) {
            intent.putExtra(KEY_RESULT_HANDLE, HANDLE_SCORE_TRANS);
            intent.putExtra(KEY_RESULT_SCORE_TRANS_EXTRA, data);
        } else {
            intent.putExtra(KEY_RESULT_HANDLE, 0);
        }
        finishWithResult(intent);
    }

    /**
     * Wraps the hint in an AbsoluteSizeSpan so the hint gets its own size apart from the typed
     * text; an empty hint leaves the field's existing hint.
     */
    private void setHintWithSize(EditText text, String hint, int size) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(spannableString));
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getString(R.string.login_loading));
        // Registers the dialog to receive this activity's lifecycle events.
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    private void onSmsFail(ErrorInfo errorInfo) {
        viewModel.report("A1001-005");
        // Re-enables sending so the user can retry at once; no countdown is started on failure.
        binding.pinCode.setEnabled(true);
        String errorMsg = getString(R.string.normal_network_error);
        Toast.makeText(LumosApplication.getAppContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    private void onSmsCodeSent(String sessionId) {
        viewModel.report("A1001-004");
        // Locks the button and starts a 60000 ms countdown in 1000 ms steps, whose values arrive
        // through updateResendCountdown.
        binding.pinCode.setBackgroundResource(R.drawable.freeze_sms_code_bg);
        binding.pinCode.setEnabled(false);
        viewModel.startSmsVerifyCodeFreezeCountDown(60000L, 1000L);
    }


    /**
     * Sends each edit of the number field to the view model; results return through
     * updateMobileState.
     */
    public class MobileNumberWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            viewModel.checkMobileNumber(text);
            // Letter spacing of 0.2 em applies only when there is text, so the hint keeps normal
            // spacing.
            binding.mobileNumber.setLetterSpacing(TextUtils.isEmpty(text) ? 0 : 0.2f);
        }
    }

    /**
     * Same pattern for the code field; results return through updateSmsState.
     */
    public class SmsCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            viewModel.checkSmsCode(text);
            binding.smsVerifyCode.setLetterSpacing(TextUtils.isEmpty(text) ? 0 : 0.2f);
        }
    }

    @Override
    public void finish() {
        // Logs the login state on every finish, whichever path led to it.
        HmLog.logV(TAG, "finish: is user login " + viewModel.isUserLogin());
        super.finish();
    }
}
