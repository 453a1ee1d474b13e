/*
 * Shows a screen where the user types an invite code of letters and digits and submits it for
 * binding. The confirm button checks that the code has exactly INVITE_CODE_LENGTH characters, then
 * hides the keyboard, shows a loading dialog and hands the code to InviteCodeViewMode. The outcome
 * comes back through two LiveData observers registered in initViewModel, which report the result,
 * close the dialog and show a toast. onCreate runs initViewModel before initViews, so viewModel is
 * set before any click listener can use it.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.databinding.LayoutBindInviteCodeBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.viewmode.InviteCodeViewMode;

public class InviteCodeBindActivity extends BaseActivity {

    private static final int INVITE_CODE_LENGTH = 6;

    private LayoutBindInviteCodeBinding binding;

    private InviteCodeViewMode viewModel;

    private LoadingDialog loadingDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteCodeBindActivity.class);
        context.startActivity(intent);
    }

    /**
     * Static accessor the anonymous layout listener uses to reach the binding.
     */
    public static LayoutBindInviteCodeBinding getBinding(InviteCodeBindActivity activity) {
        return activity.binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutBindInviteCodeBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        initViewModel();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        showSoftKeyboard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same event code as the toolbar back arrow, so both ways of leaving are reported alike.
        viewModel.report("F1001-103");
    }

    private void initViewModel() {
        viewModel = createViewMode(InviteCodeViewMode.class);

        // Success closes the screen; failure leaves it open so the code can be edited and
        // submitted again.
        viewModel.getBindSuccessLiveData().observe(this, code -> {
            onBindSucceeded(code);
        });

        viewModel.getBindFailLiveData().observe(this, error -> {
            onBindFailed(error);
        });
    }

    private void initViews() {
        binding.actionBar.tvTitle.setText(R.string.invite_code_bind_action_bar_title);
        binding.actionBar.vBack.setOnClickListener(this::onBackClick);

        binding.codeInput.setFocusable(true);
        binding.codeInput.setFocusableInTouchMode(true);
        binding.codeInput.requestFocus();

        binding.contentLayout.setFocusable(true);
        binding.contentLayout.setFocusableInTouchMode(true);
        binding.codeLayout.setFocusable(true);
        binding.codeLayout.setFocusableInTouchMode(true);

        binding.codeInput.addTextChangedListener(new CodeTextWatcher());

        // Accepts only ASCII letters and digits, while getInputType reports plain text so the
        // keyboard offers letters rather than a numeric pad.
        binding.codeInput.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @NonNull
            @Override
            public char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }
        });

        binding.bindTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the gradient is built once, on the first layout that gives the
                // title a measured width.
                getBinding(InviteCodeBindActivity.this).bindTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int beginColor = getResources().getColor(R.color.color_FF81E2);
                int endColor = getResources().getColor(R.color.color_8696FC);
                // The gradient runs horizontally from x = 0 to the title's measured width and
                // repeats beyond it.
                LinearGradient linear = new LinearGradient(0, 0, getBinding(InviteCodeBindActivity.this).bindTitle.getMeasuredWidth(), 0,
                        beginColor, endColor, Shader.TileMode.REPEAT);
                getBinding(InviteCodeBindActivity.this).bindTitle.getPaint()
                        .setShader(linear);
                // Text is set after the shader is on the paint, so it is drawn with the gradient.
                getBinding(InviteCodeBindActivity.this).bindTitle.setText(R.string.invite_code_bind_title);
            }
        });

        binding.bindButton.setOnClickListener(this::onConfirmClick);
    }

    private void onBackClick(View view) {
        viewModel.report("F1001-103");
        finish();
    }

    private void onConfirmClick(View view) {
        String code = binding.codeInput.getText().toString();
        // Empty and wrong-length input show the same message; for example "ab12c" (5 characters)
        // is rejected and nothing is sent.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(view.getContext(), getString(R.string.invite_code_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (code.length() != INVITE_CODE_LENGTH) {
            Toast.makeText(view.getContext(), getString(R.string.invite_code_length_error), Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard();
        showLoading();
        viewModel.bindInviteCode(code);
    }

    private void onBindSucceeded(String code) {
        // Reports the bind event with "1" here and "0" on failure.
        viewModel.report("F1001-102", "1");
        hideLoading();
        // The toast uses the application context, so it does not depend on this activity, which
        // finishes on the next line.
        Toast.makeText(LumosApplication.getAppContext(), getString(R.string.invite_code_bind_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onBindFailed(ErrorInfo error) {
        viewModel.report("F1001-102", "0");
        hideLoading();
        Toast.makeText(LumosApplication.getAppContext(), getString(R.string.invite_code_bind_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a new dialog on each accepted submit and registers it as an observer of this
     * activity's lifecycle; hideLoading dismisses only the one held in loadingDialog.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getString(R.string.invite_code_binding));
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    private void hideLoading() {
        // Null until the first submit, so a result arriving before any dialog was shown does
        // nothing here.
        if (loadingDialog == null) {
            return;
        }

        loadingDialog.dismiss();
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it open, and this runs on
        // every onStart, so an already visible keyboard can be hidden by it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so codeInput must be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(binding.codeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public class CodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text gets no letter spacing and the 16 size; typed text gets 0.2 em spacing
            // and the 24 size.
            String code = s.toString();
            binding.codeInput.setLetterSpacing(TextUtils.isEmpty(code) ? 0f : 0.2f);
            // getDimension returns pixels; dividing by density and truncating to int gives the
            // value handed to setTextSize, which reads it in sp. For instance 72 px at density 3.0
            // gives 24.
            int textSize = (int) ((TextUtils.isEmpty(code) ? getResources().getDimension(R.dimen.font_size_16) :
                    getResources().getDimension(R.dimen.font_size_24)) / getResources().getDisplayMetrics().density);
            binding.codeInput.setTextSize(textSize);
        }
    }
}
