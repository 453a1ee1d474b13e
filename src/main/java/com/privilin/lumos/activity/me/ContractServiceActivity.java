/*
 * Lists feedback entries with their replies, supporting pull-to-refresh, load-more and an empty
 * layout, and opens the feedback submission screen. The first page is requested in onStart and on
 * header pulls. Footer pulls call getMoreData, and any non-empty list arriving on the cache-reply
 * LiveData is appended. Submission opens through an ActivityResultLauncher built on
 * ReplyResultContract. A non-empty returned string triggers another first-page request.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.FeedbackWithReplyAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.databinding.LayoutContractServiceBinding;
import com.privilin.lumos.viewmode.ContractServiceViewMode;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.List;

import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class ContractServiceActivity extends BaseActivity {

    private LayoutContractServiceBinding binding;

    private FeedbackWithReplyAdapter adapter;

    private ContractServiceViewMode viewModel;

    /**
     * Set up in onCreate. Both the title button and the empty-state text launch submission through
     * it.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ContractServiceActivity.class);
    }

    private void initViews() {
        binding.titleText.setText(R.string.feedback_with_reply_title);
        binding.secondTitleText.setOnClickListener(this::onFeedbackButtonClick);
        binding.backLayout.setOnClickListener(this::onBackClick);
        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(
                LumosApplication.getAppContext(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onFooterLoadMore);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mContext, RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(linearLayoutManager);
        adapter = new FeedbackWithReplyAdapter(mContext, null);
        binding.list.setAdapter(adapter);
        binding.emptyFeedbackText.setOnClickListener(this::onFeedbackFabClick);
    }

    /**
     * Runs before initViews creates the adapter. This works because LiveData only delivers values
     * once the activity is started, after onCreate has finished.
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(ContractServiceViewMode.class);
        viewModel.getFeedbackWithReplyLiveData().observe(this, this::showFeedbacks);
        viewModel.getFeedbackWithReplyFailLiveData().observe(this, this::showFeedbacksError);
        viewModel.getCacheReplyLiveData().observe(this, this::showCachedReplies);
    }

    private void onFeedbackButtonClick(View view) {
        resultLauncher.launch(FeedbackSubmitActivity.newIntent(mContext));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onHeaderRefresh(RefreshLayout refreshLayout) {
        viewModel.feedbackWithReply();
    }

    private void onFooterLoadMore(RefreshLayout refreshLayout) {
        viewModel.getMoreData();
    }

    private void onFeedbackFabClick(View view) {
        resultLauncher.launch(FeedbackSubmitActivity.newIntent(mContext));
    }

    /**
     * Calls l() first, then either replaces all rows or, for null or an empty list, shows the
     * empty layout and hides the list with GONE.
     */
    private void showFeedbacks(List<FeedbackWithReply> feedbackWithReplies) {
        binding.refreshLayout.l();
        if(feedbackWithReplies != null && !feedbackWithReplies.isEmpty()) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.m(false);
            adapter.setData(feedbackWithReplies);
        }else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the rows already shown and toasts errorInfo.message using the application context.
     */
    private void showFeedbacksError(ErrorInfo errorInfo) {
        binding.refreshLayout.l();
        binding.refreshLayout.m(false);
        Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends non-empty lists after the existing rows. Null or an empty list calls m(true) and
     * leaves the adapter unchanged.
     */
    private void showCachedReplies(List<FeedbackWithReply> feedbackWithReplies) {
        if(feedbackWithReplies != null && !feedbackWithReplies.isEmpty()) {
            binding.refreshLayout.m(false);
            adapter.addData(feedbackWithReplies);
        }else {
            binding.refreshLayout.m(true);
        }
    }

    /**
     * A null or empty string is ignored; it comes back from parseResult on any non-OK result or a
     * missing extra. Otherwise the first page is requested again.
     */
    private void onFeedbackResult(String order) {
        if(TextUtils.isEmpty(order)) {
            return;
        }
        viewModel.feedbackWithReply();
    }

    /**
     * registerForActivityResult has to be called before the activity is started, or it throws
     * IllegalStateException. That is why this call sits in onCreate.
     */
    private void registerResultLauncher() {
        resultLauncher = registerForActivityResult(new ReplyResultContract(), this::onFeedbackResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutContractServiceBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        observeViewModel();
        initViews();
        registerResultLauncher();
    }

    /**
     * Coming back from the submission screen also runs onStart. So a successful submission leads
     * to two first-page requests: this one and the one from onFeedbackResult.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewModel.feedbackWithReply();
    }

    /**
     * createIntent passes the caller's intent through unchanged. parseResult returns the
     * submit_success extra only for RESULT_OK and null otherwise.
     */
    public static class ReplyResultContract extends ActivityResultContract<Intent, String> {

        @Override
        public @NonNull Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == RESULT_OK ? intent.getStringExtra("submit_success") : null;
        }
    }
}
