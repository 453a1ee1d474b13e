/*
 * Shows labs in a two-column staggered grid filled from NativeAiLabViewMode LiveData.
 * Pull-to-refresh and settling at the bottom of the list trigger loads, and the first load starts
 * when the fragment is first shown with an empty list. Adapter video playback pauses while the
 * user drags, resumes when scrolling stops, and is released on stop or when the fragment is
 * hidden. Tapping a lab opens RemakeAiLabActivity, and a non-zero key_jump in its result switches
 * MainActivity to menu 4.
 */
package com.privilin.lumos.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.RemakeAiLabActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.adapter.AiLabNativeAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.databinding.FragAiLabNativeBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.listener.AbsScrollStateListener;
import com.privilin.lumos.viewmode.NativeAiLabViewMode;
import com.privilin.lumos.widget.ScrollControlStaggeredGridLayoutManager;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.List;

import app.config.RuntimeFlags;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class AiLabNativeFragment extends BaseFragment implements NetConnectListener {
    private static final String TAG = AiLabNativeFragment.class.getSimpleName();

    private FragAiLabNativeBinding binding;
    private NativeAiLabViewMode viewModel;
    private AiLabNativeAdapter adapter;
    private ScrollControlStaggeredGridLayoutManager layoutManager;
    private LoadingDialog loadingDialog;

    private ActivityResultLauncher<Intent> labLauncher;

    /**
     * Ensures pauseVideo runs once per drag gesture rather than on every dragging state change; it
     * resets when scrolling goes idle.
     */
    private boolean adapterResumable = true;

    /**
     * Limits the load from onHiddenChanged to the first time the fragment is shown with an empty
     * adapter.
     */
    private boolean firstLoad = true;

    private boolean paused = false;

    private void initData() {
        Bundle bundle = getArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        registerJumpLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragAiLabNativeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, because onHiddenChanged resumes playback when the fragment becomes
        // visible.
        if (adapter != null && adapter.getItemCount() > 0 && !isHidden()) {
            adapter.resumeVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null && adapter.getItemCount() > 0 && !isHidden()) {
            adapter.releaseVideo();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupRecyclerView() {
        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getAppContext(), PhotographFragment.class.getSimpleName()));
        binding.refreshLayout.setOnHeaderRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Two columns, vertical scrolling.
        layoutManager = new ScrollControlStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.labs.setLayoutManager(layoutManager);
        // Starts empty; onLabsLoaded fills the adapter once the view model delivers data.
        adapter = new AiLabNativeAdapter(null);
        adapter.setOnItemClickListener(new AiLabNativeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Lab lab) {
                viewModel.report("H1001-300", String.valueOf(lab.id));
                labLauncher.launch(RemakeAiLabActivity.createSceneIntent(mContext, lab.id, lab.name));
            }
        });
        binding.labs.setAdapter(adapter);
        binding.labs.addOnScrollListener(new AbsScrollStateListener() {
            @Override
            public void onScrolledEnd() {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setMenusVisible(true);
                }
            }

            @Override
            public void onScrolling(int state) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).setMenusVisible(state == 1);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (adapterResumable) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof AiLabNativeAdapter) {
                            ((AiLabNativeAdapter) adapter).pauseVideo();
                        }
                        adapterResumable = false;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof AiLabNativeAdapter) {
                        adapterResumable = true;
                        ((AiLabNativeAdapter) adapter).resumeVideo();
                    }
                }

                // canScrollVertically(1) is false when no content remains below. Combined with the
                // idle check, moreData is requested once each time the list settles at the bottom,
                // not on every scroll event.
                boolean isSlideToBottom = !recyclerView.canScrollVertically(1);
                if (isSlideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.moreData();
                }
            }
        });

    }

    /**
     * viewModel is assigned here, so loadData relies on onViewCreated having run. The view
     * lifecycle owner removes these observers when the view is destroyed, which stops stale
     * callbacks from touching a released binding.
     */
    private void observeViewModel() {
        viewModel = createViewModel(NativeAiLabViewMode.class);
        viewModel.getLabsLiveData().observe(getViewLifecycleOwner(), this::onLabsLoaded);
        viewModel.getLabsFailLiveData().observe(getViewLifecycleOwner(), this::onLoadFailed);
    }

    private void loadData() {
        viewModel.labs();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onNetConnect() {
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.releaseVideo();
            }
        } else {
            if (adapter != null && adapter.getItemCount() > 0) {
                // When items already exist, the fragment is only resumed; an empty adapter
                // triggers a load just once, and a later reveal with an empty list does not load
                // again.
                adapter.resumeVideo();
            } else {
                if (firstLoad) {
                    firstLoad = false;
                    loadData();
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * parseResult yields 0 for any result other than RESULT_OK with an Intent, or when key_jump is
     * absent. For example, a result of 2 from AiLabCrossWalkFragment leads here to navigateToHome.
     */
    private void onJumpResult(Integer result) {
        if (result == 0) {
            return;
        }
        navigateToHome();
    }

    private void registerJumpLauncher() {
        labLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                return resultCode == Activity.RESULT_OK && intent != null ? intent.getIntExtra("key_jump", 0) : 0;
            }

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Intent input) {
                return input;
            }
        }, this::onJumpResult);
    }

    private void navigateToHome() {
        RuntimeFlags.reloadMeCollectionOnShow = true;
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectMenuExternal(4);
        }
    }

    /**
     * A null or empty list leaves the adapter's current data in place, so a refresh that returns
     * nothing keeps the old grid.
     */
    private void onLabsLoaded(List<Lab> labs) {
        binding.refreshLayout.l();
        if (labs != null && !labs.isEmpty()) {
            adapter.setData(labs);
        }
    }

    private void onLoadFailed(ErrorInfo errorInfo) {
        binding.refreshLayout.l();
        showErrorToast(errorInfo);
    }

    private void launchLogin() {
        getLoginLauncher(null).launch(LoginActivity.createIntent(mContext));
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }
}
