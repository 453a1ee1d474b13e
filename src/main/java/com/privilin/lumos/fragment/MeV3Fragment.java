/*
 * Drives the "me" screen: a collapsing header with the user name, VIP card, profile thumbnails and
 * tab chips sits above a grid of the user's collection, with pull-to-refresh, paging and a
 * full-screen photo browser. The order of lifecycle calls matters: onCreate registers the
 * activity-result launchers, then onViewCreated creates the view model and subscribes to its
 * LiveData before initViews builds the grid, the popup and the listeners. User actions and
 * lifecycle events call view-model loaders, and the observers route the results back into
 * showCollection, showCollectionError and the profile and user updaters. Shared fields such as
 * currentTab, lastDataId and the popup's profile selection decide what each reload or page request
 * asks for. A local broadcast receiver lets the browser ask this fragment to reload, fetch the
 * next page or scroll back to the last viewed item.
 */
package com.privilin.lumos.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.activity.SettingActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.MeV3Adapter;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.databinding.LayoutMeV3Binding;
import com.privilin.lumos.dialog.DeleteTaskDialog;
import com.privilin.lumos.dialog.InviteCodeShareDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.listener.AbsScrollStateListener;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.view.CircleBorderTransform;
import com.privilin.lumos.view.ProfilePop;
import com.privilin.lumos.viewmode.MeV2ViewMode;
import com.privilin.lumos.widget.ScrollControlGridLayoutManager;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

import java.util.List;

import app.config.RuntimeFlags;
import com.privilin.lumos.util.ImageUrlModel;
import spans.PositionClickableSpan;

public class MeV3Fragment extends BaseFragment {
    public static final String TAG = "MeFragment";
    /**
     * Posted to browseHandler 400 ms after a photo tap so that the itemClicking guard is lifted
     * again.
     */
    private static final int MSG_CLEAR_BUSY = 0x0001;
    private static final int MSG_REFRESH = 0x0002;

    private static final int LOGIN_FROM_SETTING = 1;
    private static final int LOGIN_FROM_INVITE = 4;
    private static final int LOGIN_FROM_VIP = 5;
    private static final int LOGIN_FROM_CREATE_PROFILE = 6;

    /**
     * The tab constants are passed to the view model as the page kind and are compared against
     * currentTab; TAB_OTHER is the only tab that ignores the profile filter and hides the profile
     * chip.
     */
    public static final int TAB_ALL = 1;         //所有数据
    public static final int TAB_VIDEO = 2;       //视频
    public static final int TAB_PHOTO = 3;       //图片
    public static final int TAB_OTHER = 4;       //其他
    private MeV2ViewMode viewModel;
    private ActivityResultLauncher<Intent> sceneLauncher;
    private ActivityResultLauncher<Intent> actionLauncher;
    private ActivityResultLauncher<Intent> browseLauncher;
    /**
     * The tab whose data is shown or being loaded. Tab clicks set it, and showCollection and
     * showCollectionError set it again to the tab that the result belongs to.
     */
    private int currentTab = TAB_ALL;
    private ProfilePop profilePop;
    private LayoutMeV3Binding binding;
    private MeV3Adapter adapter;
    private LoadingDialog loadingDialog;
    private ValueAnimator rotateAnimator;
    private CountDownTimer vipCountDownTimer;
    /**
     * Created on the first photo tap, registered for the browser's broadcasts on every tap, and
     * unregistered when the browser finishes or the fragment is destroyed.
     */
    private BrowseReceiver browseReceiver;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. A VIP expiry closer than this gets a live countdown
     * instead of a date.
     */
    private final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private UserInfo userInfo;
    private Context context;
    private SceneJumpContract jumpContract;
    private ScrollControlGridLayoutManager layoutManager;
    private Handler mainHandler;

    private int lastOffset = -1;
    /**
     * Reset to -1 before every first-page request. showCollection sets it to the image id of the
     * first data entry in the result, and it is handed to the photo browser and to dataFollow as
     * the paging anchor.
     */
    private long lastDataId = -1;
    /**
     * Makes sure the "no more data" toast appears at most once per loaded list; a non-empty first
     * page resets it.
     */
    private boolean emptyToastShown = false;
    /**
     * Debounce flag: while it is true, further photo taps are ignored. It is cleared by
     * MSG_CLEAR_BUSY on the main looper.
     */
    private boolean itemClicking = false;

    private final Handler browseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_CLEAR_BUSY) {
                itemClicking = false;
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createRingDrawable(Context context, int width, int height) {
        OvalShape ring = new OvalShape();
        ShapeDrawable ring1 = new ShapeDrawable();
        ring1.setShape(ring);
        ring1.setIntrinsicWidth(width);
        ring1.setIntrinsicHeight(height);
        ring1.getPaint().setColor(context.getResources().getColor(R.color.color_262626, null));
        ring1.getPaint().setAntiAlias(true);
        ring1.getPaint().setStyle(Paint.Style.FILL);

        OvalShape ring2 = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(ring2);
        drawable.setIntrinsicWidth(width - DisplayUtil.dpTopx(context, 2));
        drawable.setIntrinsicHeight(height - DisplayUtil.dpTopx(context, 2));
        drawable.getPaint().setColor(context.getResources().getColor(R.color.color_010101, null));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable[] layers = new Drawable[2];
        layers[0] = ring1;
        layers[1] = drawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Used by the "new content" button. It always asks for TAB_ALL from the start (anchor -1) with
     * the current profile filter, behind a loading dialog.
     */
    private void loadAllCollection() {
        showLoading(getString(R.string.refreshing));
        lastDataId = -1;
        viewModel.collection(TAB_ALL, getSelectedProfileIds(), lastDataId);
    }

    /**
     * Returns null before the popup is built in initViews. Callers pass that null to the view
     * model as "no profile filter".
     */
    private List<Long> getSelectedProfileIds() {
        return profilePop != null ? profilePop.getSelectedProfileIds() : null;
    }

    /**
     * Stores browseLauncher, which the photo tap uses. Its SceneJumpContract yields the "key_jump"
     * extra, and a value of 1 opens My Profile.
     */
    private void registerSceneLauncher() {
        jumpContract = new SceneJumpContract();
        browseLauncher = registerForActivityResult(jumpContract, this::onSceneResult);
    }

    /**
     * Runs after observeViewModel, because getUserData and every listener here need viewModel to
     * exist.
     */
    private void initViews() {
        updateUserInfo(viewModel.getUserData());
        bindClicks();
        setupProfileEmptyTip();
        setupEmptyTipLinks();
        binding.refreshLayout.setOnRefreshLayoutListener(new RefreshListener());

        binding.refreshText.setVisibility(View.VISIBLE);
        binding.refreshingContent.setVisibility(View.GONE);

        // The refresh header starts at 1 px high. RefreshListener.onMove grows it while the user
        // drags, and animateCollapse shrinks it back to 1.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
        layoutParams.height = 1;
        binding.refreshContent.setLayoutParams(layoutParams);

        // The grid has six spans. The lookup below gives time headers all 6 spans (a full row) and
        // other items 2 spans, so three items fit in a row.
        layoutManager = new ScrollControlGridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CollectionData item = adapter.getItemAt(position);
                return (item != null && item.isTime()) ? 6 : 2;
            }
        });
        binding.meData.setNestedScrollingEnabled(true);
        binding.meData.setLayoutManager(layoutManager);
        adapter = new MeV3Adapter();
        adapter.setListener(new ItemClickListener());
        binding.meData.setAdapter(adapter);
        // When the list cannot scroll further down and has come to rest, the next page is
        // requested, and the result arrives in onMoreCollection. While scrolling, the main
        // activity's menus are shown only for state 1, and they are shown again when scrolling
        // ends.
        binding.meData.addOnScrollListener(new AbsScrollStateListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HmLog.logI(TAG, "onScrollStateChanged = " + newState);
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.moreCollection();
                }
            }

            @Override
            public void onScrolling(int state) {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setMenusVisible(state == 1);
                }
            }

            @Override
            public void onScrolledEnd() {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setMenusVisible(true);
                }
            }
        });
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so a
        // drag on a collapsed header scrolls it instead. Each offset change also moves the
        // new-content tip.
        binding.vHeaders.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                HmLog.logI(TAG, "verticalOffset = " + verticalOffset);
                if (verticalOffset == 0) {
                    binding.refreshLayout.setEnabled(true);
                } else {
                    binding.refreshLayout.setEnabled(false);
                }
                updateTipPosition(verticalOffset);
            }
        });

        binding.newMessage.setOnClickListener(this::onBackToTopClick);
        // The no-op listener makes the dimming cover clickable, so taps on it are consumed rather
        // than reaching the views beneath while the profile popup is open.
        binding.popUpCover.setOnClickListener(MeV3Fragment::onNoopClick);

        profilePop = new ProfilePop(context, this);
        profilePop.setOutsideTouchable(true);
        profilePop.setTouchable(true);
        profilePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        profilePop.setListener(new ProfilePop.ProfilePopListener() {
            @Override
            public void onPopupClosed(boolean keepOpen, List<Long> profileIds) {
                // A closed popup reloads the current tab only when the listener reports keepOpen.
                // The popup reads its own selection again, not the profileIds argument, and the
                // cover is hidden in either case.
                if (keepOpen) {
                    reloadCollection(profilePop.getSelectedProfileIds());
                }
                binding.popUpCover.setVisibility(View.GONE);
            }

            @Override
            public void onPopupReport() {
                viewModel.report("D1002-110");
            }
        });
    }

    /**
     * Sets the initial chip colours, wires the tab and profile clicks, and hides all three
     * thumbnails before updateProfileCovers(null) puts up the placeholder.
     */
    private void bindClicks() {
        updateTabSelection(currentTab);
        binding.profile1.setVisibility(View.GONE);
        binding.profile2.setVisibility(View.GONE);
        binding.profile3.setVisibility(View.GONE);
        binding.allCollection.setOnClickListener(this::onAllTabClick);
        binding.videoCollection.setOnClickListener(this::onVideoTabClick);
        binding.photoCollection.setOnClickListener(this::onPhotoTabClick);
        binding.otherCollection.setOnClickListener(this::onOtherTabClick);
        binding.vProfiles.setOnClickListener(this::onMyProfileClick);
        binding.profilePop.setOnClickListener(this::onProfileTipClick);
        updateProfileCovers(null);
    }

    /**
     * actionLauncher opens My Profile. The result is the "key_action" extra when the activity
     * returns OK with data, and 0 otherwise; onProfileSceneResult receives it.
     */
    private void registerActionLauncher() {
        actionLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                int code = 0;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    code = intent.getIntExtra("key_action", 0);
                }
                return code;
            }

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Intent input) {
                return input;
            }
        }, this::onProfileSceneResult);
    }

    /**
     * Every observer is bound to the view lifecycle, so callbacks stop when the view is destroyed
     * and start again with a new view. viewModel must be assigned here before initViews runs.
     */
    private void observeViewModel() {
        viewModel = createViewModel(MeV2ViewMode.class);
        viewModel.getUserInfoLiveData().observe(getViewLifecycleOwner(), this::onUserInfo);
        viewModel.getUserInfoFailLiveData().observe(getViewLifecycleOwner(), this::onUserInfoFail);
        viewModel.getAllCollectionLiveData().observe(getViewLifecycleOwner(), this::onAllCollection);
        viewModel.getAllCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onAllCollectionFail);
        viewModel.getVideoCollectionLiveData().observe(getViewLifecycleOwner(), this::onVideoCollection);
        viewModel.getVideoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionFail);
        viewModel.getPhotoCollectionLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollection);
        viewModel.getPhotoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollectionFail);
        viewModel.getOtherCollectionLiveData().observe(getViewLifecycleOwner(), this::onOtherCollection);
        viewModel.getOtherCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onOtherCollectionFail);
        viewModel.getMoreCollectionLiveData().observe(getViewLifecycleOwner(), this::onMoreCollection);
        viewModel.getProfilesLiveData().observe(getViewLifecycleOwner(), this::onProfiles);
        viewModel.getUpdateProfilesLiveData().observe(getViewLifecycleOwner(), this::onUpdateProfiles);
        viewModel.getSharePhotoPreloadLiveData().observe(getViewLifecycleOwner(), this::onInviteCodeResult);
        viewModel.getDeleteTaskFailLiveData().observe(getViewLifecycleOwner(), this::onDeleteTaskFail);
        viewModel.getPushMessageLiveData().observe(getViewLifecycleOwner(), this::onPushMessage);
        viewModel.getCreateProfileLiveData().observe(getViewLifecycleOwner(), this::onCreateProfileResult);
        viewModel.getCreateProfileFailLiveData().observe(getViewLifecycleOwner(), this::onCreateProfileFail);
        viewModel.getRetryGeneratePhotoFailLiveData().observe(getViewLifecycleOwner(), this::onRetryFail);
        viewModel.getTrainingProfileLiveData().observe(getViewLifecycleOwner(), this::onTrainingProfile);
    }

    /**
     * Stores sceneLauncher, which opens Settings. The result is the "key_scene" extra (0 if the
     * activity was cancelled or returned no data). onInviteResult ignores the value and just
     * refreshes the invite dot and the user state.
     */
    private void registerBrowseLauncher() {
        sceneLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                int scene = 0;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    scene = intent.getIntExtra("key_scene", 0);
                }
                return scene;
            }

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Intent input) {
                return input;
            }
        }, this::onInviteResult);
    }

    /**
     * Treats a missing adapter as empty, so onUpdateProfiles can ask before any data has been
     * loaded.
     */
    private boolean isCollectionEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * Keeps the floating tip pinned just under the header. Example: header top at 300 px on
     * screen, height 120 px, status bar 60 px gives topMargin = 300 + 120 - 60 = 360. It does
     * nothing while the tip is GONE.
     */
    private void updateTipPosition(int verticalOffset) {
        if (binding.newMessageContent.getVisibility() == View.GONE) {
            return;
        }
        int[] pos = new int[2];
        binding.header.getLocationOnScreen(pos);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.newMessageContent.getLayoutParams();
        layoutParams.topMargin = pos[1] + binding.header.getMeasuredHeight() - DisplayUtil.getStatusBarHeight();
        binding.newMessageContent.setLayoutParams(layoutParams);
    }

    /**
     * The refresh gestures use this check and stop when the empty-state block is showing,
     * whichever of the two empty messages is in it.
     */
    private boolean isProfileLayoutVisible() {
        return binding.emptyContent.getVisibility() == View.VISIBLE;
    }

    /**
     * The dialog observes the fragment lifecycle. Confirming shows a loading dialog and deletes by
     * task id; a failure arrives in onDeleteTaskFail, which dismisses the dialog.
     */
    private void showDeleteTaskDialog(TaskInfo info) {
        DeleteTaskDialog dialog = new DeleteTaskDialog(context);
        getLifecycle().addObserver(dialog);
        dialog.setCallback(new DeleteTaskDialog.TaskDeleteCallback() {
            @Override
            public void onConfirm() {
                showLoading(getString(R.string.delete_photo_task));
                viewModel.deleteTask(info.id);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Switches the host MainActivity to its home menu. A host of any other type is left as it is.
     */
    private void refreshMainTab() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectHomeMenu();
        }
    }

    /**
     * One LoadingDialog is created lazily and reused; it is added as a lifecycle observer only
     * when it is created. The message may be null, and the dialog can be cancelled by Back or by
     * an outside touch.
     */
    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * With a BaseActivity host the login goes through that activity's launcher, so onLoginResult
     * runs afterwards. Otherwise the activity is started with no result callback, and the screen
     * updates only on later lifecycle events.
     */
    private void goLogin(int source) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) activity;
            ActivityResultLauncher<Intent> launcher = ba.getLoginLauncher(this::onLoginResult);
            launcher.launch(LoginActivity.createIntent(context));
        } else {
            startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * The status bar height is looked up from the platform "status_bar_height" dimen, with 0 if
     * that resource is absent. The popup fills the full screen width and reaches from the anchor's
     * bottom edge to the screen bottom plus that height. Example: screen 2000, anchor top 400 and
     * height 100 give anchorY 500, and with a 60 px status bar the popup is 2000 - 500 + 60 = 1560
     * px high.
     */
    private void showProfileMenu(View view) {
        int resourceId = view.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? view.getContext().getResources().getDimensionPixelSize(resourceId) : 0;

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        int fullHeight = DisplayUtil.screenHeight(context);
        int anchorY = position[1] + view.getMeasuredHeight();
        int popupHeight = fullHeight - anchorY + statusBarHeight;

        profilePop.setWidth(DisplayUtil.screenWidth(context));
        profilePop.setHeight(popupHeight);
        profilePop.showAsDropDown(view);
        binding.popUpCover.setVisibility(View.VISIBLE);
    }

    private void openMyProfile() {
        Intent intent = MyProfileActivity.getStartIntent(context);
        actionLauncher.launch(intent);
    }

    /**
     * Shown only when the login result carries score data. Any fragment still registered under
     * "score_trans" is removed in the same transaction, so only one such dialog exists, and the
     * transaction goes on the back stack.
     */
    private void showScoreTransDialog(ScoreTransData data) {
        if (data == null) {
            return;
        }

        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(data.convertDays, data.rechargeMoney);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("score_trans");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        dialog.show(transaction, "score_trans");
    }

    private void openSettings() {
        Intent intent = SettingActivity.getStartIntent(context);
        sceneLauncher.launch(intent);
    }

    /**
     * Same single-instance pattern as the score dialog, under the "invite_code_share_dialog" tag.
     * It receives the code returned by the view model and its share invite code.
     */
    private void showInviteCodeDialog(String code) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("invite_code_share_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        InviteCodeShareDialog dialog = InviteCodeShareDialog.newInstance(code, viewModel.getShareInviteCode());
        dialog.show(transaction, "invite_code_share_dialog");
    }

    /**
     * A logged-in user is sent to the purchase screen; with a BaseActivity host its pay launcher
     * calls onPayResult, which checks the user state again. A logged-out user is sent to login
     * instead.
     */
    private void openVipBuy() {
        if (viewModel.isUserLogin()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                BaseActivity base = (BaseActivity) activity;
                ActivityResultLauncher<Intent> launcher = base.getPayLauncher(this::onPayResult);
                launcher.launch(VipBuyActivity.getStartIntent(context));
            } else {
                startActivity(VipBuyActivity.getStartIntent(context));
            }
        } else {
            viewModel.report("A1004-200");
            goLogin(LOGIN_FROM_VIP);
        }
    }

    /**
     * The selected chip gets black text on the selected background and the other three get white
     * text on the unselected one. The profile filter chip is then hidden for TAB_OTHER and
     * otherwise shown only if the user has profiles.
     */
    private void updateTabSelection(int index) {
        if (index == TAB_ALL) {
            binding.allCollection.setTextColor(0xFF000000);
            binding.allCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.allCollection.setTextColor(0xFFFFFFFF);
            binding.allCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        if (index == TAB_VIDEO) {
            binding.videoCollection.setTextColor(0xFF000000);
            binding.videoCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.videoCollection.setTextColor(0xFFFFFFFF);
            binding.videoCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        if (index == TAB_PHOTO) {
            binding.photoCollection.setTextColor(0xFF000000);
            binding.photoCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.photoCollection.setTextColor(0xFFFFFFFF);
            binding.photoCollection.setBackgroundResource(R.drawable.collection_unselect);
        }

        if (index == TAB_OTHER) {
            binding.otherCollection.setTextColor(0xFF000000);
            binding.otherCollection.setBackgroundResource(R.drawable.collection_select);
        } else {
            binding.otherCollection.setTextColor(0xFFFFFFFF);
            binding.otherCollection.setBackgroundResource(R.drawable.collection_unselect);
        }
        updateProfileTip(index != TAB_OTHER);
    }

    private void onMyProfileClick(View v) {
        viewModel.report("B1001-203");
        openMyProfile();
        setEmptyTipVisible(true);
    }

    /**
     * At most the first three covers are shown, in slots profile1 to profile3. A null cover or one
     * with an empty URL leaves its slot GONE, so a gap can appear. With no covers, profile1 is set
     * INVISIBLE (it keeps its space) and the placeholder is loaded into it.
     */
    private void updateProfileCovers(List<ProfileCover> covers) {
        setProfileTipVisible(covers != null && !covers.isEmpty());
        Context ctx = context;

        binding.profile1.setVisibility(View.GONE);
        binding.profile2.setVisibility(View.GONE);
        binding.profile3.setVisibility(View.GONE);
        DisplayUtil.dpTopx(ctx, 24);

        if (covers == null || covers.isEmpty()) {
            binding.profile1.setVisibility(View.INVISIBLE);
            Glide.with(ctx).load(R.drawable.profile_holder).into(binding.profile1);
        } else {
            int size = covers.size();
            for (int i = 0; i < 3; i++) {
                if (i >= size) {
                    break;
                }
                ProfileCover cover = covers.get(i);
                if (cover == null || TextUtils.isEmpty(cover.profileCoverUrl)) {
                    continue;
                }
                String url = cover.profileCoverUrl;
                ImageView target = null;
                if (i == 0) {
                    target = binding.profile1;
                } else if (i == 1) {
                    target = binding.profile2;
                } else {
                    target = binding.profile3;
                }
                target.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(url)) {
                    target.setImageResource(R.drawable.profile_holder);
                    RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop());
                    Glide.with(ctx).load(R.drawable.profile_holder).apply(options).into(target);
                } else {
                    // The placeholder is shown while the remote image loads; the request applies a
                    // CenterCrop and then the circular-border transform.
                    CircleBorderTransform transform = new CircleBorderTransform(ctx, 1, -1);
                    RequestBuilder<Drawable> builder = Glide.with(ctx).load(new ImageUrlModel(url)).placeholder(R.drawable.profile_holder);
                    RequestOptions options = RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform);
                    builder.apply(options).into(target);
                }
            }
        }
    }

    /**
     * The popup opens only for a logged-in user who has at least one profile; the tap is reported
     * even when it does not open.
     */
    private void onProfileTipClick(View v) {
        viewModel.report("D1002-100");
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (viewModel.isEmptyProfile()) {
            return;
        }
        showProfileMenu(v);
    }

    /**
     * All three empty views are hidden first. With no data, the block shows the profile prompt if
     * there are no profiles and the photo prompt if there are, and the app bar is expanded so the
     * prompt is in view.
     */
    private void updateEmptyState(boolean hasData, boolean hasProfile) {
        binding.emptyContent.setVisibility(View.GONE);
        binding.emptyProfile.setVisibility(View.GONE);
        binding.emptyPhoto.setVisibility(View.GONE);
        if (hasData) {
            return;
        }
        if (!hasProfile) {
            binding.emptyContent.setVisibility(View.VISIBLE);
            binding.emptyProfile.setVisibility(View.VISIBLE);
        } else {
            binding.emptyContent.setVisibility(View.VISIBLE);
            binding.emptyPhoto.setVisibility(View.VISIBLE);
        }
        binding.vHeaders.setExpanded(true);
    }

    /**
     * The four tab handlers share these guards: logged in, the chip is enabled (setClickableTabs
     * disables the chips during a pull-to-refresh), and it is not already the current tab. Only
     * then does the tab change and a reload start behind a loading dialog.
     */
    private void onAllTabClick(View v) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!v.isEnabled()) {
            return;
        }
        if (currentTab == TAB_ALL) {
            return;
        }
        viewModel.report("D1002-111");
        currentTab = TAB_ALL;
        updateTabSelection(currentTab);
        loadCollection(currentTab, true);
    }

    /**
     * The flag has the meaning "already read": true hides the dot and false shows it.
     */
    private void setInviteDotVisible(boolean visible) {
        binding.settingDot.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void onVideoTabClick(View v) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!v.isEnabled()) {
            return;
        }
        if (currentTab == TAB_VIDEO) {
            return;
        }
        viewModel.report("D1002-113");
        currentTab = TAB_VIDEO;
        updateTabSelection(currentTab);
        loadCollection(currentTab, true);
    }

    /**
     * Passing true hides the new-content tip and false shows it; every caller here passes true
     * after a reload.
     */
    private void setCollectionTipVisible(boolean visible) {
        binding.newMessageContent.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void onPhotoTabClick(View v) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!v.isEnabled()) {
            return;
        }
        if (currentTab == TAB_PHOTO) {
            return;
        }
        viewModel.report("D1002-112");
        currentTab = TAB_PHOTO;
        updateTabSelection(currentTab);
        loadCollection(currentTab, true);
    }

    /**
     * Forwards the flag unchanged to MainActivity.setTabBarHidden; with any other host it does
     * nothing.
     */
    private void setMainBottomVisible(boolean visible) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTabBarHidden(visible);
        }
    }

    private void onOtherTabClick(View v) {
        if (!viewModel.isUserLogin()) {
            return;
        }
        if (!v.isEnabled()) {
            return;
        }
        if (currentTab == TAB_OTHER) {
            return;
        }
        currentTab = TAB_OTHER;
        updateTabSelection(currentTab);
        loadCollection(currentTab, true);
    }

    /**
     * true hides the profile dot and false shows it. In both cases the training spinner is
     * stopped.
     */
    private void setEmptyTipVisible(boolean visible) {
        binding.profilesDot.setVisibility(visible ? View.GONE : View.VISIBLE);
        setRotateIndicator(false);
    }

    private void onVipCardClick(View v) {
        openVipBuy();
        if (viewModel.getUserData().isVip()) {
            viewModel.report("E1001-203");
        } else {
            viewModel.report("E1001-201");
        }
    }

    /**
     * Hidden uses INVISIBLE, not GONE, so the chip keeps its place in the header.
     */
    private void setProfileTipVisible(boolean visible) {
        if (visible) {
            binding.profilePop.setVisibility(View.VISIBLE);
        } else {
            binding.profilePop.setVisibility(View.INVISIBLE);
        }
    }

    private void onVipBannerClick(View v) {
        openVipBuy();
        if (viewModel.getUserData().isVip()) {
            viewModel.report("E1001-203");
        } else {
            viewModel.report("E1001-201");
        }
    }

    /**
     * Enabling always cancels any running animator before it starts a new one, so two animators
     * never rotate the view at the same time. The new one spins profilesTraining from 0 to 359
     * degrees once per second, linearly and without end; disabling cancels it and hides the view.
     */
    private void setRotateIndicator(boolean enabled) {
        binding.profilesTraining.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            rotateAnimator = ValueAnimator.ofFloat(0, 359);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    binding.profilesTraining.setRotation(value);
                }
            });
            rotateAnimator.start();
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
        }
    }

    /**
     * A logged-in user gets a loading dialog while the share URL is fetched; the result arrives in
     * onInviteCodeResult, which dismisses it.
     */
    private void onInviteClick(View v) {
        if (viewModel.isUserLogin()) {
            showLoading(getString(R.string.refreshing));
            viewModel.getShareInviteUrl();
        } else {
            viewModel.report("A1004-100");
            goLogin(LOGIN_FROM_INVITE);
        }
    }

    private void trainProfileIfLogin() {
        if (viewModel.isUserLogin()) {
            viewModel.trainingProfile();
        }
    }

    /**
     * For a logged-in user, the first call after a logout or a fresh start (userInfo is null) runs
     * the full initData, and later calls only check the state again; the cached userInfo is then
     * replaced. A logged-out user sees the screen reset: no name, All tab, no profiles, the empty
     * collection, and the host switched to its home menu.
     */
    private void refreshUserState() {
        if (viewModel.isUserLogin()) {
            UserInfo latest = viewModel.getUserData();
            updateUserInfo(latest);
            if (userInfo == null) {
                viewModel.initData();
            } else {
                viewModel.checkUserState();
            }
            userInfo = latest;
        } else {
            updateUserInfo(null);
            userInfo = null;
            currentTab = TAB_ALL;
            updateTabSelection(currentTab);
            onProfiles(null);
            showCollection(currentTab, null);
            refreshMainTab();
        }
    }

    private void onSettingsClick(View v) {
        viewModel.report("A1004-402");
        if (!viewModel.isUserLogin()) {
            goLogin(LOGIN_FROM_SETTING);
        } else {
            openSettings();
        }
    }

    /**
     * Clears the popup's profile selection, then reloads All from the first page, hides the tip
     * and passes true to the tab-bar flag.
     */
    private void onBackToTopClick(View v) {
        if (profilePop != null) {
            profilePop.resetSelection();
        }
        currentTab = TAB_ALL;
        loadAllCollection();
        setCollectionTipVisible(true);
        setMainBottomVisible(true);
        updateTabSelection(currentTab);
    }

    private static void onNoopClick(View v) {
    }

    /**
     * Scene 1 shows the score dialog, and scenes other than 1 and 2 show a loading dialog; every
     * non-null result then refreshes the user state.
     */
    private void onLoginResult(LoginResult result) {
        if (result == null) {
            return;
        }
        switch (result.scene) {
            case 1:
                showScoreTransDialog(result.scoreTransData);
                break;
            case 2:
                break;
            default:
                break;
        }
        if (result.scene != 1 && result.scene != 2) {
            showLoading(getString(R.string.refreshing));
        }
        refreshUserState();
    }

    private void onPayResult(Integer code) {
        viewModel.checkUserState();
    }

    /**
     * A jump value of 1 from the photo browser opens My Profile. Other values, including -1 for a
     * cancelled browser, do nothing.
     */
    private void onSceneResult(Integer scene) {
        if (scene == 1) {
            openMyProfile();
        }
    }

    /**
     * Action 1 starts the training spinner and any other value stops it; the profile list is
     * reloaded in every case.
     */
    private void onProfileSceneResult(Integer action) {
        setRotateIndicator(action == 1);
        viewModel.updateProfiles();
    }

    private void onInviteResult(Integer scene) {
        setInviteDotVisible(viewModel.isNewInviteDotRead());
        refreshUserState();
    }

    /**
     * Every first-page load resets the anchor to -1. TAB_OTHER sends no profile filter; the other
     * tabs send the popup's current selection.
     */
    private void loadCollection(int page, boolean showLoadingIndicator) {
        if (showLoadingIndicator) {
            showLoading(getString(R.string.refreshing));
        }
        List<Long> profileIds = page == TAB_OTHER ? null : getSelectedProfileIds();
        lastDataId = -1;
        viewModel.collection(page, profileIds, lastDataId);
    }

    private void onAllCollection(List<CollectionData> data) {
        showCollection(TAB_ALL, data);
    }

    private void onAllCollectionFail(ErrorInfo error) {
        showCollectionError(TAB_ALL, error);
    }

    /**
     * Handles a first-page result for any tab. Scrolling and the tabs are unlocked, the refresh
     * and loading dialogs end, and currentTab is set to the tab the result is for. An empty or
     * null list shows the empty prompt, hides the grid and blocks grid scrolling.
     */
    private void showCollection(int tab, List<CollectionData> data) {
        setScrollEnabled(true);
        stopRefresh();
        dismissLoading();
        setProfileTipVisible(tab != TAB_OTHER && !viewModel.isEmptyProfile());
        if (data == null || data.isEmpty()) {
            updateEmptyState(false, !viewModel.isEmptyProfile());
            binding.meData.setVisibility(View.GONE);
            layoutManager.setScrollEnabled(false);
            adapter.setData(null);
        } else {
            emptyToastShown = false;
            updateEmptyState(true, !viewModel.isEmptyProfile());
            binding.meData.smoothScrollToPosition(0);
            binding.meData.setVisibility(View.VISIBLE);
            layoutManager.setScrollEnabled(true);
            // Only the first entry that isData() sets the paging anchor; time headers are skipped.
            // If nothing qualifies, the anchor stays at the -1 set when the request was made.
            for (CollectionData item : data) {
                if (item.isData()) {
                    lastDataId = item.photoStream.imageId;
                    break;
                }
            }
            adapter.setData(data);
        }
        currentTab = tab;
    }

    /**
     * Unlocks scrolling and the tabs and ends both spinners like a success, but the adapter data
     * stays as it was; only a toast reports the error.
     */
    private void showCollectionError(int tab, ErrorInfo error) {
        setScrollEnabled(true);
        currentTab = tab;
        stopRefresh();
        dismissLoading();
        showErrorToast(error);
    }

    private void onPhotoCollection(List<CollectionData> data) {
        showCollection(TAB_PHOTO, data);
    }

    private void onPhotoCollectionFail(ErrorInfo error) {
        showCollectionError(TAB_PHOTO, error);
    }

    private void onOtherCollection(List<CollectionData> data) {
        showCollection(TAB_OTHER, data);
    }

    private void onOtherCollectionFail(ErrorInfo error) {
        showCollectionError(TAB_OTHER, error);
    }

    /**
     * Reloads the current tab with the filter chosen in the popup. An empty selection is sent as
     * null, the same as no filter. On the All tab the new-content tip is hidden, since the reload
     * covers it.
     */
    private void reloadCollection(List<Long> profileIds) {
        showLoading(getString(R.string.refreshing));
        if (currentTab == TAB_ALL) {
            setCollectionTipVisible(true);
        }
        List<Long> selected = profileIds == null || profileIds.isEmpty() ? null : profileIds;
        lastDataId = -1;
        viewModel.collection(currentTab, selected, lastDataId);
    }

    private void setClickableTabs(boolean enabled) {
        binding.allCollection.setEnabled(enabled);
        binding.videoCollection.setEnabled(enabled);
        binding.photoCollection.setEnabled(enabled);
        binding.otherCollection.setEnabled(enabled);
    }

    /**
     * When disabled, scroll flags of 0 pin the header block and the grid and the tabs are locked
     * too; this keeps the list still during a pull-to-refresh. Enabling sets the plain scroll flag
     * again.
     */
    private void setScrollEnabled(boolean enabled) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.memberContent.getLayoutParams();
        if (enabled) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        } else {
            params.setScrollFlags(0);
        }
        layoutManager.setScrollEnabled(enabled);
        setClickableTabs(enabled);
    }

    /**
     * A null page means there is nothing more, and the toast is shown only if it has not been
     * shown for this list. Non-null pages are appended to the adapter.
     */
    private void onMoreCollection(List<CollectionData> data) {
        if (data == null && !emptyToastShown) {
            emptyToastShown = true;
            Toast.makeText(LumosApplication.getAppContext(), R.string.collection_empty_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter != null) {
            adapter.appendData(data);
        }
    }

    private void onProfiles(List<ProfileCover> covers) {
        updateProfileCovers(covers);
        profilePop.setProfiles(covers);
    }

    /**
     * Besides the thumbnails and the popup list, it works out the empty prompt again, because a
     * profile that was created or deleted changes which prompt fits when the grid is empty.
     */
    private void onUpdateProfiles(List<ProfileCover> covers) {
        updateProfileCovers(covers);
        profilePop.setProfiles(covers);
        boolean hasData = !isCollectionEmpty();
        updateEmptyState(hasData, covers != null && !covers.isEmpty());
    }

    /**
     * A push or training result hides the profile dot, and the spinner follows the training flag.
     */
    private void onTrainingProfile(Boolean training) {
        binding.profilesDot.setVisibility(View.GONE);
        setRotateIndicator(training);
    }

    private void updateProfileTip(boolean visible) {
        if (visible) {
            boolean isEmpty = viewModel.isEmptyProfile();
            binding.profilePop.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        } else {
            binding.profilePop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty or null code shows a failure toast; otherwise the share dialog opens. The loading
     * dialog from onInviteClick is dismissed first in both cases.
     */
    private void onInviteCodeResult(String code) {
        dismissLoading();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.me_invite_code_share_fail), Toast.LENGTH_SHORT).show();
        } else {
            showInviteCodeDialog(code);
        }
    }

    private void onDeleteTaskFail(ErrorInfo info) {
        dismissLoading();
        showErrorToast(info);
    }

    /**
     * Formats the empty-profile message around its highlighted phrase, then underlines, colours
     * and makes clickable the range where that phrase occurs. LinkMovementMethod is needed for the
     * ClickableSpan to get taps at all.
     */
    private void setupProfileEmptyTip() {
        Context ctx = context;
        binding.tvProfileEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        String text = ctx.getString(R.string.profile_empty_tip_high_light);
        String content = String.format(ctx.getString(R.string.profile_empty_tip), text);
        int color = ctx.getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        int start = content.indexOf(text);
        int end = start + text.length();
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PositionClickableSpan clickableSpan = new PositionClickableSpan(1, color) {
            @Override
            public void onItemClick(int position) {
                // A highlight colour of 0 removes the tap highlight. A logged-out user is sent to
                // login; otherwise profile creation is prepared and the answer arrives in
                // onCreateProfileResult.
                binding.tvProfileEmptyTip.setHighlightColor(0);
                if (!viewModel.isUserLogin()) {
                    goLogin(LOGIN_FROM_CREATE_PROFILE);
                } else {
                    showLoading(null);
                    viewModel.preCreateProfile();
                }
            }
        };
        spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvProfileEmptyTip.setText(spannable);
    }

    private void setupEmptyTipLinks() {
        Context ctx = context;
        binding.tvPhotoEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        String text = ctx.getString(R.string.collection_empty_tip_high_light);
        String content = String.format(ctx.getString(R.string.collection_empty_tip), text);
        int color = ctx.getResources().getColor(R.color.color_21B4FF, null);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        int start = content.indexOf(text);
        int end = start + text.length();
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PositionClickableSpan clickableSpan = new PositionClickableSpan(1, color) {
            @Override
            public void onItemClick(int position) {
                // The empty-photo link only switches the host to its home menu.
                binding.tvPhotoEmptyTip.setHighlightColor(0);
                refreshMainTab();
            }
        };
        spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPhotoEmptyTip.setText(spannable);
    }

    /**
     * Profile messages show the profile dot and reload profiles. Photo messages show the floating
     * new-content button under the header, tag it with the message type and pass false to the
     * tab-bar flag. Any other type clears the view model's new-invite flag and passes false to
     * setInviteDotVisible, which shows the dot.
     */
    private void onPushMessage(Integer messageType) {
        if (viewModel.isProfileMessage(messageType)) {
            setEmptyTipVisible(false);
            viewModel.profiles();
        } else if (viewModel.isPhotoMessage(messageType)) {
            // The tip is positioned only when it first appears; after that, updateTipPosition
            // keeps it aligned as the header moves.
            if (binding.newMessageContent.getVisibility() == View.GONE) {
                int[] loc = new int[2];
                binding.header.getLocationOnScreen(loc);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.newMessageContent.getLayoutParams();
                params.topMargin = loc[1] + binding.header.getMeasuredHeight() - DisplayUtil.getStatusBarHeight();
                binding.newMessageContent.setLayoutParams(params);
                binding.newMessageContent.setVisibility(View.VISIBLE);
            }
            binding.newMessage.setTag(messageType);
            binding.newMessage.setText(R.string.photo_fresh_new);
            setMainBottomVisible(false);
        } else {
            viewModel.setNewInviteDot(false);
            setInviteDotVisible(false);
        }
    }

    /**
     * A null result means the request failed and shows a network toast. An id above -1 opens
     * profile creation for that id, carrying whether it is free; -1 or lower sends the user to the
     * VIP purchase flow.
     */
    private void onCreateProfileResult(ProfilePreCreate result) {
        dismissLoading();
        if (result == null) {
            Toast.makeText(LumosApplication.getAppContext(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        HmLog.logI(TAG, "create profile id: " + result.id);
        if (result.id > -1) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = result.isFree();
            startActivity(CreateProfileActivity.newIntentWithExtra(context, result.id, 2, extra));
        } else {
            viewModel.report("B1001-101");
            openVipBuy();
        }
    }

    private void onRetryFail(ErrorInfo info) {
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), info.message, Toast.LENGTH_SHORT).show();
    }

    private void onCreateProfileFail(ErrorInfo info) {
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), info.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null user shows the not-logged-in name with an arrow. Each call also sets the invite dot
     * again, rebinds the share and settings clicks and updates the VIP card.
     */
    private void updateUserInfo(UserInfo info) {
        if (info == null) {
            binding.tvUserName.setText(R.string.me_not_login);
            binding.ivUserNameArrow.setVisibility(View.VISIBLE);
        } else {
            binding.tvUserName.setText(info.userName);
            binding.ivUserNameArrow.setVisibility(View.GONE);
        }
        setInviteDotVisible(viewModel.isNewInviteDotRead());
        binding.vShare.setOnClickListener(this::onInviteClick);
        binding.setting.setOnClickListener(this::onSettingsClick);
        updateVipState(info);
    }

    /**
     * Non-VIP or logged-out users see the purchase card. For VIPs any previous countdown is
     * cancelled first, and then either a live countdown or a fixed expiry date is shown.
     */
    private void updateVipState(UserInfo info) {
        Context ctx = context;
        if (info == null || !info.isVip()) {
            binding.rlNoVip.setVisibility(View.VISIBLE);
            binding.rlHasVip.setVisibility(View.GONE);
        } else {
            binding.rlNoVip.setVisibility(View.GONE);
            binding.rlHasVip.setVisibility(View.VISIBLE);
            if (vipCountDownTimer != null) {
                vipCountDownTimer.cancel();
                vipCountDownTimer = null;
            }
            binding.rlHasVip.setVisibility(View.VISIBLE);
            long remain = info.vipExpireTimeTimestamp - System.currentTimeMillis();
            if (remain < ONE_DAY_MILLIS) {
                // The countdown runs 5 s past the expiry and ticks once a second, and when it
                // finishes the user state is checked again. Example: 1 hour left gives 3,605,000
                // ms, and the first tick shows about 3605 s. A past expiry makes the duration
                // small or negative, so the timer ends almost at once and triggers that check.
                vipCountDownTimer = new CountDownTimer(remain + 5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String tip = String.format(ctx.getString(R.string.mefrag_vip_countdown_time), HmTimeUtil.remainTime2String(millisUntilFinished / 1000));
                        binding.tvVipTime.setText(tip);
                    }

                    @Override
                    public void onFinish() {
                        viewModel.checkUserState();
                    }
                };
                vipCountDownTimer.start();
            } else {
                String textTime = HmTimeUtil.timestamp2String(info.vipExpireTimeTimestamp, "yyyy-MM-dd");
                String text = String.format(ctx.getString(R.string.mefrag_vip_has_title), textTime);
                binding.tvVipTime.setText(text);
            }
        }
        binding.rlNoVip.setOnClickListener(this::onVipCardClick);
        binding.rlHasVip.setOnClickListener(this::onVipBannerClick);
    }

    private void onUserInfo(UserInfo info) {
        updateUserInfo(info);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void onUserInfoFail(ErrorInfo error) {
        showErrorToast(error);
    }

    private void stopRefresh() {
        if (!binding.refreshLayout.isRefreshing()) {
            return;
        }
        binding.refreshLayout.setRefreshing(false);
    }

    private void onVideoCollection(List<CollectionData> data) {
        showCollection(TAB_VIDEO, data);
    }

    private void onVideoCollectionFail(ErrorInfo error) {
        showCollectionError(TAB_VIDEO, error);
    }

    /**
     * The three launchers must be registered here, before the fragment is started;
     * registerForActivityResult is not allowed after that. The host activity is kept as the
     * context for dialogs, Glide and broadcasts.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());
        registerBrowseLauncher();
        registerActionLauncher();
        registerSceneLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutMeV3Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Unregisters a receiver left over from a browse that never sent finish_browse, so it does not
     * outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browseReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(browseReceiver);
        }
    }

    /**
     * Coming back into view refreshes the user state and profile training.
     * RuntimeFlags.reloadMeCollectionOnShow forces one reload of the current tab; the flag is
     * cleared before the load, so the next show does not reload again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserState();
            trainProfileIfLogin();
            if (RuntimeFlags.reloadMeCollectionOnShow) {
                setCollectionTipVisible(true);
                setMainBottomVisible(true);
                RuntimeFlags.reloadMeCollectionOnShow = false;
                loadCollection(currentTab, true);
            }
        }
    }

    /**
     * After connectivity returns, a logged-in user's state, profiles, training and current tab are
     * fetched again without a loading dialog; a logged-out user just gets the logged-out screen.
     */
    @Override
    public void onNetConnect() {
        if (viewModel.isUserLogin()) {
            viewModel.checkUserState();
            viewModel.updateProfiles();
            viewModel.trainingProfile();
            loadCollection(currentTab, false);
        } else {
            refreshUserState();
        }
    }

    /**
     * Handles the same pending reload flag as onHiddenChanged, but only while the fragment is
     * visible; a hidden fragment leaves the flag for onHiddenChanged to use.
     */
    @Override
    public void onResume() {
        HmLog.logI(TAG, "onResume");
        super.onResume();
        trainProfileIfLogin();
        if (!isHidden() && RuntimeFlags.reloadMeCollectionOnShow) {
            setCollectionTipVisible(true);
            setMainBottomVisible(true);
            RuntimeFlags.reloadMeCollectionOnShow = false;
            loadCollection(currentTab, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The view model is created and observed before the views are set up; see initViews.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        initViews();
    }

    /**
     * Used by browseLauncher. createIntent passes the input intent through, adding any options
     * bundle under the androidx key that the result registry reads as launch options.
     */
    public static class SceneJumpContract extends ActivityResultContract<Intent, Integer> {
        private Bundle options;

        public SceneJumpContract() {
        }

        public void setOptionsBundle(Bundle bundle) {
            options = bundle;
        }

        /**
         * Returns -1 for a missing intent or a result that is not OK; otherwise the "key_jump"
         * extra, which is also -1 when absent.
         */
        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            HmLog.logI(TAG, "parse result...");
            if (intent == null) {
                return -1;
            }

            int result = -1;
            if (Activity.RESULT_OK == resultCode) {
                result = intent.getIntExtra("key_jump", -1);
            }
            HmLog.logI(TAG, "complete parse result...");
            return result;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent intent) {
            if (options != null) {
                intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
            }
            return intent;
        }
    }

    /**
     * Receives the grid adapter's item actions.
     */
    public class ItemClickListener implements MeV3Adapter.ItemActionListener {
        private ItemClickListener() {
        }

        @Override
        public void onPhotoClicked(int index, CollectionData data, View source) {
            // The debounce drops taps that come within 400 ms of a browser launch.
            if (itemClicking) {
                return;
            }
            itemClicking = true;

            // An existing receiver is unregistered before it is registered again below, so it is
            // never registered twice; otherwise one is created on the first tap.
            if (browseReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(browseReceiver);
            } else {
                browseReceiver = new BrowseReceiver();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("refresh_data");
            filter.addAction("data_follow");
            filter.addAction("finish_browse");
            LocalBroadcastManager.getInstance(context).registerReceiver(browseReceiver, filter);

            // The browser reads the full source list and the profile filter through DataCache
            // rather than through the intent. The start position comes from the view model's
            // source, not from the adapter index.
            DataCache.getInstance().putExtra("photo_browse_data", viewModel.getCollectionSourceData());
            DataCache.getInstance().putExtra("profile_ids", getSelectedProfileIds());

            int position = viewModel.findPositionInSource(data.photoStream.imageId);
            Intent intent = PhotoBrowseActivity.createCollectionIntent(context, position, viewModel.getPageNum(), lastDataId, currentTab);
            intent.putExtra("key_click_item_type", data.photoStream.sceneType);
            browseLauncher.launch(intent);
            browseHandler.sendEmptyMessageDelayed(MSG_CLEAR_BUSY, 400);
        }

        @Override
        public void onMoreClicked(int index, CollectionData data) {
            if (data == null || data.taskInfo == null) {
                Toast.makeText(LumosApplication.getAppContext(), R.string.local_data_error, Toast.LENGTH_SHORT).show();
            } else {
                showDeleteTaskDialog(data.taskInfo);
            }
        }

        /**
         * Shows a loading dialog and retries generation for the task's pid; a failure arrives in
         * onRetryFail.
         */
        @Override
        public void onRetryClicked(int index, CollectionData data) {
            showLoading(null);
            viewModel.retryGeneratePhoto(data.taskInfo.pid);
        }
    }

    /**
     * Handles the three local broadcasts that the photo browser sends while it is open.
     */
    public class BrowseReceiver extends BroadcastReceiver {

        /**
         * Scrolls to the item and collapses the header so that the item is not hidden under it.
         */
        private void scrollToItem(int position) {
            binding.meData.smoothScrollToPosition(position);
            binding.vHeaders.setExpanded(false);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // refresh_data reloads the current tab silently, and data_follow asks for the page
            // after lastDataId with the current filter, for the browser to continue.
            if ("refresh_data".equals(action)) {
                HmLog.logI(TAG, "receive refresh data");
                loadCollection(currentTab, false);
            } else if ("data_follow".equals(action)) {
                HmLog.logI(TAG, "receive data follow");
                viewModel.dataFollow(currentTab, getSelectedProfileIds(), lastDataId);
            } else if ("finish_browse".equals(action)) {
                // On finish the training state is refreshed, and the grid scrolls back to the
                // image last shown in the browser if the adapter still has it. The scroll is
                // posted so that it runs after pending layout. The receiver then unregisters
                // itself and the field is cleared, so the next photo tap creates a fresh one.
                HmLog.logI(TAG, "finish browse");
                viewModel.trainingProfile();
                intent.getIntExtra("browse_index", -1);
                long currentImageId = intent.getLongExtra("key_browse_data_id", -1);
                int index = adapter.findPositionByImageId(currentImageId);
                if (index > -1 && binding != null) {
                    layoutManager.findLastCompletelyVisibleItemPosition();
                    binding.getRoot().post(() -> scrollToItem(index));
                }
                if (browseReceiver != null) {
                    LocalBroadcastManager.getInstance(MeV3Fragment.this.context).unregisterReceiver(browseReceiver);
                    browseReceiver = null;
                }
            }
        }
    }

    /**
     * Drives the custom pull header: onMove sizes it to the drag, onRefresh reloads, and onFinish
     * animates it shut. All three do nothing while the empty-state block is shown.
     */
    public class RefreshListener implements SwipeRefreshLoadLayout.LoadLayoutRefreshListener {
        public Animation loadingAnim;

        private void showRefreshLoading() {
            binding.refreshingContent.setVisibility(View.VISIBLE);
            binding.refreshText.setVisibility(View.GONE);
            loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_loading_anim);
            binding.refreshLoading.clearAnimation();
            binding.refreshLoading.startAnimation(loadingAnim);
        }

        /**
         * Animates the header height from its current value down to 1 px over 200 ms, setting the
         * layout params on each frame, and hides the text and spinner once the animation ends.
         */
        private void animateCollapse() {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofInt(layoutParams.height, 1);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.height = (int) animation.getAnimatedValue();
                    binding.refreshContent.setLayoutParams(layoutParams);
                    binding.refreshContent.invalidate();
                }
            });
            AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideRefreshViews();
                }
            });
            set.play(animator);
            set.start();
        }

        private void hideRefreshViews() {
            binding.refreshText.setVisibility(View.INVISIBLE);
            binding.refreshLoading.clearAnimation();
            binding.refreshingContent.setVisibility(View.GONE);
        }

        @Override
        public void onMove(float y) {
            if (isProfileLayoutVisible()) {
                return;
            }
            if (binding.refreshText.getVisibility() != View.VISIBLE) {
                binding.refreshText.setVisibility(View.VISIBLE);
            }

            int height = (int) y;
            HmLog.logI(TAG, "refresh y = " + height);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.refreshContent.getLayoutParams();
            // Drags under 1 px clamp the height to 1, and other values are truncated. Example: y =
            // 0.4 gives 1 and y = 85.7 gives 85.
            layoutParams.height = y < 1.0 ? 1 : height;
            binding.refreshContent.setLayoutParams(layoutParams);
            binding.refreshContent.invalidate();
        }

        @Override
        public void onRefresh() {
            if (isProfileLayoutVisible()) {
                return;
            }
            // Scrolling and the tabs stay locked until showCollection or showCollectionError
            // unlocks them. The reload runs without a loading dialog because the pull spinner
            // already shows progress.
            setScrollEnabled(false);
            showRefreshLoading();
            loadCollection(currentTab, false);
            setCollectionTipVisible(true);
            setMainBottomVisible(true);
        }

        @Override
        public void onFinish() {
            if (isProfileLayoutVisible()) {
                return;
            }
            animateCollapse();
        }
    }

}
