/*
 * Runs the settings screen, where click handlers wired through view binding open the account,
 * invite, service and agreement screens, copy the share invite code, and start logout.
 * SettingViewMode supplies the invite state and analytics reports, and it publishes logout success
 * or error through LiveData. Logout can start from the confirmation dialog or when the account
 * screen returns state 2. Both paths end in onLogoutSuccess, which sets the runtime flag, returns
 * RESULT_OK with SCENE_LOGOUT under KEY_SCENE, and finishes.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.RuntimeFlags;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.ContractServiceActivity;
import com.privilin.lumos.activity.me.InviteCodeBindActivity;
import com.privilin.lumos.activity.me.MeAgreementActivity;
import com.privilin.lumos.activity.me.MeInfoActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.databinding.ActivitySettingBinding;
import com.privilin.lumos.dialog.HmAlertDialog;
import com.privilin.lumos.viewmode.SettingViewMode;

public class SettingActivity extends BaseActivity {
    /**
     * Result extra key; onLogoutSuccess puts SCENE_LOGOUT under it so the calling screen can tell
     * that this screen closed because of a logout.
     */
    public static final String KEY_SCENE = "key_scene";
    public static final int SCENE_NORMAL = 0;
    public static final int SCENE_LOGOUT = 1;
    private ActivitySettingBinding binding;
    private SettingViewMode viewModel;
    /**
     * Built on the first logout click and then reused, so its settings and lifecycle observer are
     * applied only once.
     */
    private HmAlertDialog logoutDialog;
    /**
     * Launches the account screen and routes its result through parseResult to onInfoResult.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    private Spannable createInviteTipsText() {
        String buttonText = getString(R.string.me_invite_code_tips_highlight);
        String allText = String.format(getString(R.string.me_invite_code_tips), buttonText);
        Spannable show = new SpannableString(allText);
        // The formatted tip must contain the highlight text, or indexOf returns -1 and the span
        // range is invalid. For example, with a tip of "Tap here" and a highlight of "here", start
        // is 4 and end is 8.
        int start = allText.indexOf(buttonText);
        int end = start + buttonText.length();
        // With an inclusive-exclusive span, text inserted at start takes the colour and text
        // inserted at end does not.
        show.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FACC3D)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return show;
    }

    private void openInviteReward() {
        viewModel.report("E1001-300");
        InviteRewardActivity.Companion.StartActivity(mContext);
        // Hides the new-invite dot at once; onInviteRewardClicked then stores the read flag so it
        // stays hidden.
        binding.imgNewInvite.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        binding.back.setOnClickListener((this::onBackClicked));
        binding.account.setOnClickListener(this::onMeInfoClicked);
        binding.llInviteLogs.setOnClickListener(this::onInviteRewardClicked);
        binding.tvInviteCodeTip.setText(createInviteTipsText());
        this.binding.vInviteCode.setOnClickListener(this::onInviteCodeBindClicked);
        this.binding.vMyInviteCode.setOnClickListener(this::copyInviteCode);
        this.binding.vSettingContribute.setOnClickListener(this::openSubmitMaterial);
        this.binding.vMeService.setOnClickListener(this::onContractServiceClicked);
        this.binding.vMePlatformProtocol.setOnClickListener(this::onMeAgreementClicked);
        this.binding.tvMeInfoLogout.setOnClickListener(this::onLogoutClicked);

        String version = String.format(getString(R.string.me_version), "1.6.2");
        String copyright = getString(R.string.home_sub_title) + " " + version + "\n" + getString(R.string.hm_copyright);
        binding.tvPrivilinProduce.setText(copyright);
    }


    private void observeViewModel() {
        // Click handlers and onStart dereference viewModel, so it has to be assigned in onCreate
        // before any click or onStart can run.
        viewModel = createViewMode(SettingViewMode.class);
        viewModel.getLogoutLiveData().observe(this, this::onLogoutSuccess);
        viewModel.getLogoutErrorLiveData().observe(this, this::onLogoutError);
    }

    private void openMeInfo() {
        Intent intent = MeInfoActivity.createIntent(mContext);
        activityLauncher.launch(intent);
    }

    private void onBackClicked(View view) {
        viewModel.report("A1004-403");
        finish();
    }

    private void onMeInfoClicked(View view) {
        openMeInfo();
    }

    private void onInviteRewardClicked(View view) {
        openInviteReward();
        // Stores the dot as read, so onStart keeps it hidden when this screen comes back to the
        // foreground.
        viewModel.setNewInviteDot(true);
        setInviteDotVisible(true);
    }

    private void onInviteCodeBindClicked(View view) {
        viewModel.report("F1001-101");
        InviteCodeBindActivity.start(mContext);
    }

    private void copyInviteCode(View view) {
        viewModel.report("F1001-201");
        String code = viewModel.getShareInviteCode();
        // A null or empty code shows the failure toast and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(code)) {
            String text = getString(R.string.me_invite_code_clip_fail);
            Toast.makeText(LumosApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("", code);
        clipboardManager.setPrimaryClip(clipData);
        String text = String.format(getString(R.string.me_invite_code_clip_success), code);
        Toast.makeText(LumosApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void openSubmitMaterial(View view) {
        String submitMaterialUrl = viewModel.getSubmitMaterialUrl();
        if (TextUtils.isEmpty(submitMaterialUrl)) {
            // Fallback when the view model has no URL; ACTION_VIEW passes the link to whatever app
            // can show it.
            submitMaterialUrl = "https://materials.example/submitMaterial";
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(submitMaterialUrl)));
    }

    private void onContractServiceClicked(View view) {
        viewModel.report("A1004-400");
        startActivity(ContractServiceActivity.getStartIntent(mContext));
    }

    private void onMeAgreementClicked(View view) {
        viewModel.report("A1004-401");
        startActivity(MeAgreementActivity.createIntent(mContext));
    }

    private void onLogoutClicked(View view) {
        showLogoutDialog();
    }

    private void onInfoResult(Integer state) {
        // Only state 2 from the account screen leads to logout handling. parseResult turns any
        // other outcome into 1; for example, backing out gives RESULT_CANCELED, then 1, then
        // nothing happens.
        if (state == 2) {
            // Passes null because onLogoutSuccess never reads its argument.
            onLogoutSuccess(null);
        }
    }

    private void onLogoutConfirmed(DialogInterface dialogInterface, int n) {
        // The result arrives later through the logout LiveData, which calls onLogoutSuccess or
        // onLogoutError.
        viewModel.logout();
    }

    private void onLogoutSuccess(String result) {
        viewModel.disconnectIM();
        // Set before finish, so code that checks the flag after this screen closes sees the
        // logout.
        RuntimeFlags.loggedOut = true;
        Intent data = new Intent();
        data.putExtra(KEY_SCENE, SCENE_LOGOUT);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void onLogoutError(ErrorInfo error) {
        showErrorInfoToast(error);
    }

    private void registerResultLauncher() {
        // Registered from onCreate, which is before the activity reaches STARTED, as
        // registerForActivityResult requires.
        activityLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {

            @Override
            @NonNull
            public Intent createIntent(@NonNull Context context, Intent intent) {
                // Returns the intent unchanged, so the launcher starts exactly the intent passed
                // to launch.
                return intent;
            }

            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                // Defaults to 1 when the result is not OK, has no data, or has no key_state extra.
                int state = 1;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    state = intent.getIntExtra("key_state", 1);
                }
                return state;
            }

        }, this::onInfoResult);
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new HmAlertDialog(mContext);
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setTitle(R.string.me_info_logout_dialog_title);
            // The confirm action is on the negative button, and touches outside the dialog are
            // disabled, so logout starts only from that button.
            logoutDialog.setNegativeButtonRes(R.string.me_info_logout_confirm, this::onLogoutConfirmed);
            getLifecycle().addObserver(logoutDialog);
        }
        logoutDialog.show();
    }

    private void setInviteDotVisible(boolean read) {
        // A read value of true hides the dot, and false shows it.
        binding.imgNewInvite.setVisibility(read ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the binding before bindClickListeners runs, because that method dereferences
        // binding.
        binding = ActivitySettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        bindClickListeners();
        observeViewModel();
        registerResultLauncher();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart so that returning from the bind or invite screens refreshes the bind
        // row, the share code and the dot. The bind row is hidden once a code is bound.
        if (viewModel.isBindInviteCode()) {
            binding.vInviteCode.setVisibility(View.GONE);
        } else {
            binding.vInviteCode.setVisibility(View.VISIBLE);
        }
        binding.tvMyInviteCode.setText(viewModel.getShareInviteCode());
        setInviteDotVisible(viewModel.isNewInviteDotRead());
    }

}
