/*
 * Lists config entries in a pull-to-refresh RecyclerView fed by a ConfigViewModel. The view model
 * is created before setupViews because the adapter takes it. The LiveData list is observed before
 * the first load so that load's result is delivered. Pull-to-refresh and onCreate both call
 * loadConfigData, and each emitted list replaces the adapter's data.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.adapter.ConfigAdapter;
import com.privilin.lumos.databinding.ActivityConfigBinding;
import com.privilin.lumos.viewmode.ConfigViewModel;
import com.talvato.rereshlayout.RefreshLayout;

import com.privilin.lumos.widget.refresh.RefreshHeaderAdapter;
import ui.refresh.RefreshCallback;

import java.util.List;

public class ConfigActivity extends BaseActivity {

    public static final String TAG = "ConfigActivity";
    private ConfigViewModel viewModel;

    private ActivityConfigBinding binding;
    private ConfigAdapter adapter;

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, ConfigActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created before setupViews, since the adapter is built with this instance.
        viewModel = new ConfigViewModel();
        setupViews();

        observeConfigs();
        loadConfigData();
    }

    private void setupViews() {
        binding.titleBar.tvTitle.setText(R.string.config_title);

        binding.titleBar.ivBack.setOnClickListener(this::onBackClicked);

        // The header adapter gets the application context and this screen's TAG.
        binding.refreshLayout.setBaseHeaderAdapter(new RefreshHeaderAdapter(LumosApplication.getAppContext(), TAG));
        binding.refreshLayout.setOnHeaderRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadConfigData();
            }
        });

        binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ConfigAdapter(viewModel);
        binding.rvList.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void observeConfigs() {
        // Bound to this activity's lifecycle, so updates stop when it is destroyed.
        viewModel.getConfigList().observe(this, this::showConfigs);
    }

    private void showConfigs(List list) {
        binding.refreshLayout.l();
        // Replaces the adapter's whole data set with the emitted list.
        adapter.setNewInstance(list);
    }

    private void loadConfigData() {
        viewModel.loadConfigData();
    }

}
