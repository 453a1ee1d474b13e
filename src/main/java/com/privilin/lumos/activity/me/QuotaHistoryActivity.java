/*
 * Shows a paged history of either profile quota or photo quota records, chosen once by an int
 * extra read in onCreate. The stored quota type decides the title, which one adapter is created,
 * which view-model calls loadLogs and loadMoreLogs make, and the empty-state text and image.
 * Results come back through view-model LiveData. The first-page observers either replace the
 * adapter data or switch to the empty view, the more-logs observers append, and one failure
 * observer shows a toast. onStart asks for a fresh first page each time the screen becomes
 * visible, and the pull-down and pull-up gestures call the same two load methods.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.PhotoQuotaHistoryAdapter;
import com.privilin.lumos.adapter.ProfileQuotaHistoryAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.databinding.LayoutQuotaHistoryBinding;
import com.privilin.lumos.viewmode.QuotaHistoryViewMode;
import com.talvato.rereshlayout.RefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class QuotaHistoryActivity extends BaseActivity {

    /**
     * Intent extra key shared by start, which writes the type, and readQuotaType, which reads it
     * back.
     */
    private static final String KEY_QUOTA_TYPE = "key_quota_type";

    public static final int TYPE_PROFILE = 1;
    public static final int TYPE_PHOTO = 2;

    /**
     * Holds TYPE_PROFILE or TYPE_PHOTO once readQuotaType has run; if the intent was null it stays
     * 0, and every type check below then falls through to the photo branch.
     */
    private int quotaType;

    private LayoutQuotaHistoryBinding binding;
    private QuotaHistoryViewMode viewModel;

    /**
     * Only the adapter matching quotaType is ever created and the other stays null, so only the
     * observers of the matching type may receive data; loadLogs and loadMoreLogs keep this by
     * dispatching on the same type.
     */
    private ProfileQuotaHistoryAdapter profileAdapter;
    private PhotoQuotaHistoryAdapter photoAdapter;

    /**
     * Must run after readQuotaType because it builds the adapter from quotaType; any value other
     * than TYPE_PROFILE gets the photo adapter.
     */
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter() {
        if (quotaType == TYPE_PROFILE) {
            profileAdapter = new ProfileQuotaHistoryAdapter();
            return profileAdapter;
        }

        photoAdapter = new PhotoQuotaHistoryAdapter();
        return photoAdapter;
    }

    private String getHeaderTitle() {
        if (quotaType == TYPE_PROFILE) {
            return getString(R.string.profile_quota_history_title);
        }

        return getString(R.string.photo_quota_history_title);
    }

    private void hideEmptyView() {
        binding.emptyLayout.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        binding.actionBar.tvTitle.setText(getHeaderTitle());

        binding.actionBar.vBack.setOnClickListener(this::onClickBack);

        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getAppContext(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()));
        // Pull-down restarts from the first page and pull-up fetches the next one, both
        // dispatching on quotaType through loadLogs and loadMoreLogs.
        binding.refreshLayout.setOnHeaderRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onLoadMore);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.historyRecyclerView.setLayoutManager(manager);
        binding.historyRecyclerView.setAdapter(createAdapter());
    }

    private void initViewModel() {
        // All five observers are registered whatever the quota type, but only the pair matching
        // the type is fed by the load calls.
        viewModel = createViewMode(QuotaHistoryViewMode.class);

        // profile LiveData
        viewModel.getProfileLogsLiveData().observe(this, this::showProfileLogs);
        viewModel.getProfileMoreLogsLiveData().observe(this, this::appendProfileLogs);

        // photo LiveData
        viewModel.getPhotoLogsLiveData().observe(this, this::showPhotoLogs);
        viewModel.getPhotoMoreLogsLiveData().observe(this, this::appendPhotoLogs);

        viewModel.getLogsFailLiveData().observe(this, this::showError);
    }

    private void onClickBack(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadLogs();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreLogs();
    }

    /**
     * Requests the first page; its result arrives later in showProfileLogs or showPhotoLogs, or in
     * showError on failure.
     */
    private void loadLogs() {
        if (quotaType == TYPE_PROFILE) {
            viewModel.profileLogs();
            return;
        }

        viewModel.photoLogs();
    }

    private void loadMoreLogs() {
        if (quotaType == TYPE_PROFILE) {
            viewModel.profileMoreLogs();
            return;
        }

        viewModel.photoMoreLogs();
    }

    // 展示错误提示
    private void showError(ErrorInfo errorInfo) {
        binding.refreshLayout.l();
        binding.refreshLayout.m(false);

        // 展示toast
        Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    // 追加 PHOTO 日志
    private void appendPhotoLogs(List<PhotoQuotaDetail> data) {
        // 请求结束时，判断数据时，当数据为 null 或为空 时，要调用这个方法
        if (data == null || data.isEmpty()) {
            binding.refreshLayout.m(true);
            return;
        }

        // True is passed only for a null or empty page; a page with records, like a failure in
        // showError, passes false.
        binding.refreshLayout.m(false);

        // New records go after those already shown; the next first-page load replaces them all
        // through setData.
        photoAdapter.addData(data);
    }

    // 追加 Profile 日志
    private void appendProfileLogs(List<ProfileQuotaDetail> data) {
        // 请求结束时，判断数据时，当数据为 null 或为空 时，要调用这个方法
        if (data == null || data.isEmpty()) {
            binding.refreshLayout.m(true);
            return;
        }

        binding.refreshLayout.m(false);

        profileAdapter.addData(data);
    }

    // 展示 PHOTO 日志
    private void showPhotoLogs(List<PhotoQuotaDetail> photoQuotaDetails) {
        binding.refreshLayout.l();

        // An empty first page hides the list and shows the type-specific empty layout instead of
        // an empty RecyclerView.
        if (photoQuotaDetails == null || photoQuotaDetails.isEmpty()) {
            showEmptyView();
            return;
        }

        // A non-empty result has to bring the list back, since an earlier empty load may have
        // hidden it.
        hideEmptyView();

        photoAdapter.setData(photoQuotaDetails);
    }

    // 展示 Profile 日志
    private void showProfileLogs(List<ProfileQuotaDetail> profileQuotaDetails) {
        binding.refreshLayout.l();

        if (profileQuotaDetails == null || profileQuotaDetails.isEmpty()) {
            showEmptyView();
            return;
        }

        hideEmptyView();

        profileAdapter.setData(profileQuotaDetails);
    }


    private void showEmptyView() {
        if (quotaType == TYPE_PROFILE) {
            binding.tvEmpty.setText(R.string.profile_quota_empty);
            binding.emptyImage.setImageResource(R.mipmap.img_profile_quota_empty);
        } else {
            binding.tvEmpty.setText(R.string.photo_quota_empty);
            binding.emptyImage.setImageResource(R.mipmap.img_photo_quota_empty);
        }

        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);
    }


    /**
     * Entry point for callers. The annotation limits type to 1..2 only for source-level lint, and
     * nothing checks it at run time; start(ctx, TYPE_PHOTO) stores 2 under the key, giving the
     * photo title, adapter and requests.
     */
    public static void start(Context context, @QuotaTypeRange int type) {
        Intent intent = new Intent(context, QuotaHistoryActivity.class);
        intent.putExtra(KEY_QUOTA_TYPE, type);
        context.startActivity(intent);
    }

    private void readQuotaType() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // A missing extra falls back to the profile history.
        quotaType = intent.getIntExtra(KEY_QUOTA_TYPE, TYPE_PROFILE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutQuotaHistoryBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The type must be known before initViews picks the title and adapter.
        readQuotaType();

        // Creates viewModel before any refresh gesture or the loadLogs call in onStart can use it.
        initViewModel();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the list is reloaded
        // from the first page each time.
        loadLogs();
    }

    /**
     * With SOURCE retention the range exists only for tools that read the source and is not kept
     * in the compiled class.
     */
    @IntRange(from = TYPE_PROFILE, to = TYPE_PHOTO)
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuotaTypeRange {
    }

}
