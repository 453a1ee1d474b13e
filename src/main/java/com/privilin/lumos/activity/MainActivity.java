/*
 * Hosts the app's four main tabs as fragments in one container and runs the startup chain of
 * dialogs and checks. The tabs are added once and hidden; selectMenu then shows exactly one of
 * them. Startup goes through a fixed sequence: the usage-notice agreement, an optional phone-state
 * permission prompt, the install report, and a version check. The view model answers on LiveData,
 * which leads to the upgrade, install or no-upgrade handlers. Each of those ends in
 * continueStartupFlow, which moves on to the score-transfer check or the home guide. Every dialog
 * goes through one FIFO queue so that only its head is on screen.
 */
package com.privilin.lumos.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.privilin.lumos.business.UmengAnalytics;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.business.OauthManager;
import com.privilin.lumos.business.WebCoreManager;
import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.databinding.LayoutMainBinding;
import com.privilin.lumos.dialog.DownProgressDialog;
import com.privilin.lumos.dialog.HomeGuideFirstDialog;
import com.privilin.lumos.dialog.InstallApkDialog;
import com.privilin.lumos.dialog.PhoneStatePermissionDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.dialog.UpgradeDialog;
import com.privilin.lumos.dialog.UsageNoticeDialog;
import com.privilin.lumos.fragment.AiLabNativeFragment;
import com.privilin.lumos.fragment.Home2Fragment;
import com.privilin.lumos.fragment.MeV3Fragment;
import com.privilin.lumos.fragment.MixerFragment;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.MainViewModel;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseActivity {
    private static final String UPGRADE_LOG_PREFIX = "upgrade->";
    /**
     * Tab indices used by selectMenu, onNewIntent and the startWithMenu extra. MENU_ME is also the
     * handler message code that re-enables the Me tab.
     */
    public static final int MENU_HOME = 1;
    public static final int MENU_MIXER = 2;
    public static final int MENU_AI_LAB = 3;
    public static final int MENU_ME = 4;
    private MainViewModel viewModel;
    private LayoutMainBinding binding;
    /**
     * Pending Dialog or DialogFragment objects. The head is the one on screen, and it stays in the
     * queue until showNextQueuedDialog polls it.
     */
    private Queue<Object> dialogQueue;
    private Home2Fragment homeFragment;
    private MeV3Fragment meFragment;
    private Fragment aiLabFragment;
    private MixerFragment mixerFragment;
    /**
     * Set after the user accepts the usage notice or through setRefreshPending. onResume clears it
     * and re-runs checkTransScore when the user is logged in.
     */
    private boolean refreshPending = false;
    /**
     * Set to true when the VIP purchase screen is opened or the score-transfer dialog is built.
     */
    private boolean vipDialogShown = false;
    /**
     * Snapshot of the login state taken in onCreate and refreshed in onResume. onResume compares
     * it with the live state to detect a login or logout made elsewhere.
     */
    private boolean loggedIn = false;
    private ActivityResultLauncher<String[]> permissionsLauncher;
    private ActivityResultLauncher<String> phonePermissionLauncher;
    private static final String TAG = "MainActivity";
    private static final String EXTRA_SELECT_MENU = "SelectMenu";

    /**
     * Double-press exit. The first press sets exitPending, shows a toast and posts a reset after
     * 2000 ms. A second press inside that window finishes the activity and notifies analytics
     * through onKillProcess.
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(LumosApplication.a(), getString(R.string.home_exit_msg), Toast.LENGTH_SHORT).show();
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            UmengAnalytics.getInstance().onKillProcess();
        }
    }

    /**
     * Only the dot on the Me tab is toggled here, not the menu bar. The call does nothing before
     * onCreate has inflated the binding.
     */
    public void setTabBarHidden(boolean hidden) {
        if (null == binding) {
            return;
        }
        binding.meDot.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private boolean unusedFlag = false;
    private float scrollOffset = 0.0F;
    private int clickCount = 0;
    /**
     * Runs on the main looper. Only message MENU_ME is handled, and it re-enables the Me tab after
     * the click debounce.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MENU_ME) {
                binding.rlMe.setEnabled(true);
            }
        }
    };
    /**
     * Posted with a delay by setMenusVisible, which removes it again when the bar is hidden before
     * it runs.
     */
    private final Runnable showProgressRunnable = new Runnable() {
        public void run() {
            binding.llMenus.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Order matters here. Launchers must be registered while the activity is being created, before
     * it is started. viewModel must exist before loggedIn is read, and the fragments must exist
     * before selectMenu shows one. dialogQueue must be built before checkAgreementAndStart
     * enqueues anything.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        registerPermissionsLauncher();
        registerPhonePermissionLauncher();
        initViewModel();
        loggedIn = viewModel.isUserLogin();
        dialogQueue = new LinkedList<>();
        initViews();
        bindClickListeners();
        // Always starts on the home tab. The SelectMenu extra is read only in onNewIntent, not
        // here.
        selectMenu(1);
        checkAgreementAndStart();
        // 45 dp converted to pixels for the current screen density.
        toolbarHeightPx = DisplayUtil.dpTopx(this, 45);
    }

    private void registerPermissionsLauncher() {
        // Storage permission results go to onPermissionsResult, which resumes the version check
        // once both permissions are granted.
        this.permissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionsResult(result));
    }

    private void registerPhonePermissionLauncher() {
        this.phonePermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onPhonePermissionResult(granted));
    }

    private void initViewModel() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.a()).create(MainViewModel.class);
        // These observers drive the startup chain: the view model posts to one of them after
        // checkVersion or getAbleTransVipDay, and each handler decides the next step.
        viewModel.getNoUpgradeLiveData().observe(this, s -> MainActivity.this.onNoUpgrade(s));
        viewModel.getDownloadApkLiveData().observe(this, s -> onDownloadApkIgnored(s));
        viewModel.transVipDayLiveData.observe(this, s -> MainActivity.this.onTransVipData(s));
        viewModel.getLocalApkLiveData().observe(this, s -> MainActivity.this.showInstallDialog(s));
        // An upgrade-info value leads to the upgrade dialog or, when no upgrade is needed,
        // straight to continueStartupFlow.
        viewModel.getDownloadApkLiveData().observe(this, s -> MainActivity.this.onUpgradeInfoChanged(s));
        viewModel.getCheckDownloadApkInfoLiveData().observe(this, s -> MainActivity.this.onInstallApkPath(s));
        // Refreshes the stored user profile at launch, but only for a logged-in user.
        if (viewModel.isUserLogin()) {
            viewModel.updateUserInfo();
        }
    }

    private void initViews() {
        meFragment = new MeV3Fragment();
        homeFragment = new Home2Fragment();
        aiLabFragment = createAiLabFragment();
        mixerFragment = new MixerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tabs restored after a recreation are removed, so only these four sit in the container.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.fragContainer) {
                transaction.remove(restored);
            }
        }
        // All four tabs are added, then all are hidden, so nothing is visible until selectMenu
        // shows one in a later transaction.
        transaction.add(R.id.fragContainer, homeFragment);
        transaction.add(R.id.fragContainer, meFragment);
        transaction.add(R.id.fragContainer, aiLabFragment);
        transaction.add(R.id.fragContainer, mixerFragment);
        transaction.hide(homeFragment);
        transaction.hide(meFragment);
        transaction.hide(aiLabFragment);
        transaction.hide(mixerFragment);
        // commit() is asynchronous. selectMenu's transactions are queued behind this one, so the
        // adds run before the show.
        transaction.commit();
    }

    private void bindClickListeners() {
        binding.rlHome.setOnClickListener(view -> {
            onHomeTabClick(view);
        });
        binding.rlMixer.setOnClickListener(view -> {
            onMixerTabClick(view);
        });
        binding.rlExperience.setOnClickListener(view -> {
            onAiLabTabClick(view);
        });
        binding.rlMe.setOnClickListener(view -> {
            onMeTabClick(view);
        });

        // Tapping more than 10 times enables verbose logging
        binding.viewDebugTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                // From the 11th tap on, every tap sets the log level to 1. The count is never
                // reset.
                if (clickCount > 10) {
                    HmLog.setsLogLevel(1);
                }
            }
        });
    
        binding.btnDebug.setOnClickListener(v -> {
            onDebugClick(v);
        });

    }

    /**
     * Switches tabs, except Me while logged out: that case opens LoginActivity and leaves the
     * current tab as it was. Otherwise resetMenuTabs hides every tab in its own transaction, and
     * this transaction shows and highlights the chosen one. A value outside 1..4 leaves all tabs
     * hidden and none highlighted.
     */
    private void selectMenu(int menuIndex) {
        HmLog.logI(TAG, "clickMenu   " + menuIndex);
        if (menuIndex == MENU_ME) {
            // Reported on every Me request, whether or not the user then has to log in.
            viewModel.report("A1004");
        }
        if (menuIndex == MENU_ME && !viewModel.isUserLogin()) {
            viewModel.report("A1010-003");
            HmLog.logI(TAG, " unLogin  ");
            getLoginLauncher(result -> onLoginResult(result)).launch(LoginActivity.createIntent(this));
            // Replaces the default activity transition with the login slide animations.
            overridePendingTransition(R.anim.auth_number_in_activity, R.anim.auth_number_out_activity);
        } else {
            resetMenuTabs();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (menuIndex) {
                case MENU_HOME:
                    viewModel.report("A1005");
                    transaction.show(homeFragment);
                    binding.tvHome.setTextColor(Color.BLACK);
                    binding.rlHome.setBackgroundResource(R.drawable.main_menu_tag_select);
                    break;
                case MENU_MIXER:
                    viewModel.report("G1001");
                    transaction.show(mixerFragment);
                    binding.tvMixer.setTextColor(Color.BLACK);
                    binding.rlMixer.setBackgroundResource(R.drawable.main_menu_tag_select);
                    break;
                case MENU_AI_LAB:
                    viewModel.report("H1001");
                    transaction.show(aiLabFragment);
                    binding.tvExperience.setTextColor(Color.BLACK);
                    binding.rlExperience.setBackgroundResource(R.drawable.main_menu_tag_select);
                    break;
                case MENU_ME:
                    transaction.show(meFragment);
                    binding.tvMe.setTextColor(Color.BLACK);
                    binding.rlMe.setBackgroundResource(R.drawable.main_menu_tag_select);
                    break;
            }
            transaction.commit();
        }
    }

    private static void onLoginResult(LoginResult result) {
        int state = result.state;
    }

    /**
     * Both storage permissions are requested together through getStoragePermissions when the
     * upgrade download needs them.
     */
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached when startWithMenu targets the instance that is already on top, because of
     * FLAG_ACTIVITY_SINGLE_TOP.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HmLog.logI(TAG, "onNewIntent");
        if (intent == null) {
            return;
        }
        // Only home and Me are acted on. A missing extra gives -1 and, like the mixer or AI-lab
        // values, changes nothing.
        int selectMenu = intent.getIntExtra(EXTRA_SELECT_MENU, -1);
        switch (selectMenu) {
            case MainActivity.MENU_HOME: {
                selectMenu(MENU_HOME);
                break;
            }
            case MainActivity.MENU_ME: {
                selectMenu(MENU_ME);
                break;
            }
        }
    }

    /**
     * Re-checks the score transfer when the login state changed while the activity was away, or
     * when refreshPending is set. For example, a user logs in from the Me tab: loggedIn is false
     * and isUserLogin is true, so the snapshot becomes true and checkTransScore runs. A logout
     * only updates the snapshot.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null && (loggedIn != viewModel.isUserLogin() || refreshPending)) {
            // Logs the snapshot taken before this update.
            HmLog.logI(TAG, " OnResume LoginStateChange = " + loggedIn);
            loggedIn = viewModel.isUserLogin();
            refreshPending = false;

            if (loggedIn) {
                checkTransScore();
            }
            
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Ignores results that arrive after logout. A positive convertDays shows the transfer dialog.
     * A null result, or a count of zero or less, falls through to the VIP promotion.
     */
    private void onTransVipData(ScoreTransData data) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (data != null && data.convertDays > 0) {
            showScoreTransVipDialog(data.convertDays, data.rechargeMoney);
        } else {
            showVipPromotionIfNeeded();
        }
    }

    /**
     * VIP users are never sent to the purchase screen. Other users go there only when the view
     * model allows it.
     */
    private void showVipPromotionIfNeeded() {
        if (viewModel.getUserInfo().isVip()) {
            return;
        }
        if (viewModel.ableGoVipAty()) {
            viewModel.report("A1001-009");
            VipBuyActivity.start(mContext);
            vipDialogShown = true;
        }
    }

    private boolean checkPhoneStatePermission() {
        // Checked against the application context. The result is used to decide whether the
        // phone-state prompt is needed at all.
        return (ContextCompat.checkSelfPermission(LumosApplication.a(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The common last step of every upgrade branch. A logged-in user goes on to the score-transfer
     * check. Otherwise the home guide is queued if the view model says it should be shown.
     */
    private void continueStartupFlow() {
        if (viewModel.isUserLogin()) {
            checkTransScore();
        } else {
            boolean isShowGuide = viewModel.isShowGuide();
            HmLog.logV(TAG, " isShowGuide = " + isShowGuide);
            if (isShowGuide) {
                showGuideIfNeeded();
            }
        }
    }

    private boolean exitPending = false;

    /**
     * The result arrives asynchronously through transVipDayLiveData and is handled in
     * onTransVipData.
     */
    private void checkTransScore() {
        if (!viewModel.isUserLogin()) {
            HmLog.logI(TAG, "checkTransScore don`t show, case is not login");
            return;
        }
        viewModel.getAbleTransVipDay();
    }

    private int toolbarHeightPx = 0;


    private Fragment createAiLabFragment() {
        return new AiLabNativeFragment();
    }





    /**
     * Waits for the home list to lay out. While the first item's rect has a top of 0, it re-posts
     * itself every 1000 ms with no retry limit. After that it queues the guide dialog anchored to
     * that rect.
     */
    private void showGuideIfNeeded() {
        HmLog.logI(TAG, "guideSafeCheck " + System.currentTimeMillis());
        // The first topic item is not laid out yet, retry later
        if (homeFragment.getFirstTopicItemRect().top == 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideIfNeeded();
                }
            }, 1000L);
        } else {
            // Tapping the highlighted area is forwarded to homeFragment.clickHighLightItem.
            HomeGuideFirstDialog dialog = new HomeGuideFirstDialog(this, homeFragment.getFirstTopicItemRect(), () -> onGuideHighlightClicked());
            enqueueDialog(dialog);
        }
    }

    /**
     * The dialog observes the activity lifecycle. Agreeing launches the system request, whose
     * answer goes to onPhonePermissionResult. Declining goes straight to checkVersion, which skips
     * device-ID registration and the install report.
     */
    private void showPhoneStatePermissionDialog() {
        PhoneStatePermissionDialog dialog = new PhoneStatePermissionDialog(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setListener(new PhoneStatePermissionDialog.PhoneStatePermissionListener() {
            @Override
            public void onPositive() {
                getPhonePermissionLauncher(MainActivity.this).launch("android.permission.READ_PHONE_STATE");
            }

            @Override
            public void onNegative() {
                viewModel.checkVersion();
            }
        });
        enqueueDialog(dialog);
    }

    private void showUpgradeDialog(UpgradeInfo info) {
        // Forced upgrades ignore the time throttle. For example, with forceUpgrade false and
        // isAllowShowUpgradeDialog false, no dialog is queued and startup moves on.
        boolean isForceUpgrade = info.forceUpgrade;
        boolean isNoUpgrade = !viewModel.isAllowShowUpgradeDialog(System.currentTimeMillis());
        if (!isForceUpgrade && isNoUpgrade) {
            HmLog.logI(TAG, "upgrade->upgrade is already show up");
            continueStartupFlow();
            return;
        }
        UpgradeDialog dialog = new UpgradeDialog(mContext, this);
        // Mode 1 marks a forced upgrade and mode 0 an optional one.
        dialog.setUpdateMode(isForceUpgrade ? 1 : 0);
        dialog.setVersion(info.targetVersion);
        dialog.setNotes(info.upgradeContent);
        dialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override
            public void onUpdate() {
                // Without write permission, both storage permissions are requested. On a full
                // grant onPermissionsResult calls checkVersion again, so the flow restarts from
                // the version check instead of downloading from here.
                if (ContextCompat.checkSelfPermission(LumosApplication.a(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    getPermissionsLauncher(MainActivity.this).launch(getStoragePermissions());
                } else {
                    // The id returned by downloadApk is what the progress dialog polls.
                    long key = viewModel.downloadApk(info);
                    showDownloadProgress(info, key);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling a forced upgrade closes the app. Cancelling an optional one records
                // the time and lets startup continue.
                if (isForceUpgrade) {
                    finish();
                    UmengAnalytics.getInstance().onKillProcess();
                } else {
                    continueStartupFlow();
                    viewModel.markCancelUpgradeTimestamp();
                }
            }
        });
        enqueueDialog(dialog);
    }

    private void showDownloadProgress(UpgradeInfo info, long downloadId) {
        DownProgressDialog dialog = new DownProgressDialog(mContext, this);
        // Builds the expected APK path as the download folder, then File.separator, then the
        // apkName from the upgrade info.
        dialog.setFilePath(viewModel.getDownloadApkPath() + File.separator + info.apkName);
        dialog.setListener(new DownProgressDialog.DownloadCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onComplete(DownloadInfo downloadInfo) {
                // The downloaded file must pass checkDownloadApk before it is installed from its
                // local URI. A failed check shows a toast and resumes startup.
                if (viewModel.checkDownloadApk(info, downloadInfo)) {
                    viewModel.installApkWithUri(mContext, downloadInfo.localUri);
                } else {
                    Toast.makeText(LumosApplication.a(), R.string.upgrade_fail, Toast.LENGTH_SHORT).show();
                    continueStartupFlow();
                }
            }
        });
        // The timer starts before the dialog is queued, so it runs even while the dialog waits
        // behind another one.
        dialog.startProgressTimer(downloadId);
        enqueueDialog(dialog);
    }

    /**
     * Offers to install an APK the view model found locally. A null result, or a suppressed
     * prompt, just continues startup.
     */
    private void showInstallDialog(UpgradeInfo info) {
        if (info == null) {
            continueStartupFlow();
            return;
        }
        if (!viewModel.isAllowShowInstallDialog(System.currentTimeMillis())) {
            HmLog.logI(TAG, "upgrade->install is already show up");
            continueStartupFlow();
            return;
        }
        boolean isForceUpgrade = info.forceUpgrade;
        InstallApkDialog dialog = new InstallApkDialog(mContext, this);

        dialog.setVersion(info.targetVersion);
        dialog.setUpdateMode(isForceUpgrade ? 1 : 0);
        dialog.setUpdateListener(new InstallApkDialog.UpdateListener() {
            @Override
            public void onCheckChanged(boolean noRemind) {
                // The "don't remind" choice is stored against this APK's versionCode.
                viewModel.setNoRemindVersion(info.versionCode, noRemind);
            }

            @Override
            public void onConfirm() {

                String downloadFolder = viewModel.getDownloadApkPath();

                viewModel.installApk(mContext, downloadFolder + File.separator + info.apkName);
            }

            @Override
            public void onCancel() {
                viewModel.markCancelInstallTimestamp();
            }
        });
        enqueueDialog(dialog);
        // Unlike the upgrade dialog, startup continues at once, so any later dialog is queued
        // behind this one.
        continueStartupFlow();
    }

    /**
     * On first run the usage notice must be accepted: cancelling exits, and continuing records
     * agreement and initialises analytics, OAuth and the web core. Both branches may then ask once
     * for phone-state permission below Android Q. The first-run branch also requires an allowed
     * channel. If a prompt is shown, the rest of startup waits for its answer.
     */
    private void checkAgreementAndStart() {
        if (!UmSp.INSTANCE.isAgree()) {
            UsageNoticeDialog usageNoticeDialog = new UsageNoticeDialog(this, this);
            usageNoticeDialog.setClickLister(new UsageNoticeDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    viewModel.report("A1005-102");
                    finish();
                    UmengAnalytics.getInstance().onKillProcess();
                }

                @Override
                public void onContinue() {
                    UmSp.INSTANCE.userAgree();
                    UmengAnalytics.getInstance().init();
                    OauthManager.getInstance().init2(MainActivity.this, null);
                    WebCoreManager.getInstance().initX5(LumosApplication.a());
                    viewModel.report("A1005-101");
                    boolean requestHasPermission = false;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && viewModel.isAllowChannel() && viewModel.isAllowRequestPhoneStatePermission()) {
                        // The flag is cleared before the permission check, so this branch is
                        // skipped on later runs as long as the flag stays false.
                        viewModel.setAllowRequestPhoneStatePermission(false);
                        if (!checkPhoneStatePermission()) {
                            showPhoneStatePermissionDialog();
                            requestHasPermission = true;
                        }
                    }
                    if (!requestHasPermission) {
                        try {
                            // Any Throwable from registration is logged and swallowed so that
                            // startup still goes on.
                            DeviceIdentifier.register(LumosApplication.a());
                        } catch (Throwable ex) {
                            HmLog.logI(TAG, "get oaid exception: " + Log.getStackTraceString(ex));
                        }
                        // Makes the next onResume run checkTransScore for a logged-in user.
                        refreshPending = true;
                        reportInstall();
                        viewModel.checkVersion();
                    }
                }
            });

            usageNoticeDialog.setOnShowListener(dialogInterface -> onUsageNoticeShown(dialogInterface));
            usageNoticeDialog.show();
        } else {
            boolean hasPhoneState = false;
            // Unlike the first-run branch, there is no channel check here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && viewModel.isAllowRequestPhoneStatePermission()) {
                viewModel.setAllowRequestPhoneStatePermission(false);
                if (!checkPhoneStatePermission()) {
                    showPhoneStatePermissionDialog();
                    hasPhoneState = true;
                }
            }
            if (!hasPhoneState) {
                reportInstall();
                viewModel.checkVersion();
            }
        }
    }

    /**
     * A denial is reported, but registration, the install report and the version check run
     * whatever the answer.
     */
    private void onPhonePermissionResult(Boolean it) {
        if (!it) {
            viewModel.report("1010010001");
        }

        try {
            DeviceIdentifier.register(LumosApplication.a());
        } catch (Throwable ex) {
            HmLog.logI(TAG, "device identifier register error: " + Log.getStackTraceString(ex));
            viewModel.report("1010020002");
        }

        reportInstall();
        viewModel.checkVersion();
    }

    /**
     * Sends the install report only for an allowed channel and when the view model asks for it.
     * Below Android Q it sends the IMEI with an empty OAID. From Q on it sends the OAID, either
     * cached or fetched by callback. onOAIDGetError does nothing, so nothing is reported on that
     * path.
     */
    private void reportInstall() {
        if (!viewModel.isAllowChannel()) {
            return;
        }
        if (!viewModel.isReportInstallBehavior()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = DeviceIdentifier.getIMEI(mContext);
            HmLog.logI(TAG, "install  IMEI: " + imei);
            viewModel.reportInstallBehavior(imei, "");
            return;
        }

        try {
            String oaid = DeviceID.getOAID();
            if (TextUtils.isEmpty(oaid)) {
                DeviceID.getOAID(mContext, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        HmLog.logI(TAG, "callback install  OAID: " + oaid);
                        viewModel.reportInstallBehavior("", oaid);
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                    }
                });
            } else {
                HmLog.logI(TAG, "get install OAID: " + oaid);
                viewModel.reportInstallBehavior("", oaid);
            }
        } catch (Throwable ex) {
            HmLog.logI(TAG, "get oaid exception: " + Log.getStackTraceString(ex));
        }
    }


    private void onUsageNoticeShown(DialogInterface it) {
        viewModel.report("A1005-100");
    }

    /**
     * Hides every tab in a separate, committed transaction, then resets all four labels and
     * backgrounds to the unselected look. selectMenu relies on this before it highlights one tab.
     */
    private void resetMenuTabs() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(homeFragment);
        transaction.hide(meFragment);
        transaction.hide(aiLabFragment);
        transaction.hide(mixerFragment);
        transaction.commit();

        binding.tvHome.setTextColor(Color.parseColor("#88010101"));
        binding.rlHome.setBackgroundColor(Color.TRANSPARENT);

        binding.tvMe.setTextColor(Color.parseColor("#88010101"));
        binding.rlMe.setBackgroundColor(Color.TRANSPARENT);

        binding.tvExperience.setTextColor(Color.parseColor("#88010101"));
        binding.rlExperience.setBackgroundColor(Color.TRANSPARENT);

        binding.tvMixer.setTextColor(Color.parseColor("#88010101"));
        binding.rlMixer.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra is read only in onNewIntent. If a new instance is created instead, onCreate
     * ignores the extra and opens the home tab.
     */
    public static void startWithMenu(@NonNull Context context, int selectMenu) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_SELECT_MENU, selectMenu);
        context.startActivity(intent);
    }

    /**
     * A second tap while the tab is disabled returns here without switching.
     */
    private void onMeTabClick(View v) {
        if (!v.isEnabled()) {
            return;
        }
        // Debounce: re-enabled by the handler after 400 ms
        binding.rlMe.setEnabled(false);
        selectMenu(MENU_ME);
        // The handler re-enables rlMe when this message arrives after 400 ms.
        handler.sendEmptyMessageDelayed(MENU_ME, 400);
    }

    private void onHomeTabClick(View v) {
        selectMenu(MENU_HOME);
    }

    private void onMixerTabClick(View v) {
        selectMenu(MENU_MIXER);
    }

    private void onAiLabTabClick(View v) {
        selectMenu(MENU_AI_LAB);
    }

    private void onDebugClick(View v) {
        DebugActivity.start(this);
    }

    private void onGuideHighlightClicked() {
        homeFragment.clickHighLightItem();
    }

    /**
     * Calls checkVersion only when both storage entries are present and granted. Any denial or
     * missing entry leaves the startup chain at this point.
     */
    private void onPermissionsResult(Map<String, Boolean> permissionsMap) {
        if (permissionsMap.get("android.permission.READ_EXTERNAL_STORAGE") != null && permissionsMap.get("android.permission.WRITE_EXTERNAL_STORAGE") != null) {
            Boolean readPerm = permissionsMap.get("android.permission.READ_EXTERNAL_STORAGE");
            Objects.requireNonNull(readPerm);
            if (readPerm.equals(Boolean.TRUE)) {
                Boolean writePerm = permissionsMap.get("android.permission.WRITE_EXTERNAL_STORAGE");
                Objects.requireNonNull(writePerm);
                if (writePerm.equals(Boolean.TRUE)) {
                    viewModel.checkVersion();
                }
            }
        }
    }

    /**
     * Deletes a leftover upgrade file only when write permission is held, then continues startup
     * either way.
     */
    private void onNoUpgrade(String s) {
        if (ContextCompat.checkSelfPermission(LumosApplication.a(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            viewModel.cleanUpgradeFile();
        }
        continueStartupFlow();
    }

    private static void onDownloadApkIgnored(UpgradeInfo s) {
    }

    /**
     * needUpgrade must be true for the upgrade dialog. A null info or no upgrade goes straight on.
     */
    private void onUpgradeInfoChanged(UpgradeInfo info) {
        if (info != null && info.needUpgrade) {
            showUpgradeDialog(info);
        } else {
            continueStartupFlow();
        }
    }

    /**
     * A null or empty path is ignored.
     */
    private void onInstallApkPath(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        viewModel.installApk(mContext, s);
    }

    /**
     * Queues a Dialog or DialogFragment; any other type is not added. A Dialog gets a dismiss
     * listener that advances the queue, replacing any dismiss listener set on it earlier. A
     * DialogFragment gets no listener, so the queue moves past it only through
     * showNextQueuedDialog, for example via onDialogClosed or the score-transfer result.
     */
    private void enqueueDialog(@NotNull Object dialog) {
        HmLog.logI(TAG, "pushDialog  " + dialog.getClass().getSimpleName() + "; queueSize = " + dialogQueue.size());
        if (dialog instanceof Dialog) {
            Dialog dlg = (Dialog) dialog;
            boolean isOfferedToQueue = dialogQueue.offer(dlg);
            HmLog.logI(TAG, "pushDialog  " + dlg.getClass().getSimpleName());
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HmLog.logI(TAG, "Dialog Cancel");
                }

            });
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    HmLog.logI(TAG, "Dialog onDismiss");
                    showNextQueuedDialog();
                }
            });
            // Shown at once only if it is now the sole entry. For example, with an empty queue the
            // first dialog makes the size 1 and appears. A second one makes the size 2 and waits
            // until the first is dismissed.
            if (isOfferedToQueue && dialogQueue.size() == 1 && !dlg.isShowing()) {
                dlg.show();
            }
        } else if (dialog instanceof DialogFragment) {
            DialogFragment df = (DialogFragment) dialog;
            boolean isOffered = dialogQueue.offer(df);
            if (isOffered && dialogQueue.size() == 1) {
                df.show(getSupportFragmentManager(), df.getClass().getSimpleName());
            }
        }
    }

    /**
     * Removes the head, which is the dialog just closed, then shows the new head without removing
     * it. On an empty queue poll returns null and nothing is shown.
     */
    private void showNextQueuedDialog() {
        Object dialog = dialogQueue.poll();
        if (dialog != null) {
            HmLog.logI(TAG, "popDialog dismissDialog .." + dialog.getClass().getSimpleName());
        }
        if (dialogQueue.size() > 0) {
            Object nextDialog = dialogQueue.peek();
            if (nextDialog != null) {
                HmLog.logI(TAG, "popDialog ShowDialog .." + nextDialog.getClass().getSimpleName());
                if (nextDialog instanceof Dialog) {
                    ((Dialog) nextDialog).show();
                } else if (nextDialog instanceof DialogFragment) {
                    ((DialogFragment) nextDialog).show(getSupportFragmentManager(),
                            nextDialog.getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * The result listener resumes startup and advances the queue itself, because DialogFragments
     * get no dismiss listener in enqueueDialog.
     */
    private void showScoreTransVipDialog(int days, float amount) {
        vipDialogShown = true;
        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(days, amount);
        dialog.setListener(new ScoreTransVipDialog.ScoreTransResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                continueStartupFlow();
                showNextQueuedDialog();
            }
        });
        enqueueDialog(dialog);
    }

    /**
     * Static bridges that let other classes reach this activity's private state and steps. The
     * setters return the value they assigned.
     */
    public static void onDialogClosed(MainActivity activity) {
        activity.showNextQueuedDialog();
    }

    public static void showGuideIfNeededFor(MainActivity activity) {
        activity.showGuideIfNeeded();
    }

    public static boolean setRefreshPending(MainActivity activity, boolean pending) {
        activity.refreshPending = pending;
        return pending;
    }

    public static void continueStartupFlowFor(MainActivity activity) {
        activity.continueStartupFlow();
    }

    public static void reportInstallFor(MainActivity activity) {
        activity.reportInstall();
    }

    public static MainViewModel getViewModel(MainActivity activity) {
        return activity.viewModel;
    }

    public static boolean setExitPending(MainActivity activity, boolean value) {
        activity.exitPending = value;
        return value;
    }

    public static ActivityResultLauncher getPhonePermissionLauncher(MainActivity activity) {
        return activity.phonePermissionLauncher;
    }

    public static void showPhoneStatePermissionDialogFor(MainActivity activity) {
        activity.showPhoneStatePermissionDialog();
    }

    public static boolean checkPhoneStatePermissionOf(MainActivity activity) {
        return activity.checkPhoneStatePermission();
    }

    public static void showDownloadProgressFor(MainActivity activity, UpgradeInfo info, long downloadId) {
        activity.showDownloadProgress(info, downloadId);
    }

    public static LayoutMainBinding getBinding(MainActivity activity) {
        return activity.binding;
    }

    public static void resetMenuTabsFor(MainActivity activity) {
        activity.resetMenuTabs();
    }

    public static int getClickCount(MainActivity activity) {
        return activity.clickCount;
    }

    /**
     * Pre-increments, so the new count is returned. For example, 3 becomes 4 and 4 is returned.
     */
    public static int incrementClickCount(MainActivity activity) {
        return ++activity.clickCount;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static ActivityResultLauncher getPermissionsLauncher(MainActivity activity) {
        return activity.permissionsLauncher;
    }

    /**
     * Showing is delayed by 500 ms and replaces any pending show. Hiding cancels a pending show
     * and hides at once. For example, a show followed by a hide 200 ms later leaves the bar
     * hidden.
     */
    public void setMenusVisible(boolean visible) {
        if (visible) {
            if (binding.llMenus.getVisibility() != View.VISIBLE) {
                // Show with a short delay to avoid flicker on quick toggles
                binding.getRoot().removeCallbacks(showProgressRunnable);
                binding.getRoot().postDelayed(showProgressRunnable, 500L);
            }
        } else {
            binding.getRoot().removeCallbacks(showProgressRunnable);
            if (binding.llMenus.getVisibility() != View.GONE) {
                binding.llMenus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The annotation documents the range 1..4, which is not enforced at runtime; selectMenu
     * handles other values as described there.
     */
    public void selectMenuExternal(@IntRange(from = MENU_HOME, to = MENU_ME) int menuIndex) {
        selectMenu(menuIndex);
    }

    public void selectHomeMenu() {
        selectMenu(MENU_HOME);
    }

}
