/*
 * Shows a photo feed in a two-column staggered grid, narrowed by at most one selected profile and
 * by scene ids picked in a filter popup. The view model delivers profiles, scene tags, photo pages
 * and a new-photo signal through LiveData wired up in initViewModel, and the handlers here switch
 * the empty, selector and list layouts and fill the adapter. selectedProfileIds, lastImageId and
 * the popup's selected ids are shared state passed into every photo request. Opening a photo
 * registers a local broadcast receiver and puts the list in DataCache, so the browse screen can
 * ask for a refresh, for more data, or for a scroll position when it closes. initView, run from
 * onCreateView, creates the adapter and popup that every later handler uses.
 */
package com.privilin.lumos.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.Main2Activity;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.adapter.PhotoProfileAdapter;
import com.privilin.lumos.adapter.PhotographAdapter;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.databinding.FragmentPhotographBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.ScenesFilterPop;
import com.privilin.lumos.viewmode.PhotographViewModel;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class PhotographFragment extends BaseFragment {
    private static final String TAG = "Photograph";

    /**
     * Wraps a Profile with a selected flag for the profile strip; as an Observer, each wrapper
     * made by toSelectProfiles overwrites its flag with any value posted to selectState.
     */
    public static class SelectProfile implements Observer<Boolean> {
        public boolean selected = false;

        public Profile profile;

        @Override
        public void onChanged(Boolean aBoolean) {
            selected = aBoolean;
        }
    }

    private FragmentPhotographBinding binding;
    private PhotographViewModel viewModel;

    /**
     * Every SelectProfile built by toSelectProfiles observes this, bound to the view lifecycle.
     */
    private final MutableLiveData<Boolean> selectState = new MutableLiveData<>();
    /**
     * Holds zero or one profile id, because onProfileClick clears it before adding; empty means no
     * profile filter, and null is sent to scenesCount instead of an empty list.
     */
    private final ArrayList<Long> selectedProfileIds = new ArrayList<>();

    private PhotoProfileAdapter profileAdapter;
    private PhotographAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    private boolean loadingMore = false;
    /**
     * Paging cursor sent with load-more, filter and broadcast requests; set from the first item of
     * each non-empty full page and reset to -1 when the profile changes.
     */
    private long lastImageId;

    private ScenesFilterPop filterPop;

    private PhotographBroadcastReceiver receiver;

    /**
     * Last login token recorded; empty means logged out or not yet recorded, which tokenChanged
     * treats as changed.
     */
    private String token;

    /**
     * Runs on onStart and when the fragment is unhidden. Logged out, it hides the new-photo label,
     * clears the tab badge and marks the dot read. Logged in, it does the same clearing only when
     * no unread label is showing, and reloads only if the empty layout is up.
     */
    private void refreshOnStart() {
        if ( binding == null ) {
            return;
        }
        if (!viewModel.isUserLogin()) {
            binding.newPhotoText.setVisibility(View.GONE);
            resetMainTab();
            viewModel.readDot();
        } else {
            // Both must hold: the view model reports an unread dot and the label is on screen.
            boolean hasNewData = hasUnreadDot() && binding.newPhotoText.getVisibility() == View.VISIBLE;
            if (!hasNewData) {
                // 如果有新的数据，切换标签刷新时，不重新请求数据
                if (binding.emptyLayout.getVisibility() == View.VISIBLE) {
                    // 空界面时，切换到其它标签不请求数据，回到当前界面时进行请求
                    loadData();
                }
                resetMainTab();
                viewModel.readDot();
            }
        }
    }

    /**
     * Called after refreshOnStart when unhidden. Logged in with a new token or a login-state
     * change, it shows the empty layout and reloads. Otherwise it restores visibility from the
     * adapters' contents and loads only if nothing was requested yet. Logged out, it clears token,
     * selection and list.
     */
    private void refreshVisibility() {
        if ( binding == null ) {
            return;
        }
        if (viewModel.isUserLogin()) {
            // tokenChanged is evaluated first on every logged-in pass because it also stores the
            // current token; isLoginStateChange is only checked when the token is unchanged.
            if (tokenChanged() || viewModel.isLoginStateChange()) {
                if (viewModel.isLoginStateChange()) {
                    // Clearing the flag stops the next unhide from reloading again for the same
                    // login.
                    viewModel.setLoginState(0);
                }
                binding.dataLayout.setVisibility(View.VISIBLE);
                binding.dataSelectorLayout.setVisibility(View.INVISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
                binding.emptyLayout.setVisibility(View.VISIBLE);

                loadData();
            } else {
                binding.dataLayout.setVisibility(View.VISIBLE);

                if (profileAdapter == null || profileAdapter.getItemCount() == 0) {
                    binding.dataSelectorLayout.setVisibility(View.INVISIBLE);
                } else {
                    binding.dataSelectorLayout.setVisibility(View.VISIBLE);
                }

                if (adapter == null || adapter.getData().isEmpty()) {
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.refreshLayout.setVisibility(View.VISIBLE);
                    binding.emptyLayout.setVisibility(View.GONE);
                }

                if (!viewModel.hasRequestData()) {
                    loadData();
                }
            }
        } else {
            token = "";
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.dataSelectorLayout.setVisibility(View.INVISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);

            selectedProfileIds.clear();
            // adapter exists here because initView created it, and binding was checked non-null
            // above.
            adapter.setData(new ArrayList<>());

            viewModel.resetDataStatus();
        }
    }

    private void resetMainTab() {
        FragmentActivity activity = getActivity();
        if (activity instanceof Main2Activity) {
            ((Main2Activity) activity).setBadgeVisible(Main2Activity.NAV_TYPE_PHOTOGRAPH, false);
        }
    }

    /**
     * Builds a fresh PhotoProfileAdapter on each delivery; the previous selection carries over
     * because toSelectProfiles marks profiles whose id is in selectedProfileIds. A null or empty
     * list clears the strip and removes the selector from layout.
     */
    private void fillProfiles(List<Profile> profiles) {
        HmLog.logI(TAG, "fillProfile");
        if (profiles == null || profiles.isEmpty()) {
            if (profileAdapter != null) {
                profileAdapter.clearProfiles();
            }
            binding.dataSelectorLayout.setVisibility(View.GONE);
        } else {
            binding.dataSelectorLayout.setVisibility(View.VISIBLE);

            profileAdapter = new PhotoProfileAdapter(mContext, toSelectProfiles(profiles));
            profileAdapter.setOnProfileClickListener((position, selectProfile) -> {
                onProfileClick(position, selectProfile);
            });
            binding.profilesRecyclerView.setAdapter(profileAdapter);
        }
    }

    private boolean hasUnreadDot() {
        return !viewModel.isDotRead();
    }

    // An empty stored token counts as changed
    private boolean tokenChanged() {
        // The stored token is updated whenever a change is reported, including from empty.
        boolean changed = true;
        // Example: stored "" returns true and stores the view model's token; stored "a" against
        // "a" returns false; stored "a" against "b" returns true and stores "b".
        if (!TextUtils.isEmpty(token)) {
            changed = !TextUtils.equals(token, viewModel.getToken());
        }
        if (changed) {
            token = viewModel.getToken();
        }
        return changed;
    }

    private void hideDot() {
        binding.newPhotoText.setVisibility(View.GONE);
    }

    private void showDot() {
        binding.newPhotoText.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the scene popup with a transparent background and routes its selection changes to
     * onFilterChanged.
     */
    private void initFilter() {
        HmLog.logI(TAG, "initFilter");
        filterPop = new ScenesFilterPop(mContext, this);
        filterPop.setOutsideTouchable(true);
        filterPop.setTouchable(true);
        filterPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        filterPop.setSelectionListener(selectedIds -> {
            onFilterChanged(selectedIds);
        });
    }

    private void initView() {
        HmLog.logI(TAG, "initView");

        binding.titleBar.tvTitle.setText(R.string.photograph_square);
        binding.titleBar.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

        binding.tagsCountText.setVisibility(View.GONE);

        LinearLayoutManager profileLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL,
                false);
        binding.profilesRecyclerView.setLayoutManager(profileLayoutManager);
        // Change animations are turned off and their duration zeroed so notifyItemChanged on a
        // selection toggle redraws the item in place.
        RecyclerView.ItemAnimator animator = binding.profilesRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        if (animator != null) {
            animator.setChangeDuration(0);
        }
        binding.profilesRecyclerView.setHasFixedSize(true);

        binding.scenesFilterText.setOnClickListener((view) -> {
            onSceneTagsClick(view);
        });

        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getAppContext(), PhotographFragment.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()));
        binding.refreshLayout.setOnHeaderRefreshListener((view) -> onHeaderRefresh(view));
        binding.refreshLayout.setOnFooterLoadMoreListener((view) -> onFooterLoadMore(view));

        RecyclerView.ItemAnimator animator2 = binding.recyclerView.getItemAnimator();
        if (animator2 instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator2).setSupportsChangeAnimations(false);
        }
        if (animator2 instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator2).setSupportsChangeAnimations(false);
        }
        if (animator2 != null) {
            animator2.setChangeDuration(0);
        }
        binding.recyclerView.setHasFixedSize(true);

        // Two columns, scrolling vertically; finish_browse in the receiver relies on this to pick
        // an odd position.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        adapter = new PhotographAdapter(mContext);
        adapter.setOnItemClickListener((index, stream, view) -> {
            onPhotoClick(index, stream, view);
        });

        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list can't move further down, i.e. the
                // bottom is reached.
                boolean canScrollVerticallyBottom = !recyclerView.canScrollVertically(1);  //手指不能向上滑动了
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (canScrollVerticallyBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Requests the next page with the current cursor and filters, alongside the
                    // footer load-more listener; filterPop is ready because initFilter runs at the
                    // end of initView.
                    viewModel.morePhotoStream(selectedProfileIds, filterPop.getSelectedIds(), lastImageId);
                }
            }
        });

        binding.newPhotoText.setOnClickListener((view) -> {
            resetSelection(view);
        });

        initFilter();
    }

    /**
     * Factory.create builds a new instance on each call; it is not fetched from the fragment's
     * ViewModelStore.
     */
    private void initViewModel() {
        viewModel = getDefaultViewModelProviderFactory().create(PhotographViewModel.class);

        // Observers are bound to the view lifecycle, so they stop delivering after onDestroyView,
        // when binding is null.
        viewModel.getProfilesLiveData().observe(getViewLifecycleOwner(), profiles -> {
            fillProfiles(profiles);
        });

        // Full-page and filtered results share onPhotoStream and onPhotoStreamFail.
        viewModel.getAllPhotoStreamLiveData().observe(getViewLifecycleOwner(), photoStreams -> {
            onPhotoStream(photoStreams);
        });
        viewModel.getAllPhotoStreamFailLiveData().observe(getViewLifecycleOwner(), errorInfo -> {
            onPhotoStreamFail(errorInfo);
        });
        viewModel.getPhotoStreamLiveData().observe(getViewLifecycleOwner(), photoStreams -> {
            onPhotoStream(photoStreams);
        });
        viewModel.getPhotoStreamFailLiveData().observe(getViewLifecycleOwner(), errorInfo -> {
            onPhotoStreamFail(errorInfo);
        });

        viewModel.getMorePhotoStreamLiveData().observe(getViewLifecycleOwner(), photoStreams -> {
            onMorePhotoStreams(photoStreams);
        });

        viewModel.getDataFollowStreamLiveData().observe(getViewLifecycleOwner(), photoStreams -> {
            onDataFollow(photoStreams);
        });

        viewModel.getSceneTagsLiveData().observe(getViewLifecycleOwner(), sceneCounts -> {
            onSceneTags(sceneCounts);
        });

        viewModel.getPhotoNewLiveData().observe(getViewLifecycleOwner(), number -> {
            onPhotoNew(number);
        });
    }

    /**
     * Toggles one profile with single selection. Example: profile 2 selected, tap 4: item 2 is
     * cleared, 4 is selected, ids become [id of 4]. Tapping 4 again deselects it and leaves ids
     * empty, meaning all profiles. The scene selection is then cleared and scene counts fetched
     * for the new profile.
     */
    private void onProfileClick(int position, SelectProfile selectProfile) {
        boolean select = !selectProfile.selected;
        selectedProfileIds.clear();

        int selectedIndex = profileAdapter.findSelectedIndex();
        if (selectedIndex != -1 && position != selectedIndex) {
            profileAdapter.getProfile(selectedIndex).selected = false;
            profileAdapter.notifyItemChanged(selectedIndex);
        }
        selectProfile.selected = select;
        profileAdapter.notifyItemChanged(position);

        if (select) {
            selectedProfileIds.add(selectProfile.profile.id);
        }

        filterPop.getSelectedIds().clear();
        viewModel.scenesCount(selectedProfileIds.isEmpty() ? null : selectedProfileIds);

        // Resets the cursor so the new profile's photos load from the start.
        lastImageId = -1;
        loadPhotoStream(selectedProfileIds, null);
        updateSelectedBadge(null);
    }

    /**
     * Ignored when logged out; otherwise updates the badge and reloads with the current profile,
     * the new scene ids and the unchanged cursor.
     */
    private void onFilterChanged(List<Long> selectedIds) {
        if (viewModel.isUserLogin()) {
            updateSelectedBadge(selectedIds);
            loadPhotoStream(selectedProfileIds, selectedIds);
        }
    }

    /**
     * Logs the event code, then asks for scene tags; the popup opens when onSceneTags receives
     * them.
     */
    private void onSceneTagsClick(View view) {
        viewModel.report("D1001-111");

        viewModel.sceneTags();
    }

    /**
     * With no profile and no partial scene filter (badge hidden), a pull-down shows the unfiltered
     * feed, so the new-photo label and tab badge are cleared. The request always starts from -1.
     */
    private void onHeaderRefresh(final RefreshLayout refreshLayout) {
        if (selectedProfileIds.isEmpty() && binding.tagsCountText.getVisibility() == View.GONE) {
            hideDot();
            resetMainTab();
        }

        viewModel.photoStream(
                selectedProfileIds,
                filterPop.getSelectedIds(),
                -1);
    }

    private void onFooterLoadMore(final RefreshLayout refreshLayout) {
        viewModel.morePhotoStream(
                selectedProfileIds,
                filterPop.getSelectedIds(),
                lastImageId);
    }

    /**
     * Replaces any earlier receiver so only one is registered, then puts the current list and
     * filters in DataCache for the browse screen. On API 22 and up the image URL is the
     * shared-element transition name, and an empty URL shows a toast instead of opening the
     * browser.
     */
    private void onPhotoClick(int index, PhotoStream photoStream, View view) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
        receiver = new PhotographBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_data");
        filter.addAction("data_follow");
        filter.addAction("finish_browse");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
        DataCache.getInstance().putExtra("photo_browse_data", adapter.getData());
        DataCache.getInstance().putExtra("profile_ids", selectedProfileIds);
        DataCache.getInstance().putExtra("scene_ids", filterPop.getSelectedIds());

        Intent intent
                = PhotoBrowseActivity.createCollectionIntent(mContext,
                index,
                viewModel.getPageNum(),
                lastImageId,
                1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 使用共享元素转场动画,需要给每张图片指定一个独一无二的Name
            if (!TextUtils.isEmpty(photoStream.imageData.url)) {
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                view,
                                photoStream.imageData.url)
                        .toBundle());
            } else {
                Toast.makeText(LumosApplication.getAppContext(), "数据错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * Runs when the new-photo label is tapped: clears profile and scene selection, hides label,
     * tab badge and count badge, reloads profiles and scenes, and requests the first unfiltered
     * page with null filters.
     */
    private void resetSelection(View view) {
        // 重置
        selectedProfileIds.clear();
        if (profileAdapter != null) {
            int selectedIndex = profileAdapter.findSelectedIndex();
            if (selectedIndex != -1) {
                profileAdapter.getProfile(selectedIndex).selected = false;
                profileAdapter.notifyItemChanged(selectedIndex);
            }
        }

        filterPop.getSelectedIds().clear();
        hideDot();
        resetMainTab();
        initData();

        updateSelectedBadge(null);
        viewModel.photoStream(null, null, -1);
    }

    /**
     * Adds photos fetched for the browse screen's data_follow request; null or empty results
     * change nothing.
     */
    private void onDataFollow(List<PhotoStream> data) {
        if (data != null && !data.isEmpty()) {
            HmLog.logI(TAG, "data follow");
            adapter.addPhotos(data);
        }
    }

    /**
     * Passes true to finishLoadMore on a null or empty page and false when photos were appended.
     */
    private void onMorePhotoStreams(List<PhotoStream> data) {
        if (data != null && !data.isEmpty()) {
            binding.refreshLayout.finishLoadMore(false);
            adapter.appendPhotos(data);
            loadingMore = false;
        } else {
            binding.refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * The count is not used; the label shows only while the data layout is visible.
     */
    private void onPhotoNew(int number) {
        if (binding.dataLayout.getVisibility() == View.VISIBLE) {
            showDot();
        }
    }

    /**
     * Empty result: shows the empty layout and clears the list. When unfiltered (no profile and
     * every scene selected), the selector shows only if profiles exist; when filtered, the
     * selector stays so the filter can be changed. Non-empty result: shows everything, scrolls to
     * top and replaces the data.
     */
    private void onPhotoStream(List<PhotoStream> data) {
        HmLog.logI(TAG, "onPhotoStream");
        binding.refreshLayout.finishRefresh();

        if (data == null || data.isEmpty()) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            // Example: 5 scene counts with 5 selected counts as unfiltered, as does 0 with 0; 3 of
            // 5 does not.
            if (selectedProfileIds.isEmpty() && filterPop.getSelectedIds().size() == filterPop.getSceneCounts().size()) {
                if (profileAdapter == null || profileAdapter.getItemCount() == 0) {
                    binding.dataLayout.setVisibility(View.VISIBLE);
                    binding.dataSelectorLayout.setVisibility(View.INVISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                } else {
                    binding.dataLayout.setVisibility(View.VISIBLE);
                    binding.dataSelectorLayout.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                }
            } else {
                binding.refreshLayout.setVisibility(View.GONE);
            }

            if (adapter != null) {
                adapter.setData(new ArrayList<>());
            }
        } else {
            // The cursor is taken from the first item of the page.
            lastImageId = data.get(0).imageId;
            binding.emptyLayout.setVisibility(View.GONE);
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.dataSelectorLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.VISIBLE);

            binding.recyclerView.scrollToPosition(0);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            adapter.setData(data);
        }
    }

    /**
     * Stops both the refresh and load-more indicators before showing the error.
     */
    private void onPhotoStreamFail(ErrorInfo errorInfo) {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore(false);

        showErrorToast(errorInfo);
    }

    /**
     * Does nothing while the popup is open; otherwise sizes it to the full screen, fills the scene
     * list and shows it at the root's top-left.
     */
    private void onSceneTags(List<SceneCount> sceneCounts) {
        if (!filterPop.isShowing()) {
            filterPop.setWidth(DisplayUtil.screenWidth(mContext));
            filterPop.setHeight(DisplayUtil.screenHeight(mContext));
            filterPop.setSceneList(sceneCounts);
            filterPop.showAtLocation(binding.getRoot(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void loadPhotoStream(List<Long> selectedProfileIds,
                                 List<Long> selectedFilterIds) {
        viewModel.photoStream(selectedProfileIds,
                selectedFilterIds,
                lastImageId);
    }

    /**
     * Shows a count only for a partial selection. Example: 8 scenes with 3 selected shows "3"; 8
     * of 8, null or empty hides the badge.
     */
    private void updateSelectedBadge(List<Long> selectedIds) {
        if (selectedIds != null && !selectedIds.isEmpty()) {
            int size = selectedIds.size();
            if (filterPop.getSceneCounts().size() == size || size == 0) {
                // 全选或者全取消
                binding.tagsCountText.setVisibility(View.GONE);
            } else {
                binding.tagsCountText.setVisibility(View.VISIBLE);
                binding.tagsCountText.setText(String.valueOf(size));
            }
        } else {
            binding.tagsCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each wrapper selected when its id is in selectedProfileIds and subscribes it to
     * selectState for the view lifecycle.
     */
    private List<SelectProfile> toSelectProfiles(List<Profile> profiles) {
        ArrayList<SelectProfile> selectProfiles = new ArrayList<>();
        for (Profile profile : profiles) {
            SelectProfile selectProfile = new SelectProfile();
            selectProfile.profile = profile;
            selectProfile.selected = selectedProfileIds.contains(profile.id);
            selectState.observe(getViewLifecycleOwner(), selectProfile);
            selectProfiles.add(selectProfile);
        }
        return selectProfiles;
    }

    private void initData() {
        viewModel.preloadAllProfiles();
        viewModel.preloadAllScenes();
    }

    /**
     * Preloads profiles and scenes, then requests the first page (-1) with the current profile and
     * scene filters.
     */
    private void loadData() {
        initData();

        viewModel.photoStream(
                selectedProfileIds,
                filterPop.getSelectedIds(),
                -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initView runs only when binding is null; onDestroyView clears binding, so a recreated view
     * is inflated and set up again.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentPhotographBinding.inflate(inflater, container, false);

            initView();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Covers a browse screen that never sent finish_browse, which leaves the receiver
        // registered.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Later calls to refreshOnStart, refreshVisibility and the receiver's scroll check binding
        // and return or skip while it is null.
        binding = null;
    }

    /**
     * Only the shown transition refreshes: first the badge and dot, then layout visibility and any
     * needed reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            return;
        }

        refreshOnStart();
        refreshVisibility();
    }

    @Override
    public void onStart() {
        super.onStart();

        refreshOnStart();
    }

    /**
     * initViewModel must come first because the login checks use viewModel. Logged in, the token
     * is recorded so the first unhide's tokenChanged does not reload again; logged out, it is
     * emptied so a later login counts as a change.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();

        if (viewModel.isUserLogin()) {
            token = viewModel.getToken();
            binding.dataLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            viewModel.setLoginState(0);
            loadData();
        } else {
            token = "";
            binding.dataLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the browse screen's broadcasts: refresh_data reloads at the current cursor,
     * data_follow fetches more photos that onDataFollow adds, and finish_browse scrolls the grid
     * and unregisters this receiver.
     */
    public class PhotographBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("refresh_data".equals(action)) {
                HmLog.logI(TAG, "receive refresh data");
                viewModel.photoStream(selectedProfileIds,
                        filterPop.getSelectedIds(),
                        lastImageId);
            } else if ("data_follow".equals(action)) {
                HmLog.logI(TAG, "receive data follow");
                int num = intent.getIntExtra("data_follow_page_num", 1);
                viewModel.dataFollow(selectedProfileIds,
                        filterPop.getSelectedIds(),
                        lastImageId);
            } else if ("finish_browse".equals(action)) {
                HmLog.logI(TAG, "finish browse");
                // Example with 10 items (lastIndex 9): index 4 maps to 5, 5 stays 5, 9 stays 9.
                // With 9 items (lastIndex 8), index 8 maps to 7. An even index moves to the next
                // odd position; -1 or out-of-range skips scrolling.
                int index = intent.getIntExtra("browse_index",
                        -1);
                int itemCount = adapter.getItemCount();
                if (index > -1 && index < itemCount) {
                    int lastIndex = itemCount - 1;
                    int newIndex;
                    if (index >= lastIndex) {
                        newIndex = (lastIndex % 2 == 0) ? (lastIndex - 1) : lastIndex;
                    } else {
                        newIndex = (index % 2 == 0) ? (index + 1) : index;
                    }

                    // binding is null if the view was destroyed while the browse screen was open.
                    if (binding != null) {
                        binding.recyclerView.scrollToPosition(newIndex);
                    }
                }

                // After this, broadcasts are ignored until the next photo click registers a new
                // receiver.
                if (receiver != null) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        }
    }
}
