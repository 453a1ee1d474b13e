/*
 * Shows a scene's cover carousel and lets the user supply one photo, either picked from the
 * gallery or taken from an earlier rubbing result, then mix it with the scene at a strength set on
 * a seek bar. onCreate reads the scene id and optional extra, wires the views, subscribes to the
 * view model's LiveData, registers the gallery launcher and finally requests scene detail, the
 * optional rubbing detail and the mix count. A picked image goes through showSource, a size check
 * and an upload; success enables the mix button, whose click sends the scene id, bar progress and
 * the source's cosFileKey. The uploadSource field is the shared state for the whole flow: each new
 * selection or rubbing result replaces it, and local sources are deleted on reselection and when
 * leaving. Cover auto-play is driven by view-model ticks and is started and stopped with the
 * lifecycle.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.adapter.MixDetailSceneAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoMixExtra;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.databinding.ActivityPhotoMixerBinding;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoMixerViewMode;

import spans.PositionClickableSpan;
import app.config.MixState;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class MixPhotoDetailActivity extends BaseActivity {
    private static final String TAG = "MixPhotoDetailActivity";
    /**
     * Intent extra keys shared by newIntent, which writes them, and initData, which reads them
     * back.
     */
    private static final String KEY_SCENE_ID = "key_scene_id";
    private static final String KEY_EXTRA = "key_extra";

    private ActivityPhotoMixerBinding binding;
    private PhotoMixerViewMode viewModel;
    private MixDetailSceneAdapter adapter;
    private PopupWindow tipPopup;
    private LoadingDialog loadingDialog;
    private ActivityResultLauncher<Intent> galleryLauncher;
    /**
     * Stays 0 if there is no intent and becomes -1 if the extra is absent; it is passed unchanged
     * to detail, mix and report calls.
     */
    private long sceneId;
    /**
     * Null when absent or of another type; rubbing detail is requested only when both imageId and
     * batchId differ from -1.
     */
    private PhotoMixExtra extra;
    /**
     * Null until a gallery pick or a rubbing detail arrives. onMixClick reads cosFileKey from it,
     * relying on the mix button being enabled only in paths that follow setting this field.
     */
    private CosUploadSource uploadSource;

    /**
     * Builds the only launch intent this screen reads; initData expects these exact keys.
     */
    public static Intent newIntent(Context context, long sceneId, PhotoMixExtra extra) {
        Intent intent = new Intent(context, MixPhotoDetailActivity.class);
        intent.putExtra(KEY_SCENE_ID, sceneId);
        intent.putExtra(KEY_EXTRA, extra);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoMixerBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // Order matters: loadData needs sceneId and extra from initData and the viewModel created
        // in observeViewModel, and registerForActivityResult must be called before the activity is
        // started, so it stays in onCreate.
        initData();
        initViews();
        observeViewModel();
        registerGalleryLauncher();
        loadData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getLongExtra(KEY_SCENE_ID, -1);
            Serializable oo = intent.getSerializableExtra(KEY_EXTRA);
            // The instanceof check also covers a missing extra, since null is never an instance.
            if (oo instanceof PhotoMixExtra) extra = (PhotoMixExtra) oo;
            else extra = null;
        }
    }

    private void initViews() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        adapter = new MixDetailSceneAdapter();
        // The adapter reports auto-play toggles back through onAutoPlayToggle.
        adapter.setListener(this::onAutoPlayToggle);
        binding.mixScenes.setAdapter(adapter);
        // Forwards pager scroll and selection to the dot indicator so the dots follow swipes and
        // auto-play alike.
        binding.mixScenes.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                binding.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicator.onPageSelected(position);
            }
        });
        // Placeholder until loadCover swaps in the first cover's formula image.
        Glide.with(binding.formulaImg)
                .load(R.drawable.mix_source_holder)
                .into(binding.formulaImg);

        // Starts with zero dots; showCovers rebuilds the indicator with the same style once the
        // cover count is known.
        binding.indicator.setCount(0)
                .setMargin(6)
                .setNormalDotSize(6, 6)
                .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                .setScrollDotWidth(12, 6)
                .setScrollDotColor(getResources().getColor(R.color.white))
                .show();

        binding.progressTag.setText("50%");
        binding.mixBar.setProgress(50);
        // The bar's width is 0 before layout, so the tag is placed once on the first global
        // layout; removing the listener first stops it rerunning on every later layout pass.
        binding.mixBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.mixBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int progress = 50;
                // Pixels per percent, truncated by integer division. Example: width 808px at
                // density 2 gives (808 - 16) / 100 = 7, so 50% puts the tag 350px from the left.
                int w = (binding.mixBar.getWidth() - DisplayUtil.dpTopx(mContext, 8)) / 100;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                lp.leftMargin = progress * w;
                binding.progressTag.setLayoutParams(lp);
            }
        });
        binding.mixBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same per-percent width as the first layout. This also runs for programmatic
                // setProgress calls such as setLoadingProgress, so the tag follows restored values
                // too.
                int w = (binding.mixBar.getWidth() - DisplayUtil.dpTopx(mContext, 8)) / 100;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                lp.leftMargin = progress * w;
                binding.progressTag.setLayoutParams(lp);
                binding.progressTag.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        binding.sourceAdd.setOnClickListener(this::onUploadClick);
        binding.sourceReload.setOnClickListener(this::onReselectClick);

        // Kept disabled until a source is ready: an upload succeeds or a rubbing detail supplies a
        // server key.
        binding.mixPhoto.setEnabled(false);
        binding.mixPhoto.setOnClickListener(this::onMixClick);

        // A transparent background with outside-touchable lets a tap outside close the popup, and
        // onTipDismiss then resets the tip icon.
        tipPopup = new PopupWindow(mContext);
        tipPopup.setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_rubbing_tip, null));
        tipPopup.setWidth(DisplayUtil.dpTopx(mContext, 300));
        tipPopup.setHeight(DisplayUtil.dpTopx(mContext, 64));
        tipPopup.setOutsideTouchable(true);
        tipPopup.setBackgroundDrawable(new ColorDrawable(0));
        tipPopup.setOnDismissListener(this::onTipDismiss);
        binding.rubbingTip.setOnClickListener(this::showRubbingTip);
    }

    /**
     * Counterpart of showRubbingTip, restoring the unselected icon.
     */
    private void onTipDismiss() {
        binding.rubbingTip.setImageResource(R.mipmap.img_rubbing_tip_normal);
    }

    /**
     * Example for x: a 1080px screen at density 3 gives 1080 - 900 - 54 = 126px.
     */
    private void showRubbingTip(View v) {
        binding.rubbingTip.setImageResource(R.mipmap.img_rubbing_tip_select);
        int[] location = new int[2];
        // 获取布局在屏幕上的位置

        binding.mixContent.getLocationOnScreen(location);
        // 显示在屏幕右侧, 向左偏移PopupWindow的宽度和18dp边距, 位于布局上方

        int x = DisplayUtil.screenWidth(mContext) - DisplayUtil.dpTopx(mContext, 300) - DisplayUtil.dpTopx(mContext, 18);

        // Gravity 0 means x and y are absolute window coordinates; subtracting the 64dp popup
        // height puts its bottom edge at the top of mixContent.
        tipPopup.showAtLocation(v, 0, x, location[1] - DisplayUtil.dpTopx(mContext, 64));
    }


    /**
     * Every observer is tied to this activity's lifecycle, so results are delivered only while it
     * is at least started.
     */
    private void observeViewModel() {
        viewModel = createViewMode(PhotoMixerViewMode.class);
        viewModel.getDetailLiveData().observe(this, this::onDetailLoaded);
        viewModel.getDetailFailLiveData().observe(this, this::onDetailFailed);
        viewModel.getUploadLiveData().observe(this, this::onUploadSucceeded);
        viewModel.getUploadFailLiveData().observe(this, this::onUploadFailed);
        viewModel.getMixedLiveData().observe(this, this::onMixed);
        viewModel.getMixedFailLiveData().observe(this, this::onMixFailed);
        viewModel.getMixCountLiveData().observe(this, this::onMixCountChanged);
        viewModel.getVipLiveData().observe(this, this::showVipBuy);
        viewModel.getAutoPlayCoverLiveData().observe(this, this::autoPlayNextCover);
        viewModel.getRubbingDetailLiveData().observe(this, this::onRubbingDetailLoaded);

    }

    /**
     * Results come back through GalleryResultContract as a list, or null on cancel, and go to
     * onImagesSelected.
     */
    private void registerGalleryLauncher() {
        galleryLauncher = registerForActivityResult(new GalleryResultContract(), this::onImagesSelected);
    }

    private void openGallery() {
        Intent intent = GallerySelectActivity.newIntent(mContext, 1, 1);
        galleryLauncher.launch(intent);
    }

    /**
     * Removes a not-yet-used local copy before closing so it is not left behind.
     */
    private void onBackClick(View v) {
        deleteLocalSourceIfNeeded();
        finish();
    }

    /**
     * stop true halts the cover timer and reports the event; false restarts the timer without
     * reporting.
     */
    private void onAutoPlayToggle(boolean stop) {
        if (stop) {
            viewModel.stopAutoPlayCover();
            viewModel.report("G1001-114", String.valueOf(sceneId), "2");
            return;
        }
        viewModel.startAutoPlayCover();
    }

    /**
     * Only the first-upload button checks login; onReselectClick opens the gallery without that
     * check.
     */
    private void onUploadClick(View v) {
        if (!viewModel.isLogin()) {
            LoginActivity.startLoginActivity(mContext);
            return;
        }
        viewModel.report("G1001-111", String.valueOf(sceneId), "2");
        openGallery();
    }

    private void onReselectClick(View v) {
        viewModel.report("G1001-111", String.valueOf(sceneId), "2");
        openGallery();
    }

    /**
     * Guard against clicks while disabled. The current bar value becomes the mix strength and is
     * also reported along with the scene id.
     */
    private void onMixClick(View v){
        if (!v.isEnabled())return;

        showLoading(getString(R.string.mixing_photo));
        int cur = binding.mixBar.getProgress();
        viewModel.mixPhoto(sceneId, cur, uploadSource.cosFileKey);
        viewModel.report("G1001-110", String.valueOf(cur), String.valueOf(sceneId), "2");
    }

    /**
     * Runs on create and again on every network reconnect. Rubbing detail is fetched only when the
     * extra carries both ids, while mix count is always refreshed.
     */
    private void loadData() {
        viewModel.detail(sceneId, false);
        if (extra != null && extra.imageId != -1 && extra.batchId != -1) {
            viewModel.rubbingDetail(extra.imageId, extra.batchId);
        }


        viewModel.mixCount();
    }

    /**
     * The scene's stored mixed value becomes the initial bar position when it falls in range.
     */
    private void onDetailLoaded(SceneDetail detail) {
        dismissLoading();
        showSceneName(detail);
        showCovers(detail);
        setLoadingProgress(detail.mixed);
    }

    /**
     * Values outside 1 to 100 leave the bar as is. For example, 0 keeps the default 50 and 120 is
     * ignored.
     */
    private void setLoadingProgress(int progress) {
        if (progress > 0 && progress <= 100) {
            binding.mixBar.setProgress(progress);
        }

    }

    /**
     * Only closes the dialog; dismissLoading is a no-op if the dialog was never created.
     */
    private void onDetailFailed(ErrorInfo i) {
        dismissLoading();
    }

    private void onMixCountChanged(MixPhotoCount mixPhotoCount) {
        showMixCount(mixPhotoCount);
    }

    /**
     * Marks the source with type 2, the same value rubbing-derived sources use.
     */
    private void onMixed(GeneratedPhoto generatedPhoto) {
        dismissLoading();
        if (uploadSource != null) uploadSource.type = 2;
        showGenerateSuccessDialog();
    }

    private void onMixFailed(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    /**
     * Builds a source from a previous rubbing. Type 2 makes showSource load beforeUrl and skip
     * upload, and because the server key is already known, mix is enabled at once. userMixed
     * restores the last strength when it is in 1 to 100.
     */
    private void onRubbingDetailLoaded(PhotoRubbingDetail detail) {
        CosUploadSource uploadSource = new CosUploadSource();
        this.uploadSource = uploadSource;
        uploadSource.sourceType = 1;
        uploadSource.type = 2;
        uploadSource.cosFileKey = detail.userSourceImgKey;
        uploadSource.rubbingDetail = detail;
        showSource(uploadSource);
        binding.mixPhoto.setEnabled(true);
        setLoadingProgress(detail.userMixed);
    }

    /**
     * Clears the spinner state that showSource set up before uploading, and enables mixing.
     */
    private void onUploadSucceeded(CosUploadSource source) {
        binding.sourceReload.setVisibility(View.VISIBLE);
        stopRotateAnimation(binding.ivLoading);
        binding.ivLoading.setVisibility(View.GONE);
        binding.vCover.setVisibility(View.GONE);
        binding.mixPhoto.setEnabled(true);


    }

    /**
     * Mix stays disabled, as set in onImagesSelected, while reselect is shown so the user can try
     * another image.
     */
    private void onUploadFailed(ErrorInfo errorInfo) {
        binding.sourceReload.setVisibility(View.VISIBLE);
        stopRotateAnimation(binding.ivLoading);
        binding.ivLoading.setVisibility(View.GONE);
        binding.vCover.setVisibility(View.GONE);
        showErrorInfoToast(errorInfo);
    }

    /**
     * A cancelled or empty pick keeps the current source. Only the first image is used, and a
     * previous local source is deleted before it is replaced.
     */
    private void onImagesSelected(List<GalleryImage> selectedImages) {
        if (selectedImages == null || selectedImages.isEmpty()) return;
        if (uploadSource != null && uploadSource.isLocal()) deleteSource(uploadSource);

        CosUploadSource uploadData = new CosUploadSource();
        uploadData.sourceType = 1;
        uploadData.type = 1;
        uploadSource = uploadData;
        GalleryImage selectImage = selectedImages.get(0);
        uploadSource.file = new File(selectImage.filePath);
        uploadSource.uri = selectImage.uri;
        // The upload key is the current time in milliseconds.
        uploadSource.fileKey = String.valueOf(System.currentTimeMillis());
        // Disabled until this new source finishes uploading, even if a previous one had enabled
        // it.
        binding.mixPhoto.setEnabled(false);
        showSource(uploadSource);
    }

    /**
     * Type 2 sources already live on the server, so only their preview is shown. Other sources are
     * uploaded only if checkImgSizeRatio passes; otherwise a toast is shown and reselect stays
     * available.
     */
    private void showSource(@NonNull CosUploadSource source) {
        binding.uploadedContent.setVisibility(View.VISIBLE);
        if (source.type == 2) {
            Glide.with(binding.sourceImg)
                    .load(source.rubbingDetail.beforeUrl)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.sourceImg);
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.vCover.setVisibility(View.GONE);
            binding.ivLoading.setVisibility(View.GONE);
            return;
        }
        Glide.with(binding.sourceImg)
                .load(source.file)
                .placeholder(R.drawable.mix_source_holder)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.sourceImg);
        if (viewModel.checkImgSizeRatio(mContext, source)) {
            binding.sourceReload.setVisibility(View.GONE);
            binding.vCover.setVisibility(View.VISIBLE);
            binding.ivLoading.setVisibility(View.VISIBLE);
            startRotateAnimation(binding.ivLoading);

            // Uploads the field rather than the parameter; in both callers they are the same
            // object.
            viewModel.uploadSource(uploadSource);
        } else {
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.vCover.setVisibility(View.GONE);

            binding.ivLoading.setVisibility(View.GONE);
            Toast.makeText(LumosApplication.getContext(), R.string.mix_photo_size_not_allow, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loaded fresh on each call; stopRotateAnimation cancels whatever animation the view holds.
     */
    private void startRotateAnimation(View v) {
        if (v == null) return;
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        v.startAnimation(rotate);
    }

    private void stopRotateAnimation(View v) {
        if (v == null) return;
        Animation anim = v.getAnimation();
        if (anim == null) return;
        anim.cancel();
    }

    /**
     * Only local sources are deleted; a null source or a server-side one is left alone.
     */
    private void deleteLocalSourceIfNeeded() {
        if (uploadSource == null || !uploadSource.isLocal()) return;
        deleteSource(uploadSource);
    }

    private void deleteSource(@NonNull CosUploadSource source) {
        viewModel.deleteSource(source);
    }

    /**
     * The emitted value is ignored; the next page is computed from the pager and wraps around.
     * With 3 covers, page 2 goes to 0 and page 0 goes to 1. With one cover or none nothing moves.
     */
    private void autoPlayNextCover(int pos) {
        int count = adapter.getItemCount();
        if (count <= 1) return;
        int curPos = binding.mixScenes.getCurrentItem();
        int next = curPos == count - 1 ? 0 : curPos + 1;
        binding.mixScenes.setCurrentItem(next);
    }


    /**
     * Falls back to the placeholder, without the circle crop, when the cover, its extra or the
     * formula URL is missing.
     */
    private void loadCover(SceneCover sceneCover) {
        if (sceneCover == null || sceneCover.extra == null || TextUtils.isEmpty(sceneCover.extra.formulaUrl)) {
            Glide.with(binding.formulaImg)
                    .load(R.drawable.mix_source_holder)
                    .into(binding.formulaImg);
            return;
        }
        Glide.with(binding.formulaImg)
                .load(sceneCover.extra.formulaUrl)
                .placeholder(R.drawable.mix_source_holder)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.formulaImg);
    }


    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Repeats the initial requests, including rubbing detail and mix count, once the network is
     * back.
     */
    @Override
    public void onNetConnect() {
        loadData();
    }

    /**
     * Keeps the layout's title when the name is empty.
     */
    private void showSceneName(SceneDetail detail) {
        if (detail == null || TextUtils.isEmpty(detail.sceneName)) return;
        binding.tvTitle.setText(detail.sceneName);
    }

    /**
     * Hidden unless both a message and a count other than -1 arrive. The template receives only
     * msg and the highlight text, so the count is coloured only if msg already contains it;
     * indexOf marks its first occurrence. The highlight text gets an underline, the second colour
     * (or the first if the count was not found) and a click that opens VIP purchase.
     * LinkMovementMethod is what lets the clickable span receive taps.
     */
    private void showMixCount(MixPhotoCount result) {
        if (result == null || TextUtils.isEmpty(result.msg) || result.count == -1) return;
        String format = result.msg;
        String count = String.valueOf(result.count);
        String high = getString(R.string.mix_count_tip_high_light);
        format = String.format(getString(R.string.mix_count_tip),format, high);

        Spannable spannable = new SpannableString(format);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_E4BE9E, null));
        int start = format.indexOf(count);
        int end = start + count.length();
        if (start > -1) {
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_21B4FF, null));
        }
        start = format.indexOf(high);
        end = start + high.length();
        if (start > -1) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new PositionClickableSpan(1, colorSpan.getForegroundColor()) {
                @Override
                public void onItemClick(int position) {
                    // Removes the selection tint the TextView paints over a tapped link.
                    binding.mixCountTip.setHighlightColor(Color.TRANSPARENT);
                    viewModel.report("G1001-113");
                    startActivity(VipBuyActivity.getStartIntent(mContext));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        binding.mixCountTip.setMovementMethod(LinkMovementMethod.getInstance());
        binding.mixCountTip.setVisibility(View.VISIBLE);
        binding.mixCountTip.setText(spannable);
    }

    /**
     * setData runs before the empty check, so an empty or null list still reaches the adapter.
     * Auto-play starts even for one cover; autoPlayNextCover then does nothing.
     */
    private void showCovers(SceneDetail detail) {
        if (detail == null) return;
        adapter.setData(detail.covers);
        if (detail.covers == null || detail.covers.isEmpty())
            return;
        loadCover(detail.covers.get(0));
        int count = detail.covers.size();
        binding.indicator.setCount(count)
                .setMargin(6)
                .setNormalDotSize(6, 6)
                .setNormalDotColor(getResources().getColor(R.color.color_4DFFFFFF))
                .setScrollDotWidth(12, 6)
                .setScrollDotColor(getResources().getColor(R.color.white))
                .show();
        viewModel.startAutoPlayCover();
    }

    /**
     * Passes the caller's intent through and returns the selected images. It returns null when the
     * result is not RESULT_OK or the extra is missing or not a List; the list's element type is
     * not checked.
     */
    public static class GalleryResultContract extends ActivityResultContract<Intent, List<GalleryImage>> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode != RESULT_OK) return null;
            Serializable serializable = intent.getSerializableExtra("select_images");
            if (serializable instanceof List) {
                return (List<GalleryImage>) serializable;
            }
            return null;
        }
    }

    /**
     * Created once and registered as a lifecycle observer, then reused with a new message; the
     * user may cancel it by back or an outside tap.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Restarts the timer stopped in onStop, but only if there is more than one cover to rotate.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null && adapter.getItemCount() > 1)
            viewModel.startAutoPlayCover();

    }

    /**
     * Stops cover ticks while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        viewModel.stopAutoPlayCover();
    }

    /**
     * Unlike onBackClick, the source is deleted after super has begun finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteLocalSourceIfNeeded();
    }

    /**
     * The OK button stays on this screen, while the cancel button leaves it; showing the dialog
     * also sets the global photoGenerated flag.
     */
    private void showGenerateSuccessDialog() {
        CustomDialog successDialog = new CustomDialog(mContext, this)
                .setMeg(R.string.mix_generate_success, R.string.generate_photo_sub_msg)
                .onOk(R.string.mix_generate_ok, this::onGenerateOkClick)
                .onCancel(R.string.generate_success, this::onGenerateCancelClick);

        successDialog.setOnShowListener(this::onGenerateShow);
        successDialog.show();
        MixState.photoGenerated = true;
    }

    /**
     * Stays on the screen and refreshes the remaining mix count after a successful mix.
     */
    private void onGenerateOkClick(DialogInterface dialog, int which) {
        viewModel.report("G1001-201");
        dialog.dismiss();
        viewModel.mixCount();
    }

    /**
     * Closes this screen and opens the main screen on menu 4.
     */
    private void onGenerateCancelClick(DialogInterface dialog, int which) {
        viewModel.report("G1001-202");
        dialog.dismiss();
        finish();
        MainActivity.startWithMenu(mContext, 4);
    }

    /**
     * Reports each time the success dialog appears.
     */
    private void onGenerateShow(DialogInterface dialog) {
        viewModel.report("G1001-200");
    }

    // The payment result is ignored.
    private static void consumeInteger(Integer i) {

    }

    /**
     * Runs whenever the view model signals a VIP need, opening the purchase screen through the
     * base class's pay launcher.
     */
    private void showVipBuy(Integer i) {
        getPayLauncher(result -> consumeInteger(result)).launch(VipBuyActivity.getStartIntent(mContext));
    }
}
