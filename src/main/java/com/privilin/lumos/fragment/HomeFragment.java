/*
 * Runs the home screen: a paged, pull-to-refresh list of generation tasks, a total-usage line, and
 * a startup flow of dialogs driven by HomeViewModel LiveData. On view creation it shows the usage
 * notice or the pre-Q phone-state prompt, then reports install identifiers and checks the app
 * version. The version result leads to an upgrade, install or cleanup step, then to the
 * score-to-VIP check, then to the home guide or VIP purchase. Dialogs pass through pushDialog and
 * popDialog, a FIFO queue in which only the head is on screen. Login state recorded at onStop is
 * compared in onResume to rerun the version check.
 */
package com.privilin.lumos.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.TutorialActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.HomeAdapter;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.databinding.FragmentHomeBinding;
import com.privilin.lumos.dialog.BindInviteCodeDialog;
import com.privilin.lumos.dialog.DownProgressDialog;
import com.privilin.lumos.dialog.HomeGuideDialog;
import com.privilin.lumos.dialog.InstallApkDialog;
import com.privilin.lumos.dialog.PhoneStatePermissionDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.dialog.UpgradeDialog;
import com.privilin.lumos.dialog.UsageNoticeDialog;
import com.privilin.lumos.dialog.VipReceiveDialog;
import com.privilin.lumos.receiver.ApkDownloadBroadcastReceiver;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.viewmode.HomeViewModel;
import com.talvato.rereshlayout.RefreshLayout;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;
import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;

import com.privilin.lumos.business.UmengAnalytics;

import ui.refresh.RefreshCallback;
import ui.refresh.RefreshListener;

public class HomeFragment extends BaseFragment implements ApkDownloadBroadcastReceiver.DownloadActionListener {

    private static final String TAG = "HomeFragment";
    private static final String UPGRADE_LOG_PREFIX = "upgrade->";

    /**
     * Requested together from the upgrade dialog when write access is missing; both must come back
     * granted before onStoragePermissionsResult reruns the version check.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * One-based page of the most recent task request; page 1 makes onTaskListChanged replace the
     * list, and higher pages are appended.
     */
    private int pageIndex = 1;
    /**
     * Set only by the load-more footer, so onErrorMsg can tell a failed next-page load from other
     * errors and roll pageIndex back.
     */
    private boolean loadingMore = false;
    /**
     * Forces onResume to run onLoginStateChanged once even when the login state is unchanged; it
     * is set just before the login screen is opened.
     */
    private boolean reloadAfterLogin = false;

    private int retryPhotoCount = 0;
    private int retryImageCount = 0;
    private StringBuilder retryIdsBuilder = new StringBuilder();

    private HomeViewModel homeViewModel;
    private FragmentHomeBinding binding;
    private HomeAdapter adapter;
    private UsageNoticeDialog usageNoticeDialog;
    /**
     * Limits the VIP purchase fallback in showHomeGuide to one launch per fragment instance, since
     * nothing resets it.
     */
    private boolean guideShown = false;
    /**
     * Login state seen at view creation or onStop; onResume compares it with the current state to
     * detect a login or logout made on another screen.
     */
    private boolean wasLoggedIn = false;
    private Dialog currentDialog;
    /**
     * Pending dialogs in show order, holding Dialog or DialogFragment entries; the head is the one
     * on screen.
     */
    private Queue<Object> dialogQueue;
    private PhoneStatePermissionDialog phoneStateDialog;
    private ApkDownloadBroadcastReceiver downloadReceiver;
    private static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    private void checkAppVersion() {
        // 检查版本更新
        homeViewModel.checkVersion();
    }

    private ActivityResultLauncher<String[]> storagePermissionLauncher;
    private ActivityResultLauncher<String> phoneStatePermissionLauncher;

    /**
     * The view model decides whether a report is due. Pre-Q devices report the IMEI, which relies
     * on the phone-state permission this class requests only below Q. Q and later report the OAID,
     * using the value returned at once when it is not empty and otherwise waiting for the
     * asynchronous callback. Any failure is only logged.
     */
    private void tryReportInstallBehavior() {
        if(!homeViewModel.isReportInstallBehavior()){
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = DeviceIdentifier.getIMEI(mContext);
            HmLog.logI(TAG, "install  IMEI: " + imei);
            homeViewModel.reportInstallBehavior(imei, "");
        } else {
            try {
                String oaid = DeviceID.getOAID();
                if (TextUtils.isEmpty(oaid)) {
                    //异步获取
                    DeviceID.getOAID(mContext, new IGetter() {
                        @Override
                        public void onOAIDGetComplete(@NonNull String oaid) {
                            HmLog.logI(TAG, "callback install  OAID: " + oaid);
                            homeViewModel.reportInstallBehavior("", oaid);
                        }

                        // An OAID error skips the report.
                        @Override
                        public void onOAIDGetError(@NonNull Exception error) {

                        }
                    });

                } else {
                    HmLog.logI(TAG, "get install OAID: " + oaid);
                    homeViewModel.reportInstallBehavior("", oaid);
                }
            } catch (Throwable th) {
                HmLog.logI(TAG, "get oaid exception: " + Log.getStackTraceString(th));
            }
        }

    }

    private void resetAndLoadTasks() {
        this.pageIndex = 1;
        loadTaskData(pageIndex);
    }

    // 供引导弹窗的监听器访问 ViewModel
    public static HomeViewModel getViewModel(HomeFragment fragment) {
        return fragment.homeViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HmLog.logI(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Activity result launchers have to be registered before the fragment is started, which is
        // why both are created in onCreate rather than when a permission is needed.
        registerStoragePermissionLauncher();
        registerPhonePermissionLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // The queue is recreated with each new view, so dialogs still pending from an earlier view
        // are dropped.
        dialogQueue = new LinkedList<>();
        // 初始化 RecyclerView
        initRecyclerView();
        return root;
    }

    private void initRecyclerView() {
        // 设置传入自定义的header顶部颜色
        RefreshHeaderAdapter refreshHeaderAdapter = new RefreshHeaderAdapter(LumosApplication.getInstance(), "HomeFragment");

        binding.refreshLayout.setBaseHeaderAdapter(refreshHeaderAdapter);
        refreshHeaderAdapter.setBackgroundColorRes(R.color.transparent);
        // 设置传入自定义的footer顶部颜色
        RefreshFooterAdapter refreshFooterAdapter = new RefreshFooterAdapter(LumosApplication.getInstance());
        binding.refreshLayout.setBaseFooterAdapter(refreshFooterAdapter);
        refreshFooterAdapter.setBackgroundColorRes(R.color.transparent);

        adapter = new HomeAdapter();
        // Per-item retry buttons go straight to the view model; the results come back through
        // onRetryPhotoResult and onRetryImageResult, which reload from page 1.
        adapter.setListener(new HomeAdapter.TaskActionListener() {
            @Override
            public void onRetryTask(long taskId) {
                homeViewModel.retryGenerateImage(taskId);
            }

            @Override
            public void onRetryGenerate(long taskId) {
                homeViewModel.retryGeneratePhoto(taskId);
            }
        });
        // 下拉刷新
        binding.refreshLayout.setOnHeaderRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts at page 1, which makes onTaskListChanged replace the
                // list instead of appending.
                pageIndex = 1;
                loadTaskData(pageIndex);
            }
        });
        // 上拉加载更多
        binding.refreshLayout.setOnFooterLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onErrorMsg
                // decrements it, for example from 3 back to 2, so the next pull asks for page 3
                // again.
                pageIndex++;
                loadingMore = true;
                loadTaskData(pageIndex);
            }
        });

        binding.rvHome.setLayoutManager(new LinearLayoutManager(binding.rvHome.getContext(), RecyclerView.VERTICAL, false));
        binding.rvHome.setAdapter(adapter);
        binding.llImage.setOnClickListener(this::onProfileClick);
        binding.llPhoto.setOnClickListener(this::onTutorialClick);
    }

    @SuppressLint("StringFormatMatches")
    private void observeViewModel() {
        // The view model is created when the view is created. The observers follow the view
        // lifecycle, so they detach with the view and are added again for a new view.
        homeViewModel = createViewModel(HomeViewModel.class);
        homeViewModel.getDownloadApkLiveData().observe(getViewLifecycleOwner(), this::onDownloadApkInfo);
        homeViewModel.getLocalApkLiveData().observe(getViewLifecycleOwner(), this::onLocalApkFound);
        homeViewModel.getCheckDownloadApkInfoLiveData().observe(getViewLifecycleOwner(), this::installDownloadedApk);
        homeViewModel.getDownloadingLiveData().observe(getViewLifecycleOwner(), this::onDownloadingChanged);
        homeViewModel.getFreshTaskListLiveData().observe(getViewLifecycleOwner(), this::onFreshTaskList);
        homeViewModel.getNoUpgradeLiveData().observe(getViewLifecycleOwner(), this::onNoUpgrade);
        homeViewModel.getTransVipDayLiveData().observe(getViewLifecycleOwner(), this::onTransVipDayData);
        homeViewModel.getErrorMsg().observe(getViewLifecycleOwner(), this::onErrorMsg);
        homeViewModel.observerTaskData().observe(getViewLifecycleOwner(), this::onTaskListChanged);
        homeViewModel.observerUseData().observe(getViewLifecycleOwner(), this::onUseDataChanged);
        homeViewModel.getRetryPhotoResult().observe(getViewLifecycleOwner(), this::onRetryPhotoResult);
        homeViewModel.getRetryImageResult().observe(getViewLifecycleOwner(), this::onRetryImageResult);
    }



    private void onDownloadApkInfo(UpgradeInfo upgradeInfo) {
        // Empty results and results that need no upgrade end the flow here.
        if (upgradeInfo == null) {
            return;
        }
        if (!upgradeInfo.needUpgrade) {
            return;
        }
        showUpgradeDialog(upgradeInfo);
    }

    private void onLocalApkFound(UpgradeInfo upgradeInfo) {
        showInstallDialog(upgradeInfo);
    }

    private void showInstallDialog(UpgradeInfo upgradeInfo) {
        // When the view model's time check refuses another install prompt, the startup flow still
        // moves on to the score-to-VIP check.
        if (!homeViewModel.isAllowShowInstallDialog(System.currentTimeMillis())) {
            HmLog.logI(TAG, UPGRADE_LOG_PREFIX + "install is already show up");
            checkTransScore();
            return;
        }

        InstallApkDialog installApkDialog = new InstallApkDialog(mContext, this);
        installApkDialog.setVersion(upgradeInfo.targetVersion);
        // 1 marks a forced update and 0 an optional one, the same encoding the upgrade dialog
        // uses.
        installApkDialog.setUpdateMode(upgradeInfo.forceUpgrade ? 1 : 0);
        installApkDialog.setUpdateListener(new InstallApkDialog.UpdateListener() {
            @Override
            public void onCheckChanged(boolean checked) {
                homeViewModel.setNoRemindVersion(upgradeInfo.versionCode, checked);
            }

            @Override
            public void onConfirm() {
                // The installer path is the view model's download directory joined with the APK
                // name from the upgrade info.
                String downloadApkPath = homeViewModel.getDownloadApkPath() + File.separator + upgradeInfo.apkName;
                homeViewModel.installApk(mContext, downloadApkPath);
            }

            @Override
            public void onCancel() {
                homeViewModel.markCancelInstallTimestamp();
            }
        });
        // The dialog is queued rather than shown directly, so it waits behind any dialog already
        // on screen; any dialog that checkTransScore leads to is queued behind it.
        currentDialog = installApkDialog;
        pushDialog(currentDialog);
        checkTransScore();
    }

    private void installDownloadedApk(String apkPath) {
        // An empty path skips the install.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        homeViewModel.installApk(mContext, apkPath);
    }

    private void onDownloadingChanged(boolean downloading) {
        // Only the start of a download registers the receiver; a false value leaves the receiver
        // in place until onDestroy.
        if (downloading) {
            registerDownloadReceiver();
        }
    }

    private void onFreshTaskList(int status) {
        // Any status reloads from page 1; the value itself is not used.
        this.pageIndex = 1;
        loadTaskData(this.pageIndex);
    }

    private void onNoUpgrade(String versionCode) {
        // Leftover upgrade files are removed only when write access is already granted; otherwise
        // cleanup is skipped and no permission is requested.
        if (ContextCompat.checkSelfPermission(LumosApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            homeViewModel.cleanUpgradeFile();
        }
        checkTransScore();
    }

    private void checkTransScore() {
        // A logged-out user stops the startup chain here, so neither the score dialog nor the home
        // guide appears.
        if (!homeViewModel.isUserLogin()) {
            HmLog.logI(TAG, "checkTransScore don`t show, case is not login");
            return;
        }
        homeViewModel.getAbleTransVipDay();
    }

    private void onTransVipDayData(ScoreTransData scoreTransData) {
        if (!homeViewModel.isUserLogin()) {
            return;
        }
        // A positive convertDays, for example 7, offers the score-to-VIP dialog, which calls
        // showHomeGuide when it is closed. Null data or 0 days goes straight to the guide.
        if (scoreTransData != null && scoreTransData.convertDays > 0) {
            showScoreTransVipDialog(scoreTransData.convertDays, scoreTransData.rechargeMoney);
        } else {
            showHomeGuide();
        }
    }

    private void onErrorMsg(ErrorMsg msg) {
        // The same LiveData carries retry failures, so only a failed load-more rolls the page back.
        if (loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        loadingMore = false;
        binding.refreshLayout.l();
        binding.refreshLayout.m(false);

    }

    private void onTaskListChanged(List data) {
        loadingMore = false;
        // The page value decides between replacing and appending, so it must still hold the
        // requested page when this result arrives.
        if (pageIndex == 1) {
            adapter.setNewInstance(data);
            binding.refreshLayout.l();
        } else {
            adapter.addData(data);
            binding.refreshLayout.m(false);
        }
    }

    private void onUseDataChanged(UseData useData) {
        binding.tvUsage.setText(String.format(getString(R.string.home_total_use, NumberUtil.INSTANCE.format(useData.totalUsage))));
    }


    private void onRetryPhotoResult(RetryPhotoResult result) {
        resetAndLoadTasks();

    }

    private void onRetryImageResult(RetryImageResult result) {
        resetAndLoadTasks();
    }

    private boolean isDialogShowing() {
        // Covers only the usage notice, not the dialogs in dialogQueue.
        return usageNoticeDialog != null && usageNoticeDialog.isShowing();
    }

    // 个人档案点击
    private void onProfileClick(View view) {
        homeViewModel.report("A1001-101");
        homeViewModel.profileCreatedDotRead();
        startActivity(MyProfileActivity.getStartIntent(mContext));
    }

    // 教程点击
    private void onTutorialClick(View view) {
        homeViewModel.report("A1001-102");
        TutorialActivity.launch(mContext);
    }

    // 一键重试点击
    private boolean onRetryAllFailed(View view) {
        // The counters and the id list are cleared on each tap, so the log line reports only this
        // round of retries.
        retryPhotoCount = 0;
        retryImageCount = 0;
        retryIdsBuilder.delete(0, retryIdsBuilder.length());
        if (adapter.getData().size() > 0) {
            for (TaskInfo taskInfo : adapter.getData()) {
                // Only failed tasks are retried. Generate-photo tasks go to retryGeneratePhoto and
                // every other failed task goes to retryGenerateImage, both by pid.
                if (taskInfo.isFailed()) {
                    if (taskInfo.isGeneratePhoto()) {
                        homeViewModel.retryGeneratePhoto(taskInfo.pid);
                        retryPhotoCount++;
                        retryIdsBuilder.append("photoId:").append(taskInfo.pid).append(",");
                    } else {
                        homeViewModel.retryGenerateImage(taskInfo.pid);
                        retryImageCount++;
                        retryIdsBuilder.append("imageId:").append(taskInfo.pid).append(",");
                    }
                }
            }
        }
        HmLog.logE(TAG, "one tap retry: retryPhotoCount = " + retryPhotoCount + " , retryImageCount " + retryImageCount
                + " ,sbIds " + retryIdsBuilder.toString());
        return true;
    }


    private void usageNoticeShow(DialogInterface dialog) {
        homeViewModel.report("A1005-100");

    }

    private void registerStoragePermissionLauncher() {
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (result) -> onStoragePermissionsResult(result));
    }

    private void onStoragePermissionsResult(Map<String, Boolean> result) {
        // A missing entry for either permission ends the handling here with no version check.
        if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) == null
                || result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == null) {
            return;
        }

        Boolean flag1 = result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
        Objects.requireNonNull(flag1);
        if (!flag1.equals(true)) {
            return;
        }
        Boolean flag3 = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Objects.requireNonNull(flag3);
        if (!flag3.equals(true)) {
            return;
        }
        // With both granted the version check runs again, so the upgrade can be offered once more
        // now that onUpdate's permission check will pass.
        checkAppVersion();
    }

    private void registerPhonePermissionLauncher() {
        phoneStatePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                (result) -> onPhoneStatePermissionResult(result));
    }

    private void onPhoneStatePermissionResult(Boolean result) {
        // Denial is only reported; device registration, the install report and the login or
        // version step continue either way.
        if (!result) {
            homeViewModel.report("1010010001");
        }
        try {
            DeviceIdentifier.register(LumosApplication.getInstance());
        } catch (Throwable th) {
            HmLog.logI(TAG, "device identifier register error: " + Log.getStackTraceString(th));
            homeViewModel.report("1010020002");
        }
        tryReportInstallBehavior();

        boolean isLogin = homeViewModel.isUserLogin();
        // A logged-out user is sent to login with reloadAfterLogin set, so onResume runs the
        // version check on return instead of it running here.
        if (!isLogin) {
            reloadAfterLogin = true;
            startActivity(LoginActivity.createIntent(mContext));
            return;
        }
        checkAppVersion();
    }

    private boolean isPhoneStateGranted() {
        return ContextCompat.checkSelfPermission(LumosApplication.getInstance(), PERMISSION_READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void showPhoneStatePermissionDialog() {
        phoneStateDialog = new PhoneStatePermissionDialog(mContext);
        getLifecycle().addObserver(phoneStateDialog);
        phoneStateDialog.setListener(new PhoneStatePermissionDialog.PhoneStatePermissionListener() {
            @Override
            public void onPositive() {
                // Both granting and refusing end in onPhoneStatePermissionResult, which continues
                // the startup flow. The negative button skips the request and goes straight to the
                // version check, without the install report.
                phoneStatePermissionLauncher.launch(PERMISSION_READ_PHONE_STATE);
            }

            @Override
            public void onNegative() {
                checkAppVersion();
            }
        });
        pushDialog(phoneStateDialog);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        HmLog.logI(TAG, "onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the list for a logged-in user.
        if (!hidden) {
            refreshLoginState();
        }
    }

    @Override
    public void onResume() {
        HmLog.logI(TAG, "onResume " + reloadAfterLogin);
        super.onResume();
        refreshLoginState();
        //登录状态修改或 进入需要reload的情况
        if (homeViewModel != null && (wasLoggedIn != homeViewModel.isUserLogin() || reloadAfterLogin)) {
            onLoginStateChanged();
            wasLoggedIn = homeViewModel.isUserLogin();
            reloadAfterLogin = false;
        }
    }

    @Override
    public void onStop() {
        HmLog.logI(TAG, "onStop");
        super.onStop();
        // Recording the state here lets onResume notice a login or logout made on another screen.
        if (homeViewModel != null) {
            wasLoggedIn = homeViewModel.isUserLogin();
        }
    }

    private void loadTaskData(int pageIndex) {
        homeViewModel.getTaskData(pageIndex);
    }

    private void loadUseData() {
        homeViewModel.loadUseData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        // Set when the permission dialog is queued, so the install report and version check wait
        // for its result instead of running now.
        boolean needPermission = false;
        homeViewModel.report("A1001");
        wasLoggedIn = homeViewModel.isUserLogin();
        Context context = getContext();
        UmSp umSp = UmSp.INSTANCE;
        // The notice is shown until the user has agreed once; analytics are initialised only after
        // agreement.
        boolean isShowUsageNotice = !umSp.isAgree();
        HmLog.logV(TAG, "isShowUsageNotice = " + isShowUsageNotice + " , context = " + context);
        if (isShowUsageNotice && context != null) {
            usageNoticeDialog = new UsageNoticeDialog(context, this).setClickLister(new UsageNoticeDialog.OnClickListener() {
                @Override
                public void onCancel() {
                    // Declining reports the choice, finishes the hosting activity and calls the
                    // analytics kill hook.
                    homeViewModel.report("A1005-102");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    UmengAnalytics.getInstance().onKillProcess();
                }

                @Override
                public void onContinue() {
                    umSp.userAgree();
                    UmengAnalytics.getInstance().init();
                    homeViewModel.report("A1005-101");
                    // On pre-Q devices the phone-state prompt is offered at most once, because the
                    // view-model flag is cleared before the grant check. When the prompt is shown,
                    // this returns early and onPhoneStatePermissionResult takes over the rest of
                    // the flow, including login.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (homeViewModel.isAllowRequestPhoneStatePermission()) {
                            homeViewModel.setAllowRequestPhoneStatePermission(false);
                            boolean granted = isPhoneStateGranted();
                            if (!granted) {
                                showPhoneStatePermissionDialog();
                                return;
                            }
                        }
                    }
                    try {
                        DeviceIdentifier.register(LumosApplication.getInstance());
                    } catch (Throwable th) {
                        HmLog.logI(TAG, "get oaid exception: " + Log.getStackTraceString(th));
                    }
                    // Set before login opens, so onResume reruns the version check when the user
                    // comes back.
                    reloadAfterLogin = true;
                    tryReportInstallBehavior();
                    startActivity(LoginActivity.createIntent(mContext));
                }
            });
            usageNoticeDialog.setOnShowListener(dialog -> usageNoticeShow(dialog));
            usageNoticeDialog.show();
        } else {
            // Same one-time pre-Q prompt as after the notice; here it only defers the install
            // report and version check by setting needPermission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (homeViewModel.isAllowRequestPhoneStatePermission()) {
                    homeViewModel.setAllowRequestPhoneStatePermission(false);
                    boolean granted = isPhoneStateGranted();
                    if (!granted) {
                        showPhoneStatePermissionDialog();
                        needPermission = true;
                    }
                }
            }
            if (!needPermission) {
                tryReportInstallBehavior();
                checkAppVersion();
            }

        }
        // User info is refreshed for a logged-in user whichever branch ran, and the first task
        // page is requested regardless of login.
        if (homeViewModel.isUserLogin()) {
            homeViewModel.updateUserInfo();
        }
        loadTaskData(pageIndex);
    }

    private void refreshLoginState() {
        boolean login = homeViewModel.isUserLogin();
        // A logged-out user sees no list; loading and the profile dot check happen only after
        // login.
        binding.refreshLayout.setVisibility(login ? View.VISIBLE : View.GONE);
        if (login) {
            resetAndLoadTasks();
            homeViewModel.isProfileCreatedDotRead();
        }
    }

    /**
     * 登录状态变化
     */
    private void onLoginStateChanged() {
        HmLog.logV(TAG, "loginStateChange  user isLogin = " + homeViewModel.isUserLogin());
        checkAppVersion();
    }

    private void showHomeGuide() {
        if (!homeViewModel.isUserLogin()) {
            return;
        }
        Context context = getContext();
        boolean isShowGuide = homeViewModel.isShowGuide();
        HmLog.logV(TAG, "context = " + context + " , isShowGuide = " + isShowGuide);
        // The guide chain starts when the view model allows it; otherwise a non-VIP user is sent
        // to VIP purchase once. guideShown is set on both paths, so after the guide has been shown
        // a later call never opens purchase.
        if (context != null && isShowGuide) {
            HomeGuideDialog homeGuideDialog = new HomeGuideDialog(context, this).setOnJumpListener(new GuideJumpListener(this, context));
            guideShown = true;
            pushDialog(homeGuideDialog);
        } else {
            if (!homeViewModel.getUserInfo().isVip() && !guideShown) {
                guideShown = true;
                homeViewModel.report("A1001-009");
                VipBuyActivity.start(mContext);
            }
        }
    }

    private void showScoreTransVipDialog(int convertDays, float rechargeMoney) {
        ScoreTransVipDialog scoreTransVipDialog = new ScoreTransVipDialog();
        scoreTransVipDialog.setScoreInfo(convertDays, rechargeMoney);
        // showHomeGuide runs before popDialog so the guide is queued behind this dialog: the queue
        // becomes [score, guide], then popDialog removes the score dialog and shows the guide.
        // pushDialog gives DialogFragments no dismiss listener, so this callback is what advances
        // the queue.
        scoreTransVipDialog.setListener(result -> {
            showHomeGuide();
            popDialog();
        });
        pushDialog(scoreTransVipDialog);
    }

    private void showWelcomeDialog() {
        pushDialog(new VipReceiveDialog(mContext));
    }

    private void showUpgradeDialog(UpgradeInfo upgradeInfo) {
        // Forced upgrades ignore the view model's time check; an optional upgrade refused by that
        // check skips ahead to the score check.
        boolean showing = !homeViewModel.isAllowShowUpgradeDialog(System.currentTimeMillis());
        if (!upgradeInfo.forceUpgrade && showing) {
            HmLog.logI(TAG, UPGRADE_LOG_PREFIX + "upgrade is already show up");
            checkTransScore();
            return;
        }

        UpgradeDialog upgradeDialog = new UpgradeDialog(mContext, this);
        upgradeDialog.setUpdateMode(upgradeInfo.forceUpgrade ? 1 : 0);
        upgradeDialog.setVersion(upgradeInfo.targetVersion);
        upgradeDialog.setNotes(upgradeInfo.upgradeContent);
        upgradeDialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override
            public void onUpdate() {
                // Without write access the download does not start; it waits for
                // onStoragePermissionsResult, which reruns the version check.
                if (ContextCompat.checkSelfPermission(LumosApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    storagePermissionLauncher.launch(HomeFragment.storagePermissions);
                    return;
                }

                long downloadId = homeViewModel.downloadApk(upgradeInfo);
                showDownloadProgress(upgradeInfo, downloadId);
            }

            @Override
            public void onCancel() {
                // Cancelling a forced upgrade finishes the activity and calls the analytics kill
                // hook. Cancelling an optional one moves on and records the cancel time for the
                // view model's time check.
                if (upgradeInfo.forceUpgrade) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    UmengAnalytics.getInstance().onKillProcess();
                } else {
                    checkTransScore();
                    homeViewModel.markCancelUpgradeTimestamp();
                }
            }
        });
        currentDialog = upgradeDialog;
        pushDialog(currentDialog);
    }

    private void showDownloadProgress(UpgradeInfo upgradeInfo, long downloadId) {
        // 显示下载进度
        DownProgressDialog progressDialog = new DownProgressDialog(mContext, this);
        // Built the same way as the install dialog's path, so the progress dialog and the
        // installer refer to the same file.
        progressDialog.setFilePath(homeViewModel.getDownloadApkPath() + File.separator + upgradeInfo.apkName);
        progressDialog.setListener(new DownProgressDialog.DownloadCallback() {
            @Override
            public void onComplete(DownloadInfo downloadInfo) {
                // A download that fails the view model's check is not installed; a toast is shown
                // and startup moves on to the score check.
                if (!homeViewModel.checkDownloadApk(upgradeInfo, downloadInfo)) {
                    // 校验未通过
                    Toast.makeText(LumosApplication.getInstance(), R.string.upgrade_fail, Toast.LENGTH_SHORT).show();
                    checkTransScore();
                } else {
                    homeViewModel.installApkWithUri(mContext, downloadInfo.localUri);
                }
            }

            @Override
            public void onFailed() {

            }
        });
        progressDialog.startProgressTimer(downloadId);
        pushDialog(progressDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is released only here, after the view is gone, and the download receiver
        // is removed with it.
        homeViewModel.release();
        unregisterDownloadReceiver();
    }

    private void registerDownloadReceiver() {
        // Unregistering first nulls the field, so each call creates a fresh receiver and a
        // repeated downloading event replaces the earlier registration.
        unregisterDownloadReceiver();
        if (downloadReceiver == null) {
            downloadReceiver = new ApkDownloadBroadcastReceiver();
            downloadReceiver.setListener(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        // 监听下载完成广播
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 在使用系统下载器时，监听点击通知时显示的内容是否是下载的内容对话框时发出的广播
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        Activity activity = getActivity();

        // Without an attached activity nothing is registered; unregisterDownloadReceiver also
        // skips unregistering when no activity is attached.
        if (activity != null) {
            activity.registerReceiver(downloadReceiver, intentFilter);
        }
    }

    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            // The listener is cleared before unregistering, so the receiver no longer calls into
            // this fragment.
            downloadReceiver.setListener(null);
            Activity activity = getActivity();
            if (activity != null) {
                activity.unregisterReceiver(downloadReceiver);
            }
            downloadReceiver = null;
        }
    }

    /**
     * 展示绑定邀请码的弹窗
     */
    private void showBindInviteCodeDialog() {
        homeViewModel.report("F1001-000");
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment inviteCodeDialog = getChildFragmentManager().findFragmentByTag("invite_code_dialog");
        if (inviteCodeDialog != null) {
            fragmentTransaction.remove(inviteCodeDialog);
        }
        fragmentTransaction.addToBackStack(null);
        pushDialog(BindInviteCodeDialog.newInstance());
        // The view-model flag is cleared once the dialog is queued, so checkBindInviteCode offers
        // the dialog only once.
        homeViewModel.setBindInviteCodeDialog(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped with the view; the view model lasts until onDestroy, and the
        // queue is replaced in the next onCreateView.
        binding = null;
        adapter = null;
    }

    @Override
    public void onAction(String action) {
        // Both actions are only logged; installation is driven by the progress dialog and the view
        // model.
        if (TextUtils.equals(action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            HmLog.logI(TAG, UPGRADE_LOG_PREFIX + "apk download complete");
        } else if (TextUtils.equals(action, DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            HmLog.logI(TAG, UPGRADE_LOG_PREFIX + "apk download notification click");
        }
    }

    private void popDialog() {
        // Removes the head, which is expected to be the dialog just dismissed, then shows the next
        // entry if there is one; a DialogFragment is shown with its class name as its tag.
        Object dlg = dialogQueue.poll();
        if (dlg != null) {
            HmLog.logI(TAG, "popDialog dismissDialog .." + dlg.getClass().getSimpleName());
        }
        if (dialogQueue.size() > 0) {
            Object needShowDialog = dialogQueue.peek();
            if (needShowDialog != null) {
                HmLog.logI(TAG, "popDialog ShowDialog .." + needShowDialog.getClass().getSimpleName());
                if (needShowDialog instanceof Dialog) {
                    ((Dialog) needShowDialog).show();
                } else if (needShowDialog instanceof DialogFragment) {
                    ((DialogFragment) needShowDialog).show(getChildFragmentManager(), needShowDialog.getClass().getSimpleName());
                }
            }
        }
    }

    private void pushDialog(@NotNull Object dlg) {
        // Only an entry that lands in an empty queue is shown at once; later entries wait until
        // popDialog reaches them. Plain Dialogs get a dismiss listener that calls popDialog,
        // replacing any dismiss listener set before. DialogFragments must call popDialog
        // themselves, and objects of other types are ignored.
        HmLog.logI(TAG, "pushDialog  " + dlg.getClass().getSimpleName() + "; queueSize = " + dialogQueue.size());
        if (dlg instanceof Dialog) {
            Dialog realDlg = (Dialog) dlg;
            boolean offer = dialogQueue.offer(realDlg);
            HmLog.logI(TAG, "pushDialog  " + realDlg.getClass().getSimpleName());
            realDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    HmLog.logI(TAG, "Dialog Cancel");
                }
            });
            realDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    HmLog.logI(TAG, "Dialog onDismiss");
                    HomeFragment.this.popDialog();
                }
            });
            // For example, with an empty queue, pushing the upgrade dialog gives size 1 and it is
            // shown; pushing the score dialog next gives size 2 and it is held.
            if (offer && dialogQueue.size() == 1) {
                if (!realDlg.isShowing()) {
                    realDlg.show();
                }
            }
        } else if (dlg instanceof DialogFragment) {
            DialogFragment realDlg = (DialogFragment) dlg;
            boolean offer = dialogQueue.offer(realDlg);
            if (offer && dialogQueue.size() == 1) {
                realDlg.show(getChildFragmentManager(), realDlg.getClass().getSimpleName());
            }
        }
    }

    private void checkBindInviteCode() {
        // The dialog passes three gates: login, the view-model flag, and no invite code already
        // bound. An existing binding also clears the flag, so the check is not repeated.
        if (!homeViewModel.isUserLogin()) {
            HmLog.logI(TAG, "bind invite code dialog don`t show, case is not login");
            return;
        }
        if (!homeViewModel.showBindInviteCodeDialog()) {
            HmLog.logI(TAG, "bind invite code dialog don`t show, case is already show");
            return;
        }
        if (homeViewModel.isInviteCodeBindAlready()) {
            homeViewModel.setBindInviteCodeDialog(false);
            HmLog.logI(TAG, "bind invite code dialog don`t show, case the use was bind invite code");
            return;
        }

        showBindInviteCodeDialog();

    }
}
