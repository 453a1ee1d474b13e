/*
 * Shows the signed-in user's name and masked mobile number and offers three account actions. The
 * view model reloads the info on every onStart, and its LiveData feeds onMeInfoLoaded, which also
 * caches the UserInfo that the logoff entry needs. Changing the mobile number and logging out each
 * go through a confirmation dialog built on first use. The first launches ChangeMobileActivity
 * through an activity-result launcher; the second calls the view model and finishes on success.
 * Logoff is handed to LogoffActivity, and the ACTION_LOGOFF local broadcast ends this page with a
 * STATE_LOGGED_OFF result.
 */
package com.privilin.lumos.activity.me;

import app.config.RuntimeFlags;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.databinding.LayoutMeInfoBinding;
import com.privilin.lumos.dialog.HmAlertDialog;
import com.privilin.lumos.viewmode.MeInfoViewMode;

import org.jetbrains.annotations.NotNull;

/**
 * 我的-个人信息。
 */
public class MeInfoActivity extends BaseActivity {

    /**
     * Result extra key; onLogoffBroadcast stores STATE_LOGGED_OFF under it together with
     * RESULT_OK.
     */
    public static final String EXTRA_STATE = "key_state";

    public static final int
            STATE_MOBILE_CHANGED = 1,
            STATE_LOGGED_OFF = 2;

    private LayoutMeInfoBinding binding;
    private MeInfoViewMode viewModel;
    private HmAlertDialog logoutDialog;
    private HmAlertDialog changeMobileDialog;
    private ActivityResultLauncher<Intent> changeMobileLauncher;
    private UserInfo userInfo;

    /**
     * 获取个人信息页面启动 Intent 。
     * @param context 上下文
     * @return Intent
     */
    public static Intent createIntent(@NotNull Context context) {
        return new Intent(context, MeInfoActivity.class);
    }

    /**
     * Reads a "head,tail" pair from R.string.me_info_mobile_privacy_strategy. The first head
     * characters stay visible, the next tail characters become asterisks, and the rest stays. With
     * a strategy of 3,4, "13812345678" becomes "138****5678". An empty number, a missing strategy
     * or a pair of the wrong size returns the input unchanged.
     */
    private String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return mobile;
        String strategy = getString(R.string.me_info_mobile_privacy_strategy);
        if (TextUtils.isEmpty(strategy)) return mobile;
        String[] strategys = strategy.split(",");
        if (strategys == null || strategys.length != 2) return mobile;
        // -1 marks a failed parse; if either number is still -1, the check below skips masking.
        int fixedH = -1, fixedT = -1;
        try {
            fixedH = Integer.parseInt(strategys[0]);
            fixedT = Integer.parseInt(strategys[1]);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        if (fixedH >= 0 && fixedT >= 0) {
            int start = fixedH, len = fixedT;
            int end = start + len;
            StringBuilder maskStr = new StringBuilder();
            for (int i = 0; i < fixedT; ++i) {
                maskStr.append("*");
            }
            mobile = mobile.substring(0, start) + maskStr.toString() + mobile.substring(end);
        }
        return mobile;
    }

    private void initViews() {
        binding.vMeInfoActionBar.tvTitle.setText(R.string.me_info_title);
        binding.vMeInfoActionBar.vBack.setOnClickListener(this::onBackClicked);
        binding.vMeInfoMobileNumber.setOnClickListener(this::onChangeMobileClicked);
        binding.tvMeInfoLogout.setOnClickListener(this::onLogoutClicked);
        binding.vMeInfoLogoff.setOnClickListener(this::onLogoffClicked);
    }

    private void observeViewModel() {
        viewModel = getViewModelProvider().get(MeInfoViewMode.class);
        viewModel.getMeInfoLiveData().observe(this, this::onMeInfoLoaded);
        viewModel.getMeInfoErrorLiveData().observe(this, this::onMeInfoError);
        viewModel.getLogoutLiveData().observe(this, this::onLogoutSuccess);
        viewModel.getLogoutErrorLiveData().observe(this, this::onLogoutError);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onChangeMobileClicked(View view) {
        // 显示更换手机号码对话框
        showChangeMobileDialog();
    }

    private void onLogoutClicked(View view) {
        // 显示退出对话框
        showLogoutDialog();
    }

    private void onLogoffClicked(View view) {
        // userInfo is set only by onMeInfoLoaded, so the tap is ignored until the info has loaded.
        if (userInfo == null) return;
        startActivity(LogoffActivity.createIntent(mContext, userInfo.mobile));
    }

    /**
     * Runs when LogoffReasonActivity, opened further along the logoff flow, reports success.
     * Setting RESULT_OK with STATE_LOGGED_OFF tells whoever started this page for a result that
     * the account is gone.
     */
    private void onLogoffBroadcast(Context context, Intent intent) {
        if (LogoffReasonActivity.ACTION_LOGOFF.equals(intent.getAction())) {
            Intent data = new Intent();
            data.putExtra(EXTRA_STATE, STATE_LOGGED_OFF);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Only the string "1" triggers a reload; a cancelled or failed launch yields "0" from
     * MobileCodeContract.
     */
    private void onChangeMobileResult(String result) {
        if (result.equals("1")) {
            viewModel.meInfo();
        }
    }

    /**
     * Passes this class's simple name to ChangeMobileActivity.getStartIntent; the outcome returns
     * through onChangeMobileResult.
     */
    private void onChangeMobileConfirmed(DialogInterface dialog, int which) {
        changeMobileLauncher
                .launch(ChangeMobileActivity
                        .getStartIntent(mContext, MeInfoActivity.class.getSimpleName()));
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // 执行退出流程
        viewModel.logout();
    }

    /**
     * The IM disconnect and the flag both happen before finish. No result is set, so a caller
     * waiting for one sees the default RESULT_CANCELED.
     */
    private void onLogoutSuccess(String result) {
        // 退出登录
        viewModel.disconnectIM();
        RuntimeFlags.checkInviteRewardOnLogin = true;
        finish();
    }

    private void onLogoutError(ErrorInfo errorInfo) {
        showErrorInfoToast(errorInfo);
    }

    /**
     * Caching the info here is what lets onLogoffClicked proceed. The view shows only the masked
     * number, while userInfo.mobile keeps the raw one for LogoffActivity.
     */
    private void onMeInfoLoaded(UserInfo userInfo) {
        this.userInfo = userInfo;
        binding.tvMeInfoUserName.setText(userInfo.userName);
        binding.tvMeInfoMobileNumber.setText(maskMobile(userInfo.mobile));
    }

    /**
     * The page has nothing to show without the info, so a load error closes it after the toast.
     */
    private void onMeInfoError(ErrorInfo errorInfo) {
        showErrorInfoToast(errorInfo);
        finish();
    }

    private void registerChangeMobileLauncher() {
        changeMobileLauncher = registerForActivityResult(new MobileCodeContract(), this::onChangeMobileResult);
    }

    /**
     * Built on first use and reused afterwards. It is added as an observer so the dialog follows
     * this activity's lifecycle, and touching outside does not dismiss it.
     */
    private void showChangeMobileDialog() {
        if (changeMobileDialog == null) {
            changeMobileDialog = new HmAlertDialog(mContext);
            changeMobileDialog.setCanceledOnTouchOutside(false);
            changeMobileDialog.setTitle(R.string.me_info_change_mobile);
            changeMobileDialog.setPositiveButtonRes(R.string.dialog_default_confirm, this::onChangeMobileConfirmed);
            Lifecycle lifecycle = getLifecycle();
            lifecycle.addObserver(changeMobileDialog);
        }
        changeMobileDialog.show();
    }

    /**
     * Same build-once-and-reuse pattern as showChangeMobileDialog, with the logout title and
     * confirm label.
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new HmAlertDialog(mContext);
            logoutDialog.setCanceledOnTouchOutside(false);
            logoutDialog.setTitle(R.string.me_info_logout_dialog_title);
            logoutDialog.setPositiveButtonRes(R.string.me_info_logout_confirm, this::onLogoutConfirmed);
            Lifecycle lifecycle = getLifecycle();
            lifecycle.addObserver(logoutDialog);
        }
        logoutDialog.show();
    }

    /**
     * Starts the page with plain startActivity, so no caller receives the result set by
     * onLogoffBroadcast.
     */
    public static void start(@NotNull Context context) {
        context.startActivity(new Intent(context, MeInfoActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMeInfoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        observeViewModel();
        initViews();
        registerLocalBroadcast(LogoffReasonActivity.ACTION_LOGOFF, this::onLogoffBroadcast);
        // registerForActivityResult must be called before the activity reaches STARTED, so it
        // stays in onCreate.
        registerChangeMobileLauncher();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the name and number after the user returns from
        // another page, such as the change-mobile flow.
        viewModel.meInfo();
    }

    /**
     * 新旧手机号码验证 ActivityResultContracts.
     */
    public static class MobileCodeContract extends ActivityResultContract<Intent,String> {
        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == RESULT_OK) {
                return intent.getStringExtra("code");
            } else {
                return "0";
            }
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent startIntent) {
            return startIntent;
        }
    }
}
