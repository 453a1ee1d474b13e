/*
 * Shows the agreement menu: the back icon closes the page, and each of the three rows opens
 * AgreementActivity with its own fixed integer: 1 for the service row, 2 for privacy and 3 for
 * platform.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.databinding.LayoutMeAgreementBinding;

/**
 * 我的-协议。
 */
public class MeAgreementActivity extends BaseActivity {

    /**
     * All three rows share this launcher, so they differ only in the integer passed to
     * AgreementActivity.createIntent.
     */
    private void openAgreement(int platform) {
        startActivity(AgreementActivity.createIntent(mContext, platform));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MeAgreementActivity.class);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onServiceClicked(View view) {
        openAgreement(1);
    }
    private void onPrivacyClicked(View view) {
        openAgreement(2);
    }

    private void onPlatformClicked(View view) {
        openAgreement(3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding stays a local variable because only the listeners set up below use it.
        LayoutMeAgreementBinding binding = LayoutMeAgreementBinding
                .inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.ivMeAgreementBack.setOnClickListener(this::onBackClicked);
        binding.vMeAgreementService.setOnClickListener(this::onServiceClicked);
        binding.vMeAgreementPrivacy.setOnClickListener(this::onPrivacyClicked);
        binding.vMeAgreementPlatform.setOnClickListener(this::onPlatformClicked);
    }
}
