/*
 * Lets the user enter a mobile number, request an SMS code, and submit both to the view model's
 * mobile login. On success it returns RESULT_OK to the caller and finishes. Two text watchers are
 * attached in onStart and removed in onStop. They forward each edit to the view model for
 * checking, and the check results come back through LiveData. Those results enable or disable the
 * send-code and submit buttons and show inline error text. Sending a code starts a view-model
 * countdown that disables and relabels the send button until a zero tick re-enables it. The
 * countdown is stopped in onDestroy.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.MobileNumberCheckState;
import com.privilin.lumos.data.entities.SmsCodeCheckState;
import com.privilin.lumos.databinding.LayoutChangeMobileBinding;
import com.privilin.lumos.util.ActivityJumperUtil;
import com.privilin.lumos.viewmode.ChangeMobileViewMode;

import org.jetbrains.annotations.NotNull;

public class ChangeMobileActivity extends BaseActivity {

    /**
     * Login error codes that are shown inline under the SMS code field instead of as a toast (see
     * showLoginError).
     */
    private static final int ERROR_CODE_MOBILE = 30015;

    private static final int ERROR_CODE_SMS = 30016;

    private ChangeMobileViewMode viewModel;

    private LayoutChangeMobileBinding binding;

    /**
     * The watchers are kept as fields so that onStop removes the same instances onStart added. A
     * new instance would not match, and the old watcher would stay attached.
     */
    private final MobileNumberWatcher mobileWatcher = new MobileNumberWatcher();

    private final SmsCodeWatcher smsWatcher = new SmsCodeWatcher();

    /**
     * Stores the caller's name as the from_activity_name extra. onLoginSuccess later turns the
     * name from getFromActivityName into the result intent's target class.
     */
    public static Intent getStartIntent(Context context, String fromActivityName) {
        Intent intent = new Intent(context, ChangeMobileActivity.class);
        intent.putExtra("from_activity_name", fromActivityName);
        return intent;
    }

    /**
     * Sends the current field text as is. The send button is enabled either by
     * onMobileNumberChecked reporting state 2 or by the countdown reaching zero.
     */
    private void sendSmsCode() {
        String mobileNumber = binding.mobileInput.getText().toString();
        viewModel.smsVerifyCode(mobileNumber, "");
    }

    private void initViews() {
        binding.actionBar.tvTitle.setText(R.string.change_mobile_title);
        binding.actionBar.vBack.setOnClickListener(this::onBackClick);
        binding.countryCodeText.setText(String.format(
                getString(R.string.login_country_code), getString(R.string.country_code)));
        binding.pinCodeText.setOnClickListener(this::onSendSmsClick);
        binding.changeMobileButton.setOnClickListener(this::onNextClick);
        // The limit is read from a string resource, so it must parse as an integer, or onCreate
        // throws NumberFormatException.
        int mobileLengthLimit = Integer.parseInt(getString(R.string.mobile_number_length_limit));
        InputFilter lengthFilter = new InputFilter.LengthFilter(mobileLengthLimit);
        InputFilter[] filters = new InputFilter[]{lengthFilter};
        binding.mobileInput.setFilters(filters);
        // getDimension returns pixels, and dividing by density turns them back into dp. This
        // matches the dip flag that setHintWithSize passes to AbsoluteSizeSpan. Example: 14dp at
        // density 3.0 is 42px, and 42 / 3.0 gives 14.
        float fontSize = getResources().getDimension(R.dimen.font_size_14);
        float density = getResources().getDisplayMetrics().density;
        int hintFontSize = (int) (fontSize / density);
        setHintWithSize(binding.mobileInput, getString(R.string.login_mobile_hint), hintFontSize);
        setHintWithSize(binding.smsCodeInput, getString(R.string.login_sms_code_hint), hintFontSize);
        // Both buttons start disabled until a check result from the watchers enables them.
        binding.pinCodeText.setEnabled(false);
        binding.changeMobileButton.setEnabled(false);
    }

    public class MobileNumberWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        /**
         * Every edit sends the full text for checking, and the answer arrives in
         * onMobileNumberChecked. Letter spacing is widened only while text is present, so the hint
         * keeps normal spacing.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString();
            viewModel.checkMobileNumber(s);
            binding.mobileInput.setLetterSpacing(TextUtils.isEmpty(s) ? 0.0f : 0.2f);
        }
    }

    public class SmsCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * The SMS code check result arrives in onSmsCodeChecked. Spacing follows the same
         * empty/non-empty rule as the mobile field.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String s = editable.toString();
            viewModel.checkSmsCode(s);
            binding.smsCodeInput.setLetterSpacing(TextUtils.isEmpty(s) ? 0.0f : 0.2f);
        }
    }

    /**
     * Runs in onCreate before initViews. viewModel must exist before onStart attaches the
     * watchers, because afterTextChanged calls into it.
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(ChangeMobileViewMode.class);
        viewModel.setContext(getApplication());
        viewModel.getSmsCodeLiveData().observe(this, this::onSmsCodeSent);
        viewModel.getSmsCodeFailLiveData().observe(this, this::showSmsCodeError);
        viewModel.getMobileLoginLiveData().observe(this, this::onLoginSuccess);
        viewModel.getLoginFailLiveData().observe(this, this::showLoginError);
        viewModel.getCheckMobileNumberLiveData().observe(this, this::onMobileNumberChecked);
        viewModel.getCheckSmsCodeLiveData().observe(this, this::onSmsCodeChecked);
        viewModel.getFreezeSmsCodeLiveData().observe(this, this::onFreezeCountDown);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * After requesting a code, focus moves to the code field so the user can type it straight
     * away.
     */
    private void onSendSmsClick(View view) {
        if(!view.isEnabled()) {
            return;
        }
        sendSmsCode();
        binding.smsCodeInput.requestFocus();
    }

    private void onNextClick(View view) {
        if(!view.isEnabled()) {
            return;
        }
        login();
    }

    /**
     * The country code comes from the same resource shown in countryCodeText.
     */
    private void login() {
        String mobileNumber = binding.mobileInput.getText().toString();
        String smsCode = binding.smsCodeInput.getText().toString();
        String countryCode = getString(R.string.country_code);
        viewModel.mobileLogin(mobileNumber, smsCode, countryCode);
    }

    /**
     * Receives ticks from the countdown started in onSmsCodeSent. Zero restores the send button's
     * background, enabled state and label. Any other value only relabels it by formatting the
     * number into login_resend_sms_code.
     */
    private void onFreezeCountDown(Long countDown) {
        if(countDown == 0) {
            binding.pinCodeText.setBackgroundResource(R.drawable.shape_round_btn);
            binding.pinCodeText.setEnabled(true);
            binding.pinCodeText.setText(R.string.pin_code);
        }else {
            String countDownText = String.format(
                    getString(R.string.login_resend_sms_code), countDown);
            binding.pinCodeText.setText(countDownText);
        }
    }

    /**
     * Codes 30015 and 30016 turn the SMS line red, show the message inline and return without a
     * toast. Any other code shows a toast with the message. If the message is empty or null, the
     * toast uses the generic network error string.
     */
    private void showLoginError(ErrorInfo errorInfo) {
        int errorCode = errorInfo.code;
        if(errorCode == ERROR_CODE_MOBILE || errorCode == ERROR_CODE_SMS) {
            binding.smsCodeLine.setBackgroundResource(R.color.color_FF6464);
            binding.smsCodeErrorText.setText(errorInfo.message);
            binding.smsCodeErrorText.setVisibility(View.VISIBLE);
            return;
        }
        String errorMessage;
        if(TextUtils.isEmpty(errorInfo.message)) {
            errorMessage = getString(R.string.normal_network_error);
        }else {
            errorMessage = errorInfo.message;
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * The token is not used here. The result intent carries code "1" and targets the class
     * ActivityJumperUtil returns for the caller's name. Finishing delivers RESULT_OK to the
     * caller.
     */
    private void onLoginSuccess(String accessToken) {
        String from = getFromActivityName();
        Intent intent = new Intent(mContext, ActivityJumperUtil.getActivityClass(from));
        intent.putExtra("code", "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * State 2 clears the error and enables both submit and send-code. State 1 clears the error but
     * disables both buttons. Any other state draws the line red, shows the state's message and
     * disables both buttons.
     */
    private void onMobileNumberChecked(@NotNull MobileNumberCheckState mobileNumberCheckState) {
        switch (mobileNumberCheckState.state) {
            case 1:
                binding.mobileBottomLine.setBackgroundResource(R.color.white_transparent_40);
                binding.mobileErrorText.setText("");
                binding.mobileErrorText.setVisibility(View.INVISIBLE);
                binding.changeMobileButton.setEnabled(false);
                binding.pinCodeText.setEnabled(false);
                break;
            case 2:
                binding.mobileBottomLine.setBackgroundResource(R.color.white_transparent_40);
                binding.mobileErrorText.setText("");
                binding.mobileErrorText.setVisibility(View.INVISIBLE);
                binding.changeMobileButton.setEnabled(true);
                binding.pinCodeText.setEnabled(true);
                break;
            default:
                binding.mobileBottomLine.setBackgroundResource(R.color.color_FF6464);
                binding.mobileErrorText.setText(mobileNumberCheckState.message);
                binding.mobileErrorText.setVisibility(View.VISIBLE);
                binding.changeMobileButton.setEnabled(false);
                binding.pinCodeText.setEnabled(false);
                break;
        }

    }

    /**
     * Submit is enabled purely by whether the SMS field has text, whatever the check state is. So
     * a non-empty code re-enables submit even while its error text is visible, overriding what
     * onMobileNumberChecked set.
     */
    private void onSmsCodeChecked(@NotNull SmsCodeCheckState smsCodeCheckState) {
        if(smsCodeCheckState.state == 1) {
            binding.smsCodeLine.setBackgroundResource(R.color.white_transparent_40);
            binding.smsCodeErrorText.setText("");
            binding.smsCodeErrorText.setVisibility(View.INVISIBLE);
        }else {
            binding.smsCodeLine.setBackgroundResource(R.color.color_FF6464);
            binding.smsCodeErrorText.setText(smsCodeCheckState.message);
            binding.smsCodeErrorText.setVisibility(View.VISIBLE);
        }
        boolean isEmpty = TextUtils.isEmpty(binding.smsCodeInput.getText().toString());
        binding.changeMobileButton.setEnabled(!isEmpty);
    }

    /**
     * An empty or null hint leaves the existing hint as it is. The size span covers the whole
     * hint, and with true as its second argument the size is read as dp.
     */
    private void setHintWithSize(EditText editText, String hint, int size) {
        if(TextUtils.isEmpty(hint)) {
            return;
        }
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString = new SpannedString(spannableString);
        editText.setHint(spannedString);
    }

    /**
     * Always shows the generic network error string, whatever errorInfo holds.
     */
    private void showSmsCodeError(ErrorInfo errorInfo) {
        Toast.makeText(this, getString(R.string.normal_network_error),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The nonce is not used here. The send button is disabled and given a different background. It
     * stays that way until onFreezeCountDown receives zero from the countdown started with 60 *
     * 1000 and 1000.
     */
    private void onSmsCodeSent(String nonce) {
        binding.pinCodeText.setBackgroundResource(R.drawable.freeze_sms_code_bg);
        binding.pinCodeText.setEnabled(false);
        viewModel.startSmsVerifyCodeFreezeCountDown(60 * 1000L, 1000L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutChangeMobileBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        observeViewModel();
        initViews();
    }

    /**
     * Stops the countdown so it no longer posts ticks once the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.stopSmsVerifyCodeFreezeCountDown();
    }

    /**
     * Pairs with onStop, so each start adds exactly one of each watcher. Adding a watcher again
     * without removing it would run its check twice per edit.
     */
    @Override
    public void onStart() {
        super.onStart();
        binding.mobileInput.addTextChangedListener(mobileWatcher);
        binding.smsCodeInput.addTextChangedListener(smsWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.mobileInput.removeTextChangedListener(mobileWatcher);
        binding.smsCodeInput.removeTextChangedListener(smsWatcher);
    }
}
