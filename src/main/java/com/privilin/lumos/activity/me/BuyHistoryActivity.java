/*
 * Shows a paged, pull-to-refresh vertical list of orders, with an empty-state layout when the
 * first page comes back empty. onCreate inflates the binding and wires the list, adapter and
 * refresh listeners, then gets the view model and subscribes to its four LiveData streams. onStart
 * asks for the first page every time the activity becomes visible. Header pulls request the first
 * page again and footer pulls request the next one. Results come back through the observers, which
 * replace or append adapter rows and update the refresh layout.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.BuyHistoryAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.databinding.LayoutBuyHistoryBinding;
import com.privilin.lumos.viewmode.BuyHistoryViewMode;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.List;

import com.privilin.lumos.widget.refresh.RefreshFooterAdapter;
import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;

public class BuyHistoryActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BuyHistoryActivity.class);
    }

    private BuyHistoryViewMode viewModel;

    private LayoutBuyHistoryBinding binding;

    private BuyHistoryAdapter adapter;

    /**
     * Runs after initViews, so binding and adapter already exist when the observers fire. LiveData
     * only delivers values once the activity is started, which comes after onCreate returns.
     */
    private void observeViewModel() {
        viewModel = getViewModelProvider().get(BuyHistoryViewMode.class);
        viewModel.getOrdersLiveData().observe(this, this::showOrders);
        viewModel.getOrdersFailLiveData().observe(this, this::showOrdersError);
        viewModel.getMoreOrdersLiveData().observe(this, this::showMoreOrders);
        viewModel.getMoreOrdersFailLiveData().observe(this, this::showMoreOrdersError);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onHeaderRefresh(RefreshLayout refreshLayout) {
        viewModel.orders();
    }

    private void onFooterLoadMore(RefreshLayout refreshLayout) {
        viewModel.moreOrders();
    }

    /**
     * Handles a next-page result. A non-empty page is appended after the existing rows. A null or
     * empty list calls m(true) and leaves the adapter unchanged.
     */
    private void showMoreOrders(List<Order> orders) {
        if(orders != null && !orders.isEmpty()) {
            binding.refreshLayout.m(false);
            adapter.appendOrders(orders);
        }else {
            binding.refreshLayout.m(true);
        }
    }

    /**
     * A failed next-page load keeps the rows already shown and reports the error through the base
     * class toast helper.
     */
    private void showMoreOrdersError(ErrorInfo errorInfo) {
        binding.refreshLayout.m(false);
        showErrorInfoToast(errorInfo);
    }

    /**
     * Handles a first-page result by replacing all adapter rows. It calls l() first in both
     * branches. An empty or null list hides refreshLayout with GONE, and a GONE view receives no
     * pull gestures, so the next reload comes from onStart.
     */
    private void showOrders(List<Order> orders) {
        binding.refreshLayout.l();
        if(orders != null && !orders.isEmpty()) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.m(false);
            adapter.setData(orders);
        }else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showMoreOrdersError, this toasts errorInfo.message directly, using the application
     * context.
     */
    private void showOrdersError(ErrorInfo errorInfo) {
        binding.refreshLayout.l();
        binding.refreshLayout.m(false);
        Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapter is created here, before observeViewModel runs, so showOrders and showMoreOrders
     * never see a null adapter.
     */
    private void initViews() {
        binding.actionBar.tvTitle.setText(R.string.me_card_bug_history);
        binding.actionBar.vBack.setOnClickListener(this::onBackClick);
        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(
                LumosApplication.getAppContext(), BuyHistoryActivity.class.getSimpleName()));
        binding.refreshLayout.setBaseFooterAdapter(new RefreshFooterAdapter(LumosApplication.getAppContext()));
        binding.refreshLayout.setOnHeaderRefreshListener(this::onHeaderRefresh);
        binding.refreshLayout.setOnFooterLoadMoreListener(this::onFooterLoadMore);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                mContext, RecyclerView.VERTICAL, false);
        binding.historyList.setLayoutManager(linearLayoutManager);
        adapter = new BuyHistoryAdapter();
        binding.historyList.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutBuyHistoryBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initViews();
        observeViewModel();
    }

    /**
     * Reloads the first page on every start, including when returning from another activity. This
     * depends on observeViewModel having set viewModel in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewModel.orders();
    }
}
