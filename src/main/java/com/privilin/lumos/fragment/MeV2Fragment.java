/*
 * Shows the "me" page: a six-span grid fed by MeAdapter with user info, profile covers and a
 * collection list. The list can be filtered by all, video or photo type and by profiles chosen in
 * a popup. Clicks from the adapter callbacks, the overlay controls and the popup's dismissal call
 * MeV2ViewMode. Results come back through LiveData observers that update the adapter, the overlay
 * views and the shared state (collectionType, lastImageId and the loading dialog). Views and the
 * adapter are built in onCreateView, but the view model is only created in onViewCreated, so
 * anything that reads viewModel depends on that order.
 */
package com.privilin.lumos.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.BuyHistoryActivity;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.activity.me.MeInfoActivity;
import com.privilin.lumos.activity.me.MyProfileActivity;
import com.privilin.lumos.adapter.MeAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.PushMessage;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.databinding.LayoutMeV2Binding;
import com.privilin.lumos.dialog.InviteCodeShareDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ScoreTransVipDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.CircleBorderTransform;
import com.privilin.lumos.view.ProfilePop;
import com.privilin.lumos.viewmode.MeV2ViewMode;
import com.privilin.lumos.widget.MyCollectionRefreshLayout;
import com.privilin.lumos.widget.ScrollControlGridLayoutManager;
import com.privilin.lumos.widget.StickHeaderDecoration;

import java.util.List;

import com.privilin.lumos.util.ImageUrlModel;
import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

/**
 * MeV2Fragment 是 me 页面内容的新版本实现，使用 MeAdapter 展示。
 */
public class MeV2Fragment extends BaseFragment {
    public static final String TAG = "MeFragment";

    /**
     * Scene codes. launchLogin takes them as its argument, and handleLoginResult matches
     * result.scene against them. Only SCENE_LOGIN and SCENE_VIP have their own branch; every other
     * scene just refreshes the user section.
     */
    private static final int SCENE_LOGIN = 1;
    private static final int SCENE_VIP = 2;
    private static final int SCENE_PROFILE = 3;
    private static final int SCENE_SHARE = 4;
    private static final int SCENE_SCORE = 5;
    private static final int SCENE_CREATE = 6;
    /**
     * Collection filter types. They are passed to viewModel.collection and adapter.setSelectedTab,
     * and stored in collectionType by applyCollections. onTabChanged forwards the adapter's tab
     * value unchanged as one of these types.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PHOTO = 3;

    /**
     * Created in onCreateView; every view access in this class goes through it, so no handler may
     * run before inflation.
     */
    private LayoutMeV2Binding binding;
    /**
     * Assigned in observeViewModel during onViewCreated. onHiddenChanged and the adapter callbacks
     * dereference it, so they rely on the view having been created.
     */
    private MeV2ViewMode viewModel;
    /**
     * The host activity, captured in onCreate and used for intents, dialogs, screen sizes and dp
     * conversions.
     */
    private Context context;
    /**
     * Six-span grid whose scrolling is switched off by applyCollections while the collection is
     * empty.
     */
    private ScrollControlGridLayoutManager layoutManager;
    private MeAdapter adapter;
    /**
     * Its selected profile ids go with every collection request, and each dismissal triggers a
     * reload.
     */
    private ProfilePop profilePop;
    /**
     * Created lazily on first show and added as a lifecycle observer; the same instance is reused
     * for every request.
     */
    private LoadingDialog loadingDialog;
    private Handler handler;
    /**
     * 当前合集列表类型，供 profile pop 关闭后重新筛选时使用。
     */
    private int collectionType = TYPE_ALL;
    private CountDownTimer countDownTimer;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in int arithmetic before widening to long.
     */
    private final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private int lastPosition = -1;
    /**
     * Image id of the first data item in the last applied collection, or -1 before any data
     * arrives. It is sent with every collection request and reset to -1 when the profile selection
     * changes.
     */
    private long lastImageId = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutMeV2Binding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUserInfo();
        }
    }

    @Override
    public void onResume() {
        HmLog.logI(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        if (viewModel.isUserLogin()) {
            viewModel.initData();
        }
    }

    private void updateUserInfo() {
        // Passes the stored user data to the adapter when logged in, and null otherwise so the
        // adapter drops any previous user.
        if (viewModel.isUserLogin()) {
            UserInfo userData = viewModel.getUserData();
            adapter.setUserInfo(userData);
        } else {
            adapter.setUserInfo(null);
        }
    }

    private void initViews() {
        binding.refreshLayout.setRefreshPosition(3);
        binding.refreshLayout.setOnUpdateRefresh(new RefreshCallback());
        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getAppContext(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()));

        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(MeV2Fragment::onFooterLoadMore);

        // Six spans let full rows take all 6 and collection cells take 2 each, giving three cells
        // per row.
        layoutManager = new ScrollControlGridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
        // The lookup reads adapter, which is assigned a few lines later; this works because spans
        // are only queried during layout.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first four rows and time rows fill the whole width, other items take a third
                if (position < 4) {
                    int spanCount = 6;
                    return spanCount;
                } else {
                    // Adapter positions 0 to 3 are the fixed rows, so the collection index is
                    // position minus 4; for example, position 7 reads collection item 3.
                    int lookupPos = position - 4;
                    CollectionData item = adapter.getCollectionItem(lookupPos);
                    if (item != null) {
                        return item.isTime() ? 6 : 2;
                    }
                    // When no item is found at that index, the position falls back to one grid
                    // cell.
                    return 2;
                }

            }
        });
        binding.meData.setLayoutManager(layoutManager);

        adapter = new MeAdapter();
        adapter.setListener(new AdapterCallback());
        binding.meData.setAdapter(adapter);
        StickHeaderDecoration decor = new StickHeaderDecoration(binding.meData);
        // The decoration reports header visibility, and setHeaderVisible mirrors it onto
        // fakeHeader.
        decor.setOnHeaderVisibleListener(this::setHeaderVisible);
        binding.meData.addItemDecoration(decor);
        binding.meData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page only when the list cannot scroll further down and has
                // come to rest. This way a scroll that ends at the bottom requests once per idle
                // state rather than on every scroll event.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.moreCollection();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step moves the new-message hint along with the content.
                handleScrollBy(dy);
            }
        });
        // Overlay controls: the profile chip opens the popup, the header opens the profile page,
        // the three filters request a type, and the message hint hides itself and reloads.
        binding.fakeProfilePop.setOnClickListener(this::showProfilePop);
        binding.fakeHeader.setOnClickListener(this::onProfileClick);
        binding.fakeAllCollection.setOnClickListener(this::onFilterOneClick);
        binding.fakeVideoCollection.setOnClickListener(this::onFilterTwoClick);
        binding.fakePhotoCollection.setOnClickListener(this::onFilterThreeClick);
        binding.fakeNewMessage.setOnClickListener(this::onHeaderClose);
        // The cover shown behind the popup gets a click listener that does nothing, which makes it
        // take taps while the popup is open.
        binding.popUpCover.setOnClickListener(v -> onEmptyClick(v));

        profilePop = new ProfilePop(context, this);
        // Outside touches dismiss the popup, which then runs the dismiss listener below.
        profilePop.setOutsideTouchable(true);
        profilePop.setTouchable(true);
        profilePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        profilePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, even one with no change in selection, reloads the current type
                // with the chosen profiles and hides the cover.
                List<Long> ids = profilePop.getSelectedProfileIds();
                reloadWithProfiles(ids);
                binding.popUpCover.setVisibility(View.GONE);
            }
        });
    }

    private void observeViewModel() {
        // Observers are tied to the view lifecycle owner, so they stop when the view is destroyed
        // and are registered again on each onViewCreated. Each collection type has its own success
        // and failure stream. Successes go to applyCollections with that type; failures only show
        // an error toast.
        viewModel = createViewModel(MeV2ViewMode.class);
        viewModel.getAllCollectionLiveData().observe(getViewLifecycleOwner(), datas -> {
            onAllCollectionLoaded(datas);
        });
        viewModel.getAllCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onAllCollectionFailed);

        viewModel.getVideoCollectionLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionLoaded);

        viewModel.getVideoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onVideoCollectionFailed);

        viewModel.getPhotoCollectionLiveData().observe(getViewLifecycleOwner(), datas -> onPhotoCollectionLoaded(datas));

        viewModel.getPhotoCollectionFailLiveData().observe(getViewLifecycleOwner(), this::onPhotoCollectionFailed);

        // Paging results come on a separate stream and are appended rather than replacing the
        // list.
        viewModel.getMoreCollectionLiveData().observe(getViewLifecycleOwner(), data -> onMoreCollectionLoaded(data));
        viewModel.getProfilesLiveData().observe(getViewLifecycleOwner(), data -> {
            onProfilesLoaded(data);
        });

        viewModel.getSharePhotoPreloadLiveData().observe(getViewLifecycleOwner(), this::handleInviteCodeShare);
        viewModel.getCreateProfileLiveData().observe(getViewLifecycleOwner(), this::onPreCreateProfile);
        viewModel.getCreateProfileFailLiveData().observe(getViewLifecycleOwner(), this::onPreCreateProfileFailed);
        viewModel.getUserInfoLiveData().observe(getViewLifecycleOwner(), this::onUserStateChecked);
    }

    private static void onEmptyClick(View v) {
    }

    private void showProfilePop(View clickView) {
        // The status bar height is read from the platform dimension resource and is 0 when the
        // resource is missing.
        int resourceId = clickView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? clickView.getContext().getResources().getDimensionPixelSize(resourceId) : 0;
        int[] location = new int[2];
        clickView.getLocationOnScreen(location);
        // The popup height is the distance from the bottom of the clicked view to the screen
        // bottom, plus the status bar height. For example, with a 2000 px screen, a view top of
        // 300, a view height of 100 and a 60 px status bar: 2000 - 400 + 60 = 1660 px.
        int bottomHeight = DisplayUtil.screenHeight(context) - (location[1] + clickView.getMeasuredHeight()) + statusBarHeight;

        profilePop.setWidth(DisplayUtil.screenWidth(context));
        profilePop.setHeight(bottomHeight);
        profilePop.showAsDropDown(clickView);
        // The cover is hidden again by the popup's dismiss listener.
        binding.popUpCover.setVisibility(View.VISIBLE);
    }

    private void onEmptyError(ErrorInfo data) {
    }

    private void handleScrollBy(int dy) {
        // The hint is only moved while it is visible.
        if (binding.fakeNewMessage.getVisibility() == View.GONE) {
            return;
        }
        HmLog.logI(TAG, "scroll message: dy = " + dy);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.fakeNewMessage.getLayoutParams();
        // Moves the hint with the list by subtracting dy from its top margin; for example, a
        // margin of 500 and dy 30 gives 470.
        int topMargin = lp.topMargin - dy;
        // keep the message below the sticky header while it is shown
        if (binding.fakeHeader.getVisibility() == View.VISIBLE && topMargin < binding.fakeHeader.getMeasuredHeight() + DisplayUtil.dpTopx(context, 10)) {
            int headerHeight = binding.fakeHeader.getMeasuredHeight();
            // For example, a 120 px header with 10 dp as 30 px gives a floor of 150, so any
            // smaller margin becomes 150.
            topMargin = DisplayUtil.dpTopx(context, 10) + headerHeight;
        }
        lp.topMargin = topMargin;
        binding.fakeNewMessage.setLayoutParams(lp);
    }


    private void launchLogin(int requestCode) {
        FragmentActivity activity = getActivity();
        // With a BaseActivity host, the login result comes back to handleLoginResult. Other hosts
        // start the login screen with no result handling.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getLoginLauncher(this::handleLoginResult).launch(LoginActivity.createIntent(context));
        } else {
            startActivity(LoginActivity.createIntent(context));
        }
    }

    private void startMyProfile() {
        startActivity(MyProfileActivity.getStartIntent(context));
    }

    private void showInviteCodeDialog(String inviteCode) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so only
        // one is shown. The back-stack entry lets Back dismiss it.
        Fragment prev = fragmentManager.findFragmentByTag("invite_code_share_dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        InviteCodeShareDialog.newInstance(inviteCode, viewModel.getShareInviteCode())
                .show(transaction, "invite_code_share_dialog");
    }

    private void startVipBuy() {
        FragmentActivity activity = getActivity();
        // With a BaseActivity host, the pay launcher is used with null as its callback. Otherwise
        // the purchase screen is started directly.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getPayLauncher(null).launch(VipBuyActivity.getStartIntent(context));
        } else {
            startActivity(VipBuyActivity.getStartIntent(context));
        }
    }

    private void showScoreTransDialog(ScoreTransData data) {
        // Does nothing when the login result carries no score data. Otherwise it uses the same
        // remove-then-show pattern as the invite dialog.
        if (data == null) {
            return;
        }
        ScoreTransVipDialog dialog = new ScoreTransVipDialog();
        dialog.setScoreInfo(data.convertDays, data.rechargeMoney);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("score_trans");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        dialog.show(transaction, "score_trans");
    }

    private void showLoadingDialog(String message) {
        // The message may be null, as onEmptyTipLink passes. Back or an outside touch can cancel
        // the dialog before the result arrives.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Does nothing before the first dialog has been created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void stopRefreshing() {
        binding.refreshLayout.finishRefresh();
    }

    private void onHeaderRefresh(MyCollectionRefreshLayout layout) {
        // Hides the empty tip, shows a toast and ends the refresh animation after 2000 ms; it
        // requests no data.
        adapter.setEmptyTipHidden(true);
        Toast.makeText(LumosApplication.getAppContext(), "refresh", Toast.LENGTH_SHORT).show();
        binding.refreshLayout.postDelayed(this::stopRefreshing, 2000);
    }

    private static void onFooterLoadMore(MyCollectionRefreshLayout layout) {
        Toast.makeText(LumosApplication.getAppContext(), "load more", Toast.LENGTH_SHORT).show();
    }

    private void setHeaderVisible(boolean visible) {
        // fakeHeader follows the decoration's report of header visibility.
        binding.fakeHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onProfileClick(View view) {
        startMyProfile();
    }

    private void onFilterOneClick(View view) {
        loadCollection(TYPE_ALL);
    }

    private void onFilterTwoClick(View view) {
        loadCollection(TYPE_VIDEO);
    }

    private void onFilterThreeClick(View view) {
        loadCollection(TYPE_PHOTO);
    }

    private void onHeaderClose(View view) {
        // Tapping the message hint hides it and reloads the current type.
        binding.fakeNewMessage.setVisibility(View.GONE);
        reloadCollection();
    }

    private void handleLoginResult(LoginResult result) {
        // Null results are ignored.
        if (result == null) {
            return;
        }
        // SCENE_LOGIN shows the score-conversion dialog, SCENE_VIP opens the purchase screen, and
        // any other scene just refreshes the user section.
        switch (result.scene) {
            case SCENE_LOGIN:
                showScoreTransDialog(result.scoreTransData);
                break;
            case SCENE_VIP:
                startVipBuy();
                break;
            default:
                updateUserInfo();
                break;
        }
    }

    private void reloadCollection() {
        // Requests the type last applied again and re-selects its tab in the adapter, keeping the
        // current profile selection and lastImageId.
        showLoadingDialog(getString(R.string.refreshing));
        adapter.setSelectedTab(collectionType);
        viewModel.collection(collectionType, getSelectedProfileIds(), lastImageId);
    }

    private void loadCollection(int type) {
        // collectionType is not changed here; applyCollections only updates it once data arrives.
        // A failed request therefore leaves the previous type in place.
        showLoadingDialog(getString(R.string.refreshing));
        viewModel.collection(type, getSelectedProfileIds(), lastImageId);
    }

    private void reloadWithProfiles(List<Long> ids) {
        showLoadingDialog(getString(R.string.refreshing));
        // lastImageId is reset before the request because the profile filter changed. An empty
        // selection is sent as null.
        lastImageId = -1;
        viewModel.collection(collectionType, ids == null || ids.isEmpty() ? null : ids, lastImageId);
    }


    private List<Long> getSelectedProfileIds() {
        // Returns null until the popup exists.
        return profilePop != null ? profilePop.getSelectedProfileIds() : null;
    }

    private void applyCollections(int type, List<CollectionData> data) {
        // Null or empty data clears the list and turns off both pull-to-refresh and scrolling.
        // Otherwise both are turned back on before the adapter gets the list.
        dismissLoading();
        if (data == null || data.isEmpty()) {
            adapter.clearCollection();
            binding.refreshLayout.setRefresh(false);
            layoutManager.setScrollEnabled(false);
        } else {
            binding.refreshLayout.setRefresh(true);
            layoutManager.setScrollEnabled(true);

            // Records the image id of the first data item and skips time rows. For example, [time,
            // photo 42, photo 41] sets lastImageId to 42. A list with no data items keeps the
            // previous value.
            for (CollectionData item : data) {
                if (item.isData()) {
                    lastImageId = item.photoStream.imageId;
                    break;
                }
            }
            adapter.setData(data);
        }
        // Set in both branches, so an empty result still makes this type current for later
        // reloads.
        collectionType = type;
    }

    private void onPreCreateProfile(ProfilePreCreate create) {
        // Every outcome dismisses the loading dialog that onEmptyTipLink showed; a null result is
        // reported as a network error.
        dismissLoading();
        if (create == null) {
            Toast.makeText(LumosApplication.getAppContext(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        HmLog.logI(TAG, "create profile id: " + create.id);
        // An id of 0 or more opens profile creation with the free flag. A negative id reports an
        // event code and opens VIP purchase instead.
        if (create.id > -1L) {
            CreateProfileExtra extra = new CreateProfileExtra();
            extra.proFree = create.isFree();
            startActivity(CreateProfileActivity.newIntentWithExtra(context, create.id, 2, extra));
        } else {
            viewModel.report("B1001-101");
            startVipBuy();
        }
    }

    private void onPreCreateProfileFailed(ErrorInfo info) {
        // Shows the error's message text directly.
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), info.message, Toast.LENGTH_SHORT).show();
    }

    private void onUserInfoLoaded(UserInfo info) {
        // Ignored before the adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.setUserInfo(info);
    }

    private void onAllCollectionLoaded(List<CollectionData> data) {
        applyCollections(TYPE_ALL, data);
    }

    private void onAllCollectionFailed(ErrorInfo data) {
        showErrorToast(data);
    }

    private void onVideoCollectionLoaded(List<CollectionData> data) {
        applyCollections(TYPE_VIDEO, data);
    }

    private void onVideoCollectionFailed(ErrorInfo data) {
        showErrorToast(data);
    }

    private void onPhotoCollectionLoaded(List<CollectionData> data) {
        applyCollections(TYPE_PHOTO, data);
    }

    private void onPhotoCollectionFailed(ErrorInfo data) {
        showErrorToast(data);
    }

    private void onMoreCollectionLoaded(List<CollectionData> data) {
        // A null result means nothing more to load and shows the empty toast. A non-null list,
        // even an empty one, is appended.
        if (data == null) {
            Toast.makeText(LumosApplication.getAppContext(), R.string.collection_empty_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (adapter != null) {
                adapter.appendCollectionItems(data);
            }
        }
    }

    private void onProfilesLoaded(List<ProfileCover> profiles) {
        // The same list feeds the adapter, the overlay avatars and the popup's profile choices.
        adapter.setProfileCovers(profiles);
        showProfileCovers(profiles);
        profilePop.setProfiles(profiles);
    }

    private void onPushMessage(PushMessage message) {
        // Runs only after views are built. With the overlay header visible, the hint is shown at
        // once; otherwise the adapter's empty tip is shown.
        if (layoutManager != null && adapter != null) {
            if (binding.fakeHeader.getVisibility() == View.VISIBLE) {
                binding.fakeNewMessage.setVisibility(View.VISIBLE);
            } else {
                adapter.setEmptyTipHidden(false);
            }
            int[] location = new int[2];
            // Position 4 is the first collection row; it is only repositioned when it is laid out
            // and bound.
            RecyclerView.ViewHolder holder = binding.meData.findViewHolderForLayoutPosition(4);
            if (holder != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                // place the new message hint just below the item at position 4
                ((MeAdapter.VH) holder).itemView.getLocationOnScreen(location);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.fakeNewMessage.getLayoutParams();
                // location[1] is the row's top on screen; for example, a top of 800 with 10 dp as
                // 30 px gives a margin of 830.
                lp.topMargin = location[1] + DisplayUtil.dpTopx(context, 10);
                binding.fakeNewMessage.setLayoutParams(lp);
                binding.fakeNewMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onUserStateChecked(UserInfo info) {
        // Observed from the view model's user-info stream and ignored before the adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.setUserInfo(info);
    }

    private void onUserInfoRefreshed(UserInfo info) {
        // Ignored before the adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.setUserInfo(info);
    }

    private void showProfileCovers(List<ProfileCover> profileCovers) {
        // Fills up to three overlay avatars from the first three covers and ignores the rest. A
        // slot is made visible only when its cover has a non-empty URL, and nothing here hides it
        // again. Images load through Glide with center crop followed by a white circle-border
        // transform.
        if (profileCovers.isEmpty()) {
            return;
        }

        // first show
        ProfileCover cover1 = profileCovers.get(0);
        if (cover1 != null && !TextUtils.isEmpty(cover1.profileCoverUrl)) {
            String url = cover1.profileCoverUrl;
            binding.fakeProfile1.setVisibility(View.VISIBLE);
            if (url == null) {
                Glide.with(binding.fakeProfile1).load(AppCompatResources.getDrawable(binding.fakeProfile1.getContext(), R.drawable.img_load_place_holder_48)).into(binding.fakeProfile1);
            } else {
                CircleBorderTransform transform = new CircleBorderTransform(binding.fakeProfile1.getContext(), 1, Color.WHITE);
                Glide.with(binding.fakeProfile1).load(new ImageUrlModel(url)).apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform)).into(binding.fakeProfile1);
            }
        }

        // second show
        if (profileCovers.size() >= 2) {
            ProfileCover cover2 = profileCovers.get(1);
            if (cover2 != null && !TextUtils.isEmpty(cover2.profileCoverUrl)) {
                String url = cover2.profileCoverUrl;
                binding.fakeProfile2.setVisibility(View.VISIBLE);
                if (url == null) {
                    Glide.with(binding.fakeProfile2).load(AppCompatResources.getDrawable(binding.fakeProfile2.getContext(), R.drawable.img_load_place_holder_48)).into(binding.fakeProfile2);
                } else {
                    CircleBorderTransform transform = new CircleBorderTransform(binding.fakeProfile2.getContext(), 1, Color.WHITE);
                    Glide.with(binding.fakeProfile2).load(new ImageUrlModel(url)).apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform)).into(binding.fakeProfile2);
                }
            }
        }

        // third show
        if (profileCovers.size() >= 3) {
            ProfileCover cover3 = profileCovers.get(2);
            if (cover3 != null && !TextUtils.isEmpty(cover3.profileCoverUrl)) {
                String url = cover3.profileCoverUrl;
                binding.fakeProfile3.setVisibility(View.VISIBLE);
                if (url == null) {
                    Glide.with(binding.fakeProfile3).load(AppCompatResources.getDrawable(binding.fakeProfile3.getContext(), R.drawable.img_load_place_holder_48)).into(binding.fakeProfile3);
                } else {
                    CircleBorderTransform transform = new CircleBorderTransform(binding.fakeProfile3.getContext(), 1, Color.WHITE);
                    Glide.with(binding.fakeProfile3).load(new ImageUrlModel(url)).apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform)).into(binding.fakeProfile3);
                }
            }
        }
    }

    private void handleInviteCodeShare(String inviteCode) {
        // The loading dialog from onSettingsOpen is dismissed first. A null or empty code shows
        // the failure toast and opens no dialog.
        dismissLoading();
        if (TextUtils.isEmpty(inviteCode)) {
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.me_invite_code_share_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        showInviteCodeDialog(inviteCode);
    }

    /**
     * Drives pull-to-refresh by resizing the tv_refresh view inside the list item at position 2.
     * Each method returns -1 or does nothing when that item is not laid out or lacks the view.
     */
    public class RefreshCallback implements MyCollectionRefreshLayout.OnUpdateRefresh {

        @Override
        public int getRefreshHeight() {
            if (layoutManager == null) {
                return -1;
            }
            View view = layoutManager.findViewByPosition(2);
            if (view == null) {
                return -1;
            }
            View refreshView = view.findViewById(R.id.tv_refresh);
            if (refreshView == null) {
                return -1;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) refreshView.getLayoutParams();
            // Reports the current layout-params height, which may be a layout constant rather than
            // pixels if never set.
            return lp.height;
        }

        @Override
        public void animateToDefault() {
            if (layoutManager == null) {
                return;
            }
            View view = layoutManager.findViewByPosition(2);
            if (view == null) {
                return;
            }
            View refreshView = view.findViewById(R.id.tv_refresh);
            if (refreshView == null) {
                return;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) refreshView.getLayoutParams();
            // Springs back to 50 dp over 200 ms, changing the same params object on each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.height, DisplayUtil.dpTopx(context, 50));
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.height = (int) animation.getAnimatedValue();
                    refreshView.setLayoutParams(lp);
                    refreshView.invalidate();
                }
            });
            valueAnimator.start();
        }

        @Override
        public void animateTo(int height) {
            if (layoutManager == null) {
                return;
            }
            View view = layoutManager.findViewByPosition(2);
            if (view == null) {
                return;
            }
            View refreshView = view.findViewById(R.id.tv_refresh);
            if (refreshView == null) {
                return;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) refreshView.getLayoutParams();
            // Animates from the current height to the requested one over 500 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.height, height);
            valueAnimator.setDuration(500);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    lp.height = (int) animation.getAnimatedValue();
                    refreshView.setLayoutParams(lp);
                    refreshView.invalidate();
                }
            });
            valueAnimator.start();
        }

        @Override
        public int offsetRefreshHeight(int offset) {
            if (layoutManager == null) {
                return -1;
            }
            View view = layoutManager.findViewByPosition(2);
            if (view == null) {
                return -1;
            }
            View refreshView = view.findViewById(R.id.tv_refresh);
            if (refreshView == null) {
                return -1;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) refreshView.getLayoutParams();
            // Only 30% of the drag offset is applied, truncated toward zero. For example, height
            // 100 with offset 50 gives 115, and offset 7 gives 102.
            lp.height = (int) (lp.height + offset * 0.3f);
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            // Returns the new height so the refresh layout can compare it with its thresholds.
            return lp.height;
        }
    }

    /**
     * Routes MeAdapter events to navigation, dialogs and view-model requests; actions that need an
     * account start login first.
     */
    public class AdapterCallback implements MeAdapter.MeListener {

        private AdapterCallback() {
        }

        @Override
        public void onEmptyTipDismiss() {
            // Dismissing the empty tip reloads the current type with the current filters.
            reloadCollection();
        }

        @Override
        public void onEmptyTipLink() {
            // Logged-out users go to login. Otherwise a message-less loading dialog stays up until
            // onPreCreateProfile or its failure handler dismisses it.
            if (!viewModel.isUserLogin()) {
                launchLogin(SCENE_CREATE);
                return;
            }
            showLoadingDialog(null);
            viewModel.preCreateProfile();
        }

        @Override
        public void onCoverTap(View view) {
            // The adapter's cover opens the same popup as the overlay chip, sized from the tapped
            // view.
            showProfilePop(view);
        }


        @Override
        public void onItemClick(int position, CollectionData item) {

        }

        @Override
        public void onPhotoTap(int position, CollectionData item) {

        }

        @Override
        public void onSettingsOpen() {
            // Logged in: fetches the share invite data, and handleInviteCodeShare dismisses the
            // loading dialog. Logged out: reports an event code and starts login.
            if (viewModel.isUserLogin()) {
                showLoadingDialog(getString(R.string.refreshing));
                viewModel.getShareInviteUrl();
            } else {
                viewModel.report("A1004-100");
                launchLogin(SCENE_SHARE);
            }
        }

        @Override
        public void onTabChanged(int newSelect) {
            // Requests the tab's type; collectionType follows only when data arrives.
            loadCollection(newSelect);
        }

        @Override
        public void onVipOpen() {
            startMyProfile();
        }

        @Override
        public void onHeaderAction() {

        }

        @Override
        public void onUserSectionClick() {
            // Logged-out users go to login with the login scene; logged-in users open their info
            // screen.
            if (!viewModel.isUserLogin()) {
                launchLogin(SCENE_LOGIN);
            } else {
                MeInfoActivity.start(context);
            }
        }

        @Override
        public void onVipExpired() {
            // Asks the view model to check the user's state again.
            viewModel.checkUserState();
        }
    }

}
