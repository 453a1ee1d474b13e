/*
 * Drives the "me" tab: it shows the user's avatar, name, VIP state and invite code, and routes
 * taps to the info, profile, VIP purchase, invite reward, share, support and agreement screens.
 * onCreate builds the view model and observes its LiveData before onCreateView inflates the
 * binding and wires listeners. Observer callbacks pass user data to bindUserInfo, which sets the
 * VIP and invite sections. Actions needing an account go through requireLogin, and onLoginResult
 * resumes some of them by scene. A main-thread handler drives the banner's auto-scroll and a
 * delayed retry after profile errors.
 */
package com.privilin.lumos.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.InviteRewardActivity;
import com.privilin.lumos.activity.Main2Activity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.ContractServiceActivity;
import com.privilin.lumos.activity.me.InviteCodeBindActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.activity.me.MeAgreementActivity;
import com.privilin.lumos.activity.me.MeInfoActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.MeBannerAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.me.MeBannerData;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.databinding.FragmentMeBinding;
import com.privilin.lumos.dialog.InviteCodeShareDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.viewmode.MeViewMode;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.ArrayList;

import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;
import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import ui.refresh.RefreshCallback;
import ui.refresh.RefreshListener;

public class MeFragment extends BaseFragment {
    public static final String TAG = "MeFragment";
    /**
     * 联系客服
     */
    private static final int SCENE_CONTRACT = 2;
    /**
     * These scene codes sit beside SCENE_CONTRACT and SCENE_ME_INFO, which is declared lower down.
     * Each is passed to requireLogin by the action that needed login, and onLoginResult switches
     * on LoginResult.scene against them.
     */
    private static final int SCENE_INVITE = 3;
    private static final int SCENE_SHARE = 4;
    private static final int SCENE_VIP = 5;
    private long lastClickTime = 0;
    private long lastShowTime = 0;
    private FragmentMeBinding binding;
    private MeViewMode viewModel;
    private LoadingDialog loadingDialog;
    private CountDownTimer countDownTimer;
    /**
     * Host activity captured in onCreate; used as the Context for starting screens, Glide loads,
     * dialogs and the clipboard.
     */
    private Context context;
    /**
     * Bound to the main looper, so the banner steps and the error retry run on the UI thread and
     * may touch the binding.
     */
    private Handler handler;
    /**
     * 86,400,000 ms; the product fits in int range before widening to long. bindUserInfo compares
     * the VIP time left against it to choose between a live countdown and a plain expiry date.
     */
    private final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        handler = new Handler(Looper.getMainLooper());
        // Runs before onCreateView, which matters: setupViews reads viewModel.isUserLogin, so
        // viewModel must already be assigned.
        observeViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMeBinding.inflate(inflater, container, false);
        // setupViews needs binding assigned first, since every listener and text it sets goes
        // through it.
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserState();
            scheduleBannerScroll();
        } else {
            handler.removeCallbacks(bannerAutoScroll);
        }
    }

    private void scheduleBannerScroll() {
        // Posts one banner step 10 seconds out. bannerAutoScroll calls this again after each step,
        // so the cycle continues until the callback is removed or the fragment is hidden.
        handler.postDelayed(bannerAutoScroll, 10 * 1000);
    }

    private void refreshUserState() {
        // The invite-binding entry is hidden once a code is bound and shown otherwise;
        // bindUserInfo applies the same rule at the end of its invite-code handling.
        boolean bean = viewModel.isBindInviteCode();
        if (bean) {
            binding.inviteCodePartLayout.setVisibility(View.GONE);
        } else {
            binding.inviteCodePartLayout.setVisibility(View.VISIBLE);

        }
        // Rechecked on every resume and unhide, as well as by pull-to-refresh and the retry after
        // a profile error.
        viewModel.checkUserState();
        // The invite badge mirrors Main2Activity.inviteBadgeVisible only when logged in and hosted
        // by that activity. Logged out it is hidden; under any other host it is left unchanged.
        if (viewModel.isUserLogin()) {
            if (getActivity() != null && getActivity() instanceof Main2Activity) {
                binding.newInviteImage.setVisibility(((Main2Activity) getActivity()).inviteBadgeVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            binding.newInviteImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        HmLog.logI(TAG, "onResume");
        super.onResume();
        refreshUserState();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private Spannable buildInviteTipsText() {
        String sub = getString(R.string.me_invite_code_tips_highlight);
        String allText = String.format(getString(R.string.me_invite_code_tips), sub);
        SpannableString spannable = new SpannableString(allText);
        // The span covers the first occurrence of the highlight in the formatted text. For
        // example, with 'Enter code to get rewards' and highlight 'rewards', left is 18 and right
        // 25, so only that word is colored.
        int left = allText.indexOf(sub);
        int right = sub.length() + left;
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FACC3D)), left, right, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private Spannable buildInviteCodeText(String inviteCode) {
        // A missing code yields an empty spannable, so the view clears instead of showing the
        // template with a blank placeholder.
        if (TextUtils.isEmpty(inviteCode)) {
            return new SpannableString("");
        }
        String allText = String.format(getString(R.string.me_invite_code), inviteCode);
        SpannableString stringBuilder = new SpannableString(allText);
        int left = allText.indexOf(inviteCode);
        int right = inviteCode.length() + left;
        // Only the code itself becomes white, larger and bold; the rest of the sentence keeps the
        // view's own style.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), left, right, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Converts the pixel dimension back to dp because the span's true flag means its size is
        // in dip. For example, 42 px at density 3.0 gives 14, and 43 px also gives 14 after the
        // int cast truncates.
        int fontSize = (int) (getResources().getDimension(R.dimen.font_size_14) / getResources().getDisplayMetrics().density);
        stringBuilder.setSpan(new AbsoluteSizeSpan(fontSize, true), left, right, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), left, right, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private void openVipBuy() {
        // Logged-out users are sent to login with SCENE_VIP. onLoginResult has no case for that
        // scene, so the purchase screen does not open by itself after login.
        if (viewModel.isUserLogin()) {
            VipBuyActivity.start(context);
        } else {
            viewModel.report("A1004-200");
            requireLogin(SCENE_VIP);
        }
    }

    private void openInviteReward() {
        // The report, screen start and badge clearing below happen only for logged-in users.
        if (!viewModel.isUserLogin()) {
            requireLogin(SCENE_INVITE);
            return;
        }
        viewModel.report("E1001-300");
        InviteRewardActivity.Companion.StartActivity(context);
        // Opening the reward screen clears the new-invite badge here, and Main2Activity is told to
        // hide its NAV_TYPE_ME badge too.
        binding.newInviteImage.setVisibility(View.GONE);
        if (getActivity() != null && getActivity() instanceof Main2Activity) {
            ((Main2Activity) getActivity()).setBadgeVisible(Main2Activity.NAV_TYPE_ME, false);
        }
    }

    private void startInviteShare() {
        // When logged in, this shows the loading dialog and requests the share URL;
        // onSharePhotoPreloaded later closes that dialog and opens the share dialog.
        if (viewModel.isUserLogin()) {
            requestInviteShareUrl();
        } else {
            viewModel.report("A1004-100");
            requireLogin(SCENE_SHARE);
        }
    }

    private void setupBanner() {
        // Two banner entries; the indicator below is built for 2 dots and the auto-scroll flips
        // between pages 0 and 1, so both depend on this list holding exactly two items.
        ArrayList<MeBannerData> meBannerData = new ArrayList<>();
        meBannerData.add(new MeBannerData(R.mipmap.mefrag_banner_vip_bg, 1));
        meBannerData.add(new MeBannerData(R.mipmap.mefrag_banner_share_bg, 0));
        MeBannerAdapter mMeBannerAdapter = new MeBannerAdapter(meBannerData, new MeBannerAdapter.BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Position 1 reports and opens VIP purchase (or login), position 0 opens invite
                // reward, and any other value is ignored.
                if (position == 1) {
                    viewModel.report("E1004-700");
                    openVipBuy();
                } else if (position == 0) {
                    openInviteReward();
                }
            }
        });
        binding.bannerIndicator.setCount(2).setMargin(6).setNormalDotSize(6, 6).setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF)).setScrollDotWidth(6, 6).setScrollDotColor(getResources().getColor(R.color.white)).show();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.generate_scenc_item_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        binding.bannerPager.setAdapter(mMeBannerAdapter);
        binding.bannerPager.setLayoutDirection(ViewPager2.LAYOUT_DIRECTION_LTR);
        binding.bannerPager.setPageTransformer(new MarginPageTransformer(0));
        // Forwards the scroll offset and the selection to the custom indicator, so its dot tracks
        // the pager during drags and auto-scroll.
        binding.bannerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                binding.bannerIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.bannerIndicator.onPageSelected(position);
            }
        });
        // Starts the auto-scroll cycle when the views are first built; onHiddenChanged restarts it
        // later.
        scheduleBannerScroll();
    }

    private Runnable bannerAutoScroll = new Runnable() {
        @Override
        public void run() {
            // With two pages this turns 0 into 1 and 1 into 0. The page still changes once while
            // hidden, but no further step is posted, which ends the cycle until the fragment is
            // shown again.
            binding.bannerPager.setCurrentItem(binding.bannerPager.getCurrentItem() == 0 ? 1 : 0);
            if (isHidden()) {
                return;
            }
            scheduleBannerScroll();
        }
    };

    private void setupViews() {
        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getAppContext(), TAG));
        binding.refreshLayout.setOnHeaderRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only a logged-in refresh rechecks state. onMeInfoLoaded and onMeInfoError both
                // call l() on the layout, and the logged-out path calls it at once.
                if (viewModel.isUserLogin()) {
                    viewModel.checkUserState();
                } else {
                    binding.refreshLayout.l();
                }
            }
        });
        // Only the empty view is supplied; the other footer callbacks do nothing.
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()) {
            @Override
            public View createEmptyView() {
                return View.inflate(binding.refreshLayout.getContext(), R.layout.view_empty_header, null);
            }

            @Override
            public void setLoadMoreEnabled(boolean enabled) {

            }

            @Override
            public void onLoadingStart() {

            }

            @Override
            public void onLoadError(int message) {

            }

            @Override
            public void onLoadProgress(int progress) {

            }
        });
        binding.refreshLayout.setOnFooterLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is answered at once with m(false); the page has nothing to page in.
                binding.refreshLayout.m(false);
            }
        });
        binding.copyInviteCodeIcon.setOnClickListener(this::copyInviteCode);
        binding.shareInviteCodeIcon.setOnClickListener(this::onInviteShareClick);
        String version = "1.6.2";
        String versionText = String.format(getString(R.string.me_version), version);
        String child = getString(R.string.home_sub_title) + " " + versionText + "\n" + getString(R.string.hm_copyright);
        binding.producerText.setText(child);
        binding.userAvatar.setOnClickListener(this::onMeInfoClick);
        binding.userNameText.setOnClickListener(this::onUserNameClick);
        // The avatar, the name text and the avatar layout all lead to MeInfoActivity or to login,
        // and each reports its own event code first.
        binding.avatarLayout.setOnClickListener(this::onNameClick);
        binding.cardProfileLayout.setOnClickListener(this::openProfile);
        binding.vipFrame.setOnClickListener(this::onVipClick);
        binding.inviteLogsLayout.setOnClickListener(this::onInviteRewardClick);
        binding.inviteCodeTipText.setText(buildInviteTipsText());
        binding.inviteCodePartLayout.setOnClickListener(this::onBindInviteCodeClick);
        binding.meServiceSection.setOnClickListener(this::onContractClick);
        binding.platformProtocolSection.setOnClickListener(this::openAgreement);
        // When logged in, the model's local user info is bound immediately; otherwise the layout
        // keeps its defaults until an observer calls bindUserInfo.
        if (viewModel.isUserLogin()) {
            bindUserInfo(viewModel.getLocalUserInfo());
        }
        setupBanner();
    }

    private void observeViewModel() {
        // The default factory's create builds a new instance on each call, and this one is kept
        // only in the field, so it lives as long as this fragment object.
        viewModel = this.getDefaultViewModelProviderFactory().create(MeViewMode.class);
        // Observers use the fragment itself as lifecycle owner, so they are registered once per
        // fragment instance rather than once per view.
        viewModel.getMeInfoLiveData().observe(this, this::onMeInfoLoaded);
        viewModel.getMeInfoErrorLiveData().observe(this, this::onMeInfoError);
        viewModel.getLoginStateLiveData().observe(this, this::onLoginStateChanged);
        viewModel.getSharePhotoPreloadLiveData().observe(this, this::onSharePhotoPreloaded);
        viewModel.getInviteNewLiveData().observe(this, this::onInviteNew);
    }

    // 复制邀请码
    private void copyInviteCode(View view) {
        viewModel.report("F1001-201");
        // The code comes from the model's share invite code, not from the bound UserInfo. An empty
        // code only shows a failure toast and copies nothing.
        String inviteCode = viewModel.getShareInviteCode();
        if (TextUtils.isEmpty(inviteCode)) {
            String tip = getString(R.string.me_invite_code_clip_fail);
            Toast.makeText(LumosApplication.getAppContext(), tip, Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 剪切数据到粘贴板
        ClipData data = ClipData.newPlainText("", inviteCode);
        // The clip has an empty label and only the code text; the success toast then repeats the
        // code.
        manager.setPrimaryClip(data);
        String tip = String.format(getString(R.string.me_invite_code_clip_success), inviteCode);
        Toast.makeText(LumosApplication.getAppContext(), tip, Toast.LENGTH_SHORT).show();
    }

    // 请求分享
    private void onInviteShareClick(View view) {
        viewModel.report("F1001-202");
        startInviteShare();
    }

    // 打开用户协议
    private void openAgreement(View view) {
        // Opens for every user; there is no login check here.
        viewModel.report("A1004-401");
        startActivity(MeAgreementActivity.createIntent(context));
    }

    // 打开个人信息
    private void onMeInfoClick(View view) {
        viewModel.report("A1004-101");
        // A logged-out tap asks for login with SCENE_ME_INFO; on success onLoginResult shows the
        // score transfer dialog if the result carries one.
        if (viewModel.isUserLogin()) {
            MeInfoActivity.start(context);
        } else {
            requireLogin(SCENE_ME_INFO);
        }
    }

    // 打开个人信息
    private void onUserNameClick(View view) {
        viewModel.report("A1004-100");
        if (viewModel.isUserLogin()) {
            MeInfoActivity.start(context);
        } else {
            requireLogin(SCENE_ME_INFO);
        }
    }

    // 打开个人信息
    private void onNameClick(View view) {
        viewModel.report("A1004-100");
        if (viewModel.isUserLogin()) {
            MeInfoActivity.start(context);
        } else {
            requireLogin(SCENE_ME_INFO);
        }
    }

    // 打开个人主页
    private void openProfile(View view) {
        // The profile card opens without any login check or report.
        startActivity(MyProfileActivity.getStartIntent(context));
    }

    // 点击开通vip
    private void onVipClick(View view) {
        // The screen opens first, then the report code is chosen from the local VIP flag:
        // E1001-203 for a current VIP, E1001-201 otherwise.
        openVipBuy();
        if (viewModel.getLocalUserInfo().isVip()) {
            viewModel.report("E1001-203");
        } else {
            viewModel.report("E1001-201");
        }

    }

    // 打开邀请奖励界面
    private void onInviteRewardClick(View view) {
        openInviteReward();
    }

    // 打开绑定邀请码界面
    private void onBindInviteCodeClick(View view) {
        viewModel.report("F1001-101");
        // No login check and no condition: the binding screen opens directly.
        InviteCodeBindActivity.start(context);
    }

    // 跳转到联系客服界面
    private void onContractClick(View view) {
        viewModel.report("A1004-400");
        // After login with SCENE_CONTRACT, onLoginResult opens support directly, so the user still
        // lands on the screen they tapped.
        if (viewModel.isUserLogin()) {
            startActivity(ContractServiceActivity.getStartIntent(context));
        } else {
            requireLogin(SCENE_CONTRACT);
        }
    }

    // 登录回调
    private void onLoginResult(LoginResult loginResult) {
        // A null result is ignored. Only SCENE_ME_INFO and SCENE_CONTRACT have follow-up actions;
        // any other scene ends here with nothing done.
        if (loginResult == null) {
            return;
        }
        switch (loginResult.scene) {
            case SCENE_ME_INFO:
                showScoreTransDialog(loginResult.scoreTransData);
                break;
            case SCENE_CONTRACT:
                startActivity(ContractServiceActivity.getStartIntent(context));
                break;
        }
    }

    private void onLoginStateChanged(MeViewMode.LoginState loginStateLiveData) {
        // A state of 2 fetches profile data through meInfo; any other state resets the page to its
        // logged-out look through bindUserInfo(null).
        if (loginStateLiveData.state == 2) {
            viewModel.meInfo();
        } else {
            bindUserInfo(null);
        }
    }

    private void onMeInfoLoaded(UserInfo userInfo) {
        binding.refreshLayout.l();
        bindUserInfo(userInfo);
    }

    private void onMeInfoError(ErrorInfo errorInfo) {
        // Ends the pull-to-refresh state, then reruns the whole state check once after 5 seconds
        // on the main thread; each error posts its own retry.
        binding.refreshLayout.l();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshUserState();
            }
        }, 5000);
    }

    /**
     * The emitted value is ignored; any emission shows the badge.
     */
    private void onInviteNew(int aBoolean) {
        binding.newInviteImage.setVisibility(View.VISIBLE);
    }

    private void onSharePhotoPreloaded(String filePath) {
        dismissLoadingDialog();
        // The loading dialog is closed first, so a failure leaves no spinner; an empty path shows
        // only a failure toast.
        if (TextUtils.isEmpty(filePath)) {
            String tip = getString(R.string.me_invite_code_share_fail);
            Toast.makeText(LumosApplication.getAppContext(), tip, Toast.LENGTH_SHORT).show();
            return;
        }
        showInviteCodeShareDialog(filePath);
    }

    private void showLoadingDialog() {
        // The dialog is created and registered as a lifecycle observer once, then reused; each
        // call reapplies the cancel settings and shows it again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage(getString(R.string.refreshing));
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void showScoreTransDialog(ScoreTransData scoreTransData) {
        if (scoreTransData == null) {
            return;
        }
        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(scoreTransData.convertDays, scoreTransData.rechargeMoney);
        // Uses the parent fragment manager with tag 'score_trans'. A previous dialog under that
        // tag is removed in the same transaction, and addToBackStack lets back pop the new one.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        Fragment prev = getParentFragmentManager().findFragmentByTag("score_trans");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        dialog.show(transaction, "score_trans");
    }

    private void showInviteCodeShareDialog(String photoPath) {
        // Same replace-by-tag pattern as the score dialog, but in the child fragment manager, so
        // the dialog belongs to this fragment. The invite code is read from the model when the
        // dialog is built.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("invite_code_share_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        InviteCodeShareDialog dialog = InviteCodeShareDialog.newInstance(photoPath, viewModel.getShareInviteCode());
        dialog.show(transaction, "invite_code_share_dialog");
    }


    /**
     * Scene for the user info entries; onLoginResult answers it with the score transfer dialog.
     */
    private final static int SCENE_ME_INFO = 1;

    private void requireLogin(int scene) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            // Only a BaseActivity host gives a result launcher, so only there does onLoginResult
            // run. Other hosts start login plainly, and the tapped action is not resumed
            // afterward.
            ActivityResultLauncher<Intent> launcher = ((BaseActivity) activity).getLoginLauncher(x -> onLoginResult(x));
            Intent intent = LoginActivity.createIntent(context);
            launcher.launch(intent);
        } else {
            LoginActivity.startLoginActivity(context);
        }
    }

    // 分享
    private void requestInviteShareUrl() {
        // Shown before the request so progress is visible until onSharePhotoPreloaded dismisses
        // it.
        showLoadingDialog();
        viewModel.getInviteCodeShareUrl();
    }

    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            RequestOptions options = RequestOptions.circleCropTransform();
            // The avatar is drawn circle-cropped here and loaded again at the end of this branch
            // with an error placeholder.
            Glide.with(context).load(userInfo.avatar).apply(options).into(binding.userAvatar);
            binding.userNameText.setText(userInfo.userName);
            // Both VIP layouts are hidden and any running countdown is cancelled before one is
            // chosen, so repeated binds never leave two timers running or both layouts showing.
            binding.inviteCodeSection.setVisibility(View.VISIBLE);
            binding.noVipLayout.setVisibility(View.GONE);
            binding.hasVipLayout.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (userInfo.isVip()) {
                binding.hasVipLayout.setVisibility(View.VISIBLE);
                // VIP time left in ms. Under one day a live countdown is shown, otherwise the
                // expiry date as yyyy-MM-dd. For example, 3 hours left gives 10,800,000, which is
                // below 86,400,000, so the countdown path runs.
                long isMoreOneDay = userInfo.vipExpireTimeTimestamp - System.currentTimeMillis();
                if (isMoreOneDay < ONE_DAY_MILLIS) {
                    //多延迟5秒刷新状态
                    long countDownTime = userInfo.vipExpireTimeTimestamp - System.currentTimeMillis() + 5 * 1000;
                    // With 3 hours left the timer runs 10,805,000 ms and ticks each second;
                    // onFinish rechecks user state once the extra 5 seconds have also passed.
                    countDownTimer = new CountDownTimer(countDownTime, 1000) {
                        @Override
                        public void onFinish() {
                            refreshUserState();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds left, truncated; for example, 10,804,999 ms becomes
                            // 10804 seconds for remainTime2String.
                            long countDown = millisUntilFinished / 1000L;
                            String timeText = String.format(getString(R.string.mefrag_vip_countdown_time), HmTimeUtil.remainTime2String(countDown));
                            binding.vipTimeText.setText(timeText);
                        }
                    };
                    countDownTimer.start();
                } else {
                    String timeText = String.format(getString(R.string.mefrag_vip_has_title), HmTimeUtil.timestamp2String(userInfo.vipExpireTimeTimestamp, "yyyy-MM-dd"));
                    binding.vipTimeText.setText(timeText);
                }
            } else {
                binding.noVipLayout.setVisibility(View.VISIBLE);
            }
            // Without an invite code both invite sections are hidden. The binding entry's
            // visibility set here is then replaced by the isBindInviteCode check just below.
            if (TextUtils.isEmpty(userInfo.inviteCode)) {
                binding.inviteCodeSection.setVisibility(View.GONE);
                binding.inviteCodePartLayout.setVisibility(View.GONE);
            } else {
                binding.inviteCodeSection.setVisibility(View.VISIBLE);
                binding.inviteCodeText.setText(buildInviteCodeText(userInfo.inviteCode));

            }
            if (viewModel.isBindInviteCode()) {
                binding.inviteCodePartLayout.setVisibility(View.GONE);
            } else {
                binding.inviteCodePartLayout.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(userInfo.avatar).apply(options.error(R.mipmap.icon_login_avatar)).into(binding.userAvatar);
        } else {
            // Logged-out look: placeholder avatar, the not-logged-in name, no invite sections, and
            // only the non-VIP layout.
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(context).load(R.mipmap.icon_not_login).apply(options).into(binding.userAvatar);
            binding.userNameText.setText(com.privilin.lumos.R.string.me_not_login);
            binding.inviteCodeSection.setVisibility(View.GONE);
            binding.inviteCodePartLayout.setVisibility(View.GONE);
            binding.noVipLayout.setVisibility(View.VISIBLE);
            binding.hasVipLayout.setVisibility(View.GONE);
        }
    }
}
