/*
 * Shows the first logoff step: the number as returned by the view model's getMobile, a clickable
 * logoff agreement, and a next-step button that opens LogoffReasonActivity with the same number.
 * The number arrives as an intent extra read by initData. The screen also closes itself when a
 * local broadcast with action logoff arrives, which LogoffDoingActivity sends when its countdown
 * ends.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.databinding.LayoutLogoffBinding;
import com.privilin.lumos.viewmode.LogoffViewMode;

import spans.PositionClickableSpan;

import org.jetbrains.annotations.NotNull;

public class LogoffActivity extends BaseActivity {

    /**
     * Extra key written by createIntent and read by initData.
     */
    private static final String KEY_MOBILE_NUMBER = "mobile_number";

    /**
     * Stays null if the intent or extra is missing, and is passed on unchanged to
     * LogoffReasonActivity.
     */
    private String mobileNumber;

    private LayoutLogoffBinding binding;
    private LogoffViewMode viewModel;

    private void setupAgreementText() {
        int color = getResources().getColor(R.color.color_21B4FF);
        ForegroundColorSpan span = new ForegroundColorSpan(color);

        String logoffAgreement = String.format(getString(R.string.login_agreement_on_book), getString(R.string.agreement_logoff));
        String content = String.format(getResources().getString(R.string.logoff_agreement), logoffAgreement);

        SpannableString spannableString = new SpannableString(content);
        int start = content.indexOf(logoffAgreement);
        int end = start + logoffAgreement.length();
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Position 4 is handed to AgreementActivity when the title is tapped.
        spannableString.setSpan(new PositionClickableSpan(4, color) {
            @Override
            public void onItemClick(int position) {
                startActivity(AgreementActivity.createIntent(mContext, position));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Needed so the ClickableSpan receives taps.
        binding.tvLogoffAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvLogoffAgreement.setText(spannableString);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mobileNumber = intent.getStringExtra(KEY_MOBILE_NUMBER);
        }
    }

    public static Intent createIntent(@NotNull Context context, @NotNull String mobileNumber) {
        Intent intent = new Intent(context, LogoffActivity.class);
        intent.putExtra(KEY_MOBILE_NUMBER, mobileNumber);
        return intent;
    }

    private void setupViews() {
        binding.vLogoffActionBar.tvTitle.setText(R.string.logoff_title);
        binding.vLogoffActionBar.vBack.setOnClickListener(this::onCloseClicked);

        binding.tvLogoffMobileNumber.setText(String.format(getString(R.string.logoff_mobile_number), viewModel.getMobile(mobileNumber)));

        setupAgreementText();

        binding.tvLogoffNextStep.setOnClickListener(this::onLogoffClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onLogoffClicked(View view) {
        startActivity(LogoffReasonActivity.createIntent(mContext, mobileNumber));
    }

    /**
     * Checks the action so only the logoff broadcast closes this screen.
     */
    private void onLogoffBroadcast(Context context, Intent intent){
        if ("logoff".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutLogoffBinding.inflate(LayoutInflater.from(mContext));
        // The view model must exist, and initData must run, before setupViews, which formats
        // mobileNumber through viewModel.getMobile.
        viewModel = createViewMode(LogoffViewMode.class);

        setContentView(binding.getRoot());

        initData();
        setupViews();

        // Uses the same action string that LogoffDoingActivity.ACTION_LOGOFF holds.
        registerLocalBroadcast("logoff", this::onLogoffBroadcast);
    }
}
