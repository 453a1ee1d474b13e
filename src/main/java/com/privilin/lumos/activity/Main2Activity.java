/*
 * Hosts the app's four-tab bottom navigation screen and routes launch requests to a tab. The
 * static start methods put a tab type and optional photo-generation values into an Intent.
 * onCreate builds a navigation graph in code and selects the requested tab, and onNewIntent
 * repeats that selection for later launches. Generation values are copied into the shared
 * GeneratePhotoParam.INSTANCE, and MainViewModel drives the tab badges and login-dependent work.
 * Saved fragment state is removed on save and restore, and a second back press within two seconds
 * closes the screen.
 */
package com.privilin.lumos.activity;

import app.config.RuntimeFlags;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.databinding.ActivityMain2Binding;
import com.privilin.lumos.fragment.HomeFragment;
import com.privilin.lumos.fragment.MeV2Fragment;
import com.privilin.lumos.fragment.PhotographFragment;
import com.privilin.lumos.fragment.TopicFragment;
import com.privilin.lumos.os.HandlerBuilder;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.MainViewModel;
import com.privilin.lumos.widget.FixFragmentNavigator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Receives messages from the handler built in onCreate; the only message it acts on is what == 1,
 * which ends the back-press exit window.
 */
public class Main2Activity extends BaseActivity implements HandlerBuilder.MessageHandler {

    public static final String TAG = "Main2Activity";

    // ############### Intent Fields Start ###############

    /**
     * 底部导航栏类型
     */
    @IntDef(flag = false,
            value = {
                    Main2Activity.NAV_TYPE_HOME,
                    Main2Activity.NAV_TYPE_TOPIC,
                    Main2Activity.NAV_TYPE_PHOTOGRAPH,
                    Main2Activity.NAV_TYPE_ME,
            })
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface NavType { }

    /**
     * 首页
     */
    public static final int NAV_TYPE_HOME = 1;

    /**
     * 话题
     */
    public static final int NAV_TYPE_TOPIC = 2;

    /**
     * 拍照
     */
    public static final int NAV_TYPE_PHOTOGRAPH = 3;

    /**
     * 我的
     */
    public static final int NAV_TYPE_ME = 4;

    /**
     * Nav_type field's name.
     */
    public static final String EXTRA_NAV_TYPE = "nav_type";

    /**
     * 默认启动到首页.
     */
    private static final int DEFAULT_NAV_TYPE = NAV_TYPE_HOME;
    // ############### Intent Fields End ###############

    /**
     * 启动底部导航栏页面,默认到首页
     *
     * @param context 启动页面上下文
     */
    public static void start(@NonNull Context context) {
        // Uses NAV_TYPE_HOME, which selectNavType treats as the start destination, so no tab
        // switch happens.
        start(context, DEFAULT_NAV_TYPE);
    }

    /**
     * 启动底部导航栏页面，携带导航栏类型信息
     *
     * @param context 启动页面上下文
     * @param navType 导航栏类型
     */
    public static void start(@NonNull Context context, @NavType int navType) {
        final Intent intent = new Intent(context, Main2Activity.class);
        intent.putExtra(EXTRA_NAV_TYPE, navType);
        context.startActivity(intent);
    }

    /**
     * 启动底部导航栏页面，携带导航栏类型信息和模板 id 用于生成照片
     *
     * @param context 启动页面上下文
     * @param navType 导航栏类型
     * @param profileId 照片模板 id
     */
    public static void start(@NonNull Context context, @NavType int navType, @IntRange(from = 1) long profileId) {
        final Intent intent = new Intent(context, Main2Activity.class);
        intent.putExtra(EXTRA_NAV_TYPE, navType);
        // The keys "profileId", "similarity" and "generate_num" must match the keys
        // applyGenerateParams reads; an extra that is not sent is read back as -1.
        intent.putExtra("profileId", profileId);
        context.startActivity(intent);
    }

    /**
     * 启动底部导航栏页面，携带导航栏类型信息和模板 id 用于生成照片
     *
     * @param context 启动页面上下文
     * @param navType 导航栏类型
     * @param profileId 照片模板 id
     * @param similarity 相似度(0~100)
     * @param generateNum 生成数量(3~9)
     */
    public static void start(@NonNull Context context, @NavType int navType, @IntRange(from = 1) long profileId,
            @IntRange(from = 0, to = 100) int similarity,
            @IntRange(from = 3, to = 9) int generateNum) {
        final Intent intent = new Intent(context, Main2Activity.class);
        intent.putExtra(EXTRA_NAV_TYPE, navType);
        intent.putExtra("profileId", profileId);
        intent.putExtra("similarity", similarity);
        intent.putExtra("generate_num", generateNum);
        context.startActivity(intent);
    }

    /**
     * Built in onCreate and never null after that; it delivers the delayed exit-reset message.
     */
    private Handler mHandler;

    /** 视图绑定 */
    private ActivityMain2Binding binding;
    /** 首页 viewmodel. */
    private MainViewModel viewModel;

    /**
     * True for 2000 ms after a first back press; a second press while it is true closes the
     * screen.
     */
    private boolean exitPending = false;

    /**
     * Mirrors the last visibility requested for the Me tab badge. It is updated even when the
     * badge view cannot be found.
     */
    public boolean inviteBadgeVisible = false;

    /**
     * Login state recorded in onStop and compared in onResume. It starts false, so a logged-in
     * user triggers onLoginStateChanged on the first resume.
     */
    private boolean lastLoginState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMain2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Each instance keeps its own handler, which passes message 1 to this activity and is
        // cleared in onDestroy.
        mHandler = HandlerBuilder.getInstance().setMessageHandler(this).bindLifecycle(this).build();

        // Must run before setupNavigation, which writes viewModel.lastSelectNav and reads the
        // photo-dot state through updatePhotoBadge.
        observeViewModel();

        setupNavigation();

        // Passing null makes it read getIntent(), so extras from the launching Intent reach
        // GeneratePhotoParam before any tab fragment is shown.
        applyGenerateParams(null);

        // 如果 Intent 里面有导航栏类型信息，处理。
        handleIntentNavType();
    }

    @Override
    public void finish() {
        super.finish();
        HmLog.logI(TAG, "finish by user");
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only what == 1 is handled. onBackPressed posts it with a 2000 ms delay, and other values
        // are ignored.
        switch (msg.what) {
            case 1:
                exitPending = false;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only arms the exit and shows a hint. For example, presses at 0 ms and
        // 1500 ms close the screen, while presses at 0 ms and 2500 ms only show the hint twice,
        // because message 1 has reset the flag at 2000 ms.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(LumosApplication.a(), getString(R.string.home_exit_msg), Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(1, 2000);
            return;
        }
        finish();
        com.privilin.lumos.business.UmengAnalytics.getInstance().onKillProcess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the IM connection that observeViewModel opened when the user was logged in.
        viewModel.disconnectIM();
        // Clears the handler registered on the shared HandlerBuilder instance, and the next line
        // drops any pending message 1 so it cannot arrive after destruction.
        HandlerBuilder.getInstance().setMessageHandler(null);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing or unknown nav_type falls back to the home tab. The extras are applied before
        // the tab switch, so the new tab sees the new values.
        int navType = intent.getIntExtra(EXTRA_NAV_TYPE, DEFAULT_NAV_TYPE);
        applyGenerateParams(intent);
        selectNavType(navType);
    }

    /**
     * 恢复前移除已保存的 Fragment 状态
     */
    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        HmLog.logI(TAG, "onRestoreInstanceState  twoparam");
        // Drops both the framework and the support-library fragment keys before super restores the
        // rest, matching what onSaveInstanceState removes.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        if (persistentState != null) {
            persistentState.remove("android:fragments");
            persistentState.remove("android:support:fragments");
        }
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Catches logins and logouts that happened while the screen was stopped, for example on a
        // login screen opened from a tab.
        if (lastLoginState != viewModel.isUserLogin()) {
            onLoginStateChanged();
        }
    }

    /**
     * 保存时移除 Fragment 状态
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removing both keys after super has written them leaves the FragmentManager no saved
        // fragments to recreate. The tab fragments then come from the graph set in
        // setupNavigation.
        if (null != outState) {
            HmLog.logI(TAG, "remove fragment saved");
            outState.remove("android:fragments");
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Snapshot taken when leaving the screen, so onResume can tell whether the state changed
        // in between.
        lastLoginState = viewModel.isUserLogin();
    }

    /**
     * 恢复前移除已保存的 Fragment 状态
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        HmLog.logI(TAG, "onRestoreInstanceState  param");
        // Same key removal as the two-argument overload, for the single-Bundle callback.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Maps a NAV_TYPE_ constant to its bottom-menu item id for the badge methods. Any value
     * outside 1 to 4 maps to the home item.
     */
    private int navTypeToId(@NavType int navType) {
        switch (navType) {
            case NAV_TYPE_HOME:
                return R.id.navigation_home;
            case NAV_TYPE_TOPIC:
                return R.id.navigation_topic;
            case NAV_TYPE_PHOTOGRAPH:
                return R.id.navigation_photograph;
            case NAV_TYPE_ME:
                return R.id.navigation_me;
            default:
                return R.id.navigation_home;
        }
    }

    /**
     * 获取跳转依赖信息
     *
     * @param intent 上下文意图
     */
    private void applyGenerateParams(Intent intent) {
        // A null argument means "use the Intent that started the activity". The setters are called
        // on every call, so an Intent without an extra resets that value to -1 rather than keeping
        // an older one.
        if (intent == null) {
            intent = getIntent();
        }
        if (intent == null) {
            return;
        }

        GeneratePhotoParam generatePhotoParam = GeneratePhotoParam.INSTANCE;
        generatePhotoParam.setProfileId(intent.getLongExtra("profileId", -1));
        generatePhotoParam.setProfileIdSecond(intent.getLongExtra("profileIdSecond", -1));
        generatePhotoParam.setSimilarity(intent.getIntExtra("similarity", -1));
        generatePhotoParam.setGenerateNum(intent.getIntExtra("generate_num", -1));
        HmLog.logV(TAG, "profileId = " + generatePhotoParam.getProfileId()
                + " , similarity = " + generatePhotoParam.getSimilarity()
                + " , generate_num = " + generatePhotoParam.getGenerateNum());
    }

    /**
     * 自定义一个 NavGraph ，为每个 destination 指定对应的 Fragment。
     *
     * @param navigatorProvider              导航提供者
     * @param fragmentNavigatorForNavigation fragment 导航器
     * @return fragment为单位的导航图
     */
    private NavGraph createNavGraph(NavigatorProvider navigatorProvider,
            FixFragmentNavigator fragmentNavigatorForNavigation) {
        // Builds the four tab destinations with FixFragmentNavigator so each menu item id resolves
        // to its fragment class. The destination ids must equal the bottom-menu item ids, because
        // navigation uses item.getItemId() directly.
        NavGraph navGraph = new NavGraph(new NavGraphNavigator(navigatorProvider));

        FragmentNavigator.Destination destination0 =
                fragmentNavigatorForNavigation.createDestination();
        destination0.setId(R.id.navigation_home);
        destination0.setClassName(HomeFragment.class.getCanonicalName());
        destination0.setLabel(getResources().getString(R.string.title_home));
        navGraph.addDestination(destination0);

        FragmentNavigator.Destination destination1 =
                fragmentNavigatorForNavigation.createDestination();
        destination1.setId(R.id.navigation_topic);
        destination1.setClassName(TopicFragment.class.getCanonicalName());
        destination1.setLabel(getResources().getString(R.string.title_topic));
        navGraph.addDestination(destination1);

        FragmentNavigator.Destination destination2 =
                fragmentNavigatorForNavigation.createDestination();
        destination2.setId(R.id.navigation_photograph);
        destination2.setClassName(PhotographFragment.class.getCanonicalName());
        destination2.setLabel(getResources().getString(R.string.title_photograph));
        navGraph.addDestination(destination2);

        FragmentNavigator.Destination destination3 =
                fragmentNavigatorForNavigation.createDestination();
        destination3.setId(R.id.navigation_me);
        destination3.setClassName(MeV2Fragment.class.getCanonicalName());
        destination3.setLabel(getResources().getString(R.string.title_me));
        navGraph.addDestination(destination3);

        // Home is the start destination, which is why lastSelectNav is set to navigation_home at
        // the end of setupNavigation.
        navGraph.setStartDestination(R.id.navigation_home);
        return navGraph;
    }

    /**
     * Wires the nav host, the code-built graph, and the bottom navigation view. Listeners set
     * later replace earlier ones, so the order of the setOn… calls below decides which handler
     * runs.
     */
    private void setupNavigation() {
        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        final Fragment navFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        final NavController navController = NavHostFragment.findNavController(navFragment);

        final FixFragmentNavigator fragmentNavigatorForNavigation =
                new FixFragmentNavigator(this,
                        navFragment.getChildFragmentManager(),
                        navFragment.getId());

        final NavigatorProvider navigatorProvider = navController.getNavigatorProvider();
        // The navigator is registered with the controller's provider before the graph is built and
        // set, so the graph's destinations can be navigated.
        navigatorProvider.addNavigator(fragmentNavigatorForNavigation);

        NavGraph customNavGraph = createNavGraph(navigatorProvider, fragmentNavigatorForNavigation);

        navController.setGraph(customNavGraph);

        // 取消图标着色
        binding.navView.setItemIconTintList(null);
        binding.navView.setOnNavigationItemSelectedListener(item -> onNavItemSelected(navController, item));

        // 顶部导航栏配置
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home,
                R.id.navigation_topic,
                R.id.navigation_photograph,
                R.id.navigation_me)
                .build();
        // 取消图标着色
        binding.navView.setItemIconTintList(null);
        // Passes all four tab ids as top-level destinations in appBarConfiguration, so none of
        // them is treated as a child screen.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);
        // This listener replaces the one set above and the one installed by
        // setupWithNavController. A selection therefore records the item id in lastSelectNav and
        // navigates, without the A1002 report in onNavItemSelected.
        binding.navView.setOnNavigationItemSelectedListener(item -> {
            viewModel.lastSelectNav = item.getItemId();
            return navigateTo(navController, item);
        });

        int[] navItems = new int[]{
                R.id.navigation_home,
                R.id.navigation_topic,
                R.id.navigation_photograph,
                R.id.navigation_me
        };
        // The badge layout is added only when the first child is a BottomNavigationMenuView. The
        // menu view is passed as the parent only for layout params, and attachToRoot is false, so
        // the badge is attached to the item view alone.
        View mainView = binding.navView.getChildAt(0);
        for (int navType : navItems) {
            BottomNavigationItemView itemView = binding.navView.findViewById(navType);

            if (mainView instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView bottomMenu = (BottomNavigationMenuView) mainView;

                itemView.addView(LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.main_tab_badge, bottomMenu, false));
            }
            // A long press is consumed by onTabLongClick, which does nothing and returns true.
            itemView.setOnLongClickListener(v -> onTabLongClick(v));
            // navType here is a menu item id from navItems, not a NAV_TYPE_ constant. A tap
            // reports it, records it, and selects the item, which lets the navigation view's
            // listeners do the navigation.
            itemView.setOnClickListener(v -> onTabClicked(navType, v));
        }
        // Matches the graph's start destination, so selectNavType can skip re-selecting the home
        // tab.
        viewModel.lastSelectNav = R.id.navigation_home;

        binding.navView.setOnNavigationItemReselectedListener(item -> onTabReselected(item));
        // Runs after the badge views have been added above; before that, setBadgeVisible would
        // find no iv_badge view.
        updatePhotoBadge();
    }

    private void observeViewModel() {
        // Creates the view model and subscribes badge updates to this activity's lifecycle. The IM
        // connection is opened only if the user is already logged in.
        viewModel = createViewMode(MainViewModel.class);
        viewModel.getPhotoNewLiveData().observe(this, (newPhotoNumber) -> onPhotoNewChanged(newPhotoNumber));
        viewModel.getInviteNewLiveData().observe(this, (newInviteNumber) -> onInviteNewChanged(newInviteNumber));

        if (viewModel.isUserLogin()) {
            viewModel.connectIM();
        }
        viewModel.unReceiveInviteLiveData.observe(this, (unRead) -> onUnreadInviteChanged(unRead));
    }

    /**
     * Reports A1002 for the topic tab before navigating. As wired in setupNavigation, a later
     * listener replaces this one.
     */
    private boolean onNavItemSelected(NavController navController, @NonNull MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.navigation_topic) {
            viewModel.report("A1002");
        }

        viewModel.lastSelectNav = itemId;
        navController.navigate(itemId);
        return true;
    }

    private static boolean onTabLongClick(View v) {
        return true;
    }

    private static void onTabReselected(@NonNull MenuItem item) {
    }

    private static boolean navigateTo(NavController navController, @NonNull MenuItem item) {
        navController.navigate(item.getItemId());
        return true;
    }

    /**
     * Reports and records the id before calling setSelectedItemId, so lastSelectNav already holds
     * the new id when the selection listener runs.
     */
    private void onTabClicked(int navType, View v) {
        handleTabReport(navType);
        viewModel.lastSelectNav = navType;
        binding.navView.setSelectedItemId(navType);
    }

    private void onUnreadInviteChanged(Boolean unRead) {
        // Only shows the Me badge when unRead is true; a false value leaves the badge as it is.
        if (unRead) {
            setBadgeVisible(NAV_TYPE_ME, true);
        }
    }

    private void onLoginStateChanged() {
        HmLog.logI(TAG, "loginStateChange ;" + lastLoginState + "; " + viewModel.isUserLogin());
        if (viewModel.isUserLogin()) {
            // The invite-reward check runs once per raised flag, because the flag is cleared right
            // after the call.
            if (RuntimeFlags.checkInviteRewardOnLogin) {
                viewModel.checkInviteReward();
                RuntimeFlags.checkInviteRewardOnLogin = false;
            }
        } else {
            // Logging out hides the Me badge, which also sets inviteBadgeVisible to false.
            setBadgeVisible(NAV_TYPE_ME, false);
        }
        lastLoginState = viewModel.isUserLogin();
    }

    /**
     * 如果 Intent 里面有导航栏类型信息，处理。
     */
    private void handleIntentNavType() {
        // Called after setupNavigation, since selectNavType needs both the navigation view and
        // lastSelectNav.
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }
        int navType = intent.getIntExtra(EXTRA_NAV_TYPE, DEFAULT_NAV_TYPE);
        selectNavType(navType);
    }

    /**
     * 选择导航栏类型
     *
     * @param navType 被选中的导航栏类型
     */
    private void selectNavType(@NavType int navType) {

        int id;

        // Same mapping as navTypeToId. An unknown value selects home; for example, nav_type 7
        // becomes navigation_home.
        switch (navType) {
            case NAV_TYPE_TOPIC:
                id = R.id.navigation_topic;
                break;
            case NAV_TYPE_PHOTOGRAPH:
                id = R.id.navigation_photograph;
                break;
            case NAV_TYPE_ME:
                id = R.id.navigation_me;
                break;
            case NAV_TYPE_HOME:
            default:
                id = R.id.navigation_home;
                break;
        }

        HmLog.logV(TAG, "lastSelectNav = " + viewModel.lastSelectNav + ", navType = " + navType + ", id = " + id);
        // Skips re-selecting the tab that is already current. For example, at launch with
        // NAV_TYPE_ME, id is navigation_me and lastSelectNav is navigation_home, so the Me tab is
        // selected; with NAV_TYPE_HOME nothing happens.
        if (id == (viewModel.lastSelectNav)) {
            return;
        }
        binding.navView.setSelectedItemId(id);
    }

    /**
     * 当点击某个tab时自动获取上报内容id
     */
    private void reportTabClick(int navType) {
        // Switches on menu item ids, as passed from onTabClicked. Taps on the home tab have no
        // case and send no report.
        switch (navType) {
            case R.id.navigation_me:
                viewModel.report("A1004");
                break;
            case R.id.navigation_photograph:
                viewModel.report("A1003");
                break;
            case R.id.navigation_topic:
                viewModel.report("A1002");
                break;
        }
    }

    private void onInviteNewChanged(int newInvite) {
        // The count is not used; any emitted value shows the Me badge.
        setBadgeVisible(NAV_TYPE_ME, true);
    }

    private void onPhotoNewChanged(int newPhoto) {
        // The count is not used; any emitted value shows the photograph badge.
        setBadgeVisible(NAV_TYPE_PHOTOGRAPH, true);
    }

    private void handleTabReport(int navType) {
        reportTabClick(navType);
    }

    private void updatePhotoBadge() {
        // The badge stays visible until the view model reports the photo dot as read.
        setBadgeVisible(NAV_TYPE_PHOTOGRAPH, !viewModel.isPhotoDotRead());
    }

    public boolean hasBadge(@NavType int navType) {
        // Without the menu view, no badge layout was added in setupNavigation, so this reports no
        // badge.
        if (!(binding.navView.getChildAt(0) instanceof BottomNavigationMenuView)) {
            return false;
        }
        BottomNavigationItemView homeItem = binding.navView.findViewById(navTypeToId(navType));

        View badgeView = homeItem.findViewById(R.id.iv_badge);
        // True only when the iv_badge view exists and is VISIBLE; GONE, as set by setBadgeVisible,
        // counts as no badge.
        return null != badgeView && badgeView.getVisibility() == View.VISIBLE;
    }

    public void setBadgeVisible(@NavType int navType, boolean visible) {
        View mainView = binding.navView.getChildAt(0);

        // The Me flag is recorded before the view lookup, so it holds the requested state even
        // when the badge view is missing.
        if (navType == Main2Activity.NAV_TYPE_ME) {
            inviteBadgeVisible = visible;
        }

        if (mainView instanceof BottomNavigationMenuView) {
            BottomNavigationItemView homeItem = binding.navView.findViewById(navTypeToId(navType));

            View badgeView = homeItem.findViewById(R.id.iv_badge);
            if (badgeView != null) {
                // GONE rather than INVISIBLE, so a hidden badge takes no space in the tab item.
                badgeView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
