/*
 * Shows one operation banner image full screen and lets the user save it. Each start shows a
 * loading dialog and asks BannerOperationViewMode to load data; its LiveData then delivers either
 * the banner, whose first detail item's content Glide loads into the image view, or an error that
 * becomes a toast. The dialog is hidden by those observers and again by Glide's listener when the
 * image finishes or fails. The save button calls the view model's save, whose success or failure
 * LiveData shows a toast and reports "1" or "0".
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.databinding.LayoutOperationBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.BannerOperationViewMode;

public class BannerOperationActivity extends BaseActivity {
    public static final int MODE_PREVIEW = 1;
    public static final int MODE_SAVE = 2;

    private LayoutOperationBinding binding;
    private BannerOperationViewMode viewMode;
    private LoadingDialog loadingDialog;
    private String title;

    public static Intent newIntent(Context context, int mode, String title, String image) {
        Intent intent = new Intent(context, BannerOperationActivity.class);
        intent.putExtra("source", mode);
        intent.putExtra("title", title);
        intent.putExtra("url", image);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through mContext, which BaseActivity.onCreate sets, so super.onCreate must run
        // first.
        binding = LayoutOperationBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Order matters: the title must be read before initViews uses it, and observeViewModel
        // creates viewMode, which onStart needs.
        readTitleFromIntent();
        observeViewModel();
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the foreground shows the dialog again and reloads
        // the banner.
        showLoading();
        viewMode.loadData();
    }

    private void initViews() {
        // An empty or missing title makes the text view INVISIBLE, so it still keeps its layout
        // space.
        if (!TextUtils.isEmpty(title)) {
            binding.title.setText(title);
        } else {
            binding.title.setVisibility(View.INVISIBLE);
        }
        binding.vClose.setOnClickListener(this::onCloseClicked);
    }

    private void observeViewModel() {
        viewMode = createViewMode(BannerOperationViewMode.class);
        viewMode.getBannerLiveData().observe(this, this::onBannerLoaded);
        viewMode.getErrorMsgLiveData().observe(this, this::onBannerError);
        viewMode.getSaveLiveData().observe(this, this::onSaveSuccess);
        viewMode.getSaveFailLiveData().observe(this, this::onSaveError);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onBannerLoaded(BannerBean bannerBean) {
        HmLog.logI("banner operation", bannerBean.toString());

        hideLoading();
        showBanner(bannerBean);
    }

    private void onBannerError(ErrorInfo errorInfo) {
        hideLoading();
        showErrorInfoToast(errorInfo);
    }

    private void onSaveSuccess(String result) {
        // Uses the same event key as onSaveError, with "1" for success and "0" for failure.
        viewMode.report("F1001-215", "1");
        showToast(getString(R.string.photo_browse_save_success));
    }

    private void onSaveError(ErrorInfo errorInfo) {
        viewMode.report("F1001-215", "0");

        showToast(getString(R.string.photo_browse_save_fail));
    }

    private void onSaveClicked(String url, View view) {
        // Taps are ignored while the button is disabled.
        if (!view.isEnabled()) return;

        viewMode.save(mContext, url);
    }

    private void showBanner(BannerBean bean) {
        // Only the first detailList entry is shown; a null bean, an empty list, a null first item
        // or empty content returns early, leaving the image visibility and save listener
        // unchanged.
        if (bean == null
                || bean.detailList == null
                || bean.detailList.isEmpty()) return;

        BannerBean.BannerItemBean itemBean = bean.detailList.get(0);
        if (itemBean == null || TextUtils.isEmpty(itemBean.content)) return;
        String content = itemBean.content;
        binding.operationImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            // Caches both source and decoded data on disk, decodes at the image's own size rather
            // than the view's, and prefers RGB_565, which uses 2 bytes per pixel instead of 4 but
            // has no alpha.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .format(DecodeFormat.PREFER_RGB_565);
            Glide.with(binding.operationImage)
                    .setDefaultRequestOptions(requestOptions)
                    .load(content)
                    .addListener(new RequestListener<Drawable>() {
                        // Both callbacks return false so Glide still updates the target itself;
                        // they only dismiss the loading dialog.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideLoadingOf(BannerOperationActivity.this);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideLoadingOf(BannerOperationActivity.this);
                            return false;
                        }
                    })
                    .into(binding.operationImage);
            // The listener is attached only once an image URL exists and captures that URL for the
            // save call.
            binding.buttonContent.setOnClickListener(v -> onSaveClicked(content, v));
        }
    }

    private void showLoading() {
        // Created and registered as a lifecycle observer only once, so later calls reuse it
        // without adding duplicate observers.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        // Reapplied on every show: no message, and back or an outside tap cancels the dialog.
        loadingDialog.setMessage(null);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Lets the anonymous Glide listener reach the private hideLoading on a given activity.
     */
    public static void hideLoadingOf(BannerOperationActivity activity) {
        activity.hideLoading();
    }

    private void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    private void readTitleFromIntent() {
        Intent intent = getIntent();
        // With no intent, title stays null and initViews hides the title view.
        if (intent == null) return;

        title = intent.getStringExtra("title");
    }
}
