/*
 * Runs a screen where the user picks two gallery images, a source image and a formula image,
 * chooses a mix percentage on a seek bar and asks the view model to mix them. It also shows sample
 * videos, a remaining-count tip and a popup tip. Picking an image builds a CosUploadSource,
 * previews it, checks its size ratio and uploads it. The upload LiveData callback marks that slot
 * uploaded, and the mix button is enabled only once both slots are uploaded. When a PhotoMixExtra
 * with ids arrives, the view model's rubbing detail fills both slots as already uploaded (type 2),
 * so no upload runs. onCreate must read the extra, build views, create and observe the view model,
 * and register both pickers before loadData, because loadData may launch the source picker right
 * away.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.adapter.PhotoMixDIYSampleAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.SampleData;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoMixExtra;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.databinding.ActivityPhotoMixDiyBinding;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoMixerViewMode;
import app.config.RuntimeFlags;
import spans.PositionClickableSpan;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state lives in the sourceUpload and formulaUpload fields. Pick handlers, LiveData
 * callbacks and click handlers all read and replace these fields rather than passing them along.
 */
public class MixPhotoDIYActivity extends BaseActivity {
    private static final String TAG = "MixPhotoDIYActivity";
    /**
     * Key used both by newIntent to store the PhotoMixExtra and by initData to read it back, so
     * the two must stay the same.
     */
    private static final String EXTRA_KEY = "key_extra";

    private PhotoMixerViewMode viewModel;
    private ActivityPhotoMixDiyBinding binding;

    private ActivityResultLauncher<Intent> sourcePickLauncher;
    private ActivityResultLauncher<Intent> formulaPickLauncher;

    /**
     * Current source slot. It is null until an image is picked or a rubbing detail is applied, and
     * is replaced by a new object on every pick.
     */
    private CosUploadSource sourceUpload;
    private CosUploadSource formulaUpload;

    /**
     * Filled by showBannerSamples and shared by reference with the sample adapter and the browse
     * screen. It is only appended to, so a second description delivery adds its items after the
     * first.
     */
    private ArrayList<SampleData> sampleList = new ArrayList<>();
    /**
     * Never reassigned in this class, so 0 is what detail() and diyMixPhoto() receive.
     */
    private long detailId = 0L;

    private LoadingDialog loadingDialog;
    private PhotoMixDIYSampleAdapter sampleAdapter;

    private PopupWindow tipPopup;
    /**
     * -9527 marks "not measured yet". The popup content's layout listener overwrites it, and
     * showTip falls back to 91dp while it still holds this value.
     */
    private int tipHeight = -9527;

    /**
     * Tracks whether sample videos may play. It is cleared on the first drag so pauseVideo runs
     * once per drag, and set again when scrolling goes idle.
     */
    private boolean samplePlayable = true;

    /**
     * Null when the launching intent carried no PhotoMixExtra. That null both skips the
     * rubbing-detail request and allows the automatic source picker in loadData.
     */
    private PhotoMixExtra photoMixExtra;

    /**
     * The failure callback does not say which slot failed, so every slot that exists and is not
     * yet uploaded goes back to its reload state. A slot that is already uploaded is left alone.
     * The mix button is then re-evaluated, so it is disabled unless both slots are uploaded.
     */
    private void onUploadFail(ErrorInfo errorInfo) {
        if (sourceUpload != null && !sourceUpload.isUploaded()) {
            stopAnimation(binding.sourceLoading);
            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.sourceCover.setVisibility(View.GONE);
            binding.sourceLoading.setVisibility(View.GONE);
        }
        if (formulaUpload != null && !formulaUpload.isUploaded()) {
            stopAnimation(binding.formulaLoading);
            binding.formulaReload.setVisibility(View.VISIBLE);
            binding.formulaCover.setVisibility(View.GONE);
            binding.formulaLoading.setVisibility(View.GONE);
        }
        updateMixButton();
        showErrorInfoToast(errorInfo);
    }

    /**
     * Hides the "mixing" loading dialog opened by onMixClick before showing the error.
     */
    private void handleMixError(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    //应用手印信息
    private void applyRubbingDetail(PhotoRubbingDetail rubbingDetail) {
        // Both slots are built already marked uploaded and given type 2. With type 2, the preview
        // methods load the rubbing detail's URLs instead of a local file and never start an
        // upload. Their COS keys come from the rubbing detail, so a later mix sends those keys.
        sourceUpload = new CosUploadSource();
        sourceUpload.uploaded();
        sourceUpload.sourceType = 1;
        sourceUpload.type = 2;
        sourceUpload.cosFileKey = rubbingDetail.userSourceImgKey;
        sourceUpload.rubbingDetail = rubbingDetail;

        formulaUpload = new CosUploadSource();
        formulaUpload.uploaded();
        formulaUpload.sourceType = 1;
        formulaUpload.type = 2;
        formulaUpload.cosFileKey = rubbingDetail.userFormulaImgKey;
        formulaUpload.rubbingDetail = rubbingDetail;

        showSourcePreview(sourceUpload);
        showFormulaPreview(formulaUpload);

        // Enabled directly rather than through updateMixButton, because both slots were just
        // marked uploaded.
        binding.mixPhoto.setEnabled(true);
        // Restores the stored mix percentage. setMixProgress ignores values outside 1..100, so the
        // bar then keeps its current value.
        setMixProgress(rubbingDetail.userMixed);

        showMixTipIfReady();
    }

    /**
     * Builds the launch intent. PhotoMixExtra must be Serializable, because initData reads it back
     * with getSerializableExtra under the same key.
     */
    public static Intent newIntent(Context context, PhotoMixExtra photoMixExtra) {
        Intent intent = new Intent(context, MixPhotoDIYActivity.class);
        intent.putExtra(EXTRA_KEY, photoMixExtra);
        return intent;
    }

    /**
     * Shows the rubbing tip at most once, while the view model's flag allows it, and only when
     * both slots are uploaded. The flag is cleared before the simulated click, which calls
     * showTip, so later uploads do not show the tip again.
     */
    private void showMixTipIfReady() {
        if (!viewModel.showMixTip()) {
            return;
        }
        boolean allReady = false;
        if (sourceUpload != null && sourceUpload.isUploaded() && formulaUpload != null && formulaUpload.isUploaded()) {
            allReady = true;
        }
        if (allReady) {
            viewModel.setMixTip(false);
            //触发
            binding.rubbingTip.performClick();
        }
    }

    /**
     * isSource() on the delivered object picks the slot, but it is the matching field that gets
     * marked uploaded. The finished slot shows its reload button, and its spinner and cover are
     * hidden. Then the mix button and one-time tip are re-checked.
     */
    private void onSourceUploaded(CosUploadSource source) {
        if (source.isSource()) {
            sourceUpload.uploaded();
            binding.sourceReload.setVisibility(View.VISIBLE);

            stopAnimation(binding.sourceLoading);

            binding.sourceCover.setVisibility(View.GONE);
            binding.sourceLoading.setVisibility(View.GONE);
        } else {
            formulaUpload.uploaded();
            binding.formulaReload.setVisibility(View.VISIBLE);

            stopAnimation(binding.formulaLoading);

            binding.formulaCover.setVisibility(View.GONE);
            binding.formulaLoading.setVisibility(View.GONE);
        }
        updateMixButton();

        showMixTipIfReady();
    }

    /**
     * Registration has to happen before the activity is started, which is why both pickers are
     * registered from onCreate, ahead of loadData.
     */
    private void registerSourcePicker() {
        sourcePickLauncher = registerForActivityResult(new ImagePickContract(), images -> {
            onSourcePicked(images);
        });
    }

    private void registerFormulaPicker() {
        formulaPickLauncher = registerForActivityResult(new ImagePickContract(), images -> {
            onFormulaPicked(images);
        });
    }

    /**
     * Reloads all screen data when the base class reports that the network is back.
     */
    @Override
    public void onNetConnect() {
        loadData();
    }

    /**
     * Skipped when there is no data, the message is empty, or the count is -1. msg is formatted
     * into the tip, but the span search looks for the digits of count. For example, with count 12
     * the coloured span covers the first "12" found anywhere in the formatted text, which is not
     * searched for its placement.
     */
    private void showMixCount(MixPhotoCount mixPhotoCount) {
        if (mixPhotoCount != null && !TextUtils.isEmpty(mixPhotoCount.msg) && mixPhotoCount.count != -1) {
            String countNum = mixPhotoCount.msg;
            String countACount = String.valueOf(mixPhotoCount.count);
            String lookHightLine = getString(R.string.mix_count_tip_high_light);
            String fullText = String.format(getString(R.string.mix_count_tip), countNum, lookHightLine);

            Spannable spannableText = new SpannableString(fullText);
            int yellowColor = getResources().getColor(R.color.color_FFCD63, null);
            ForegroundColorSpan yellowColorSpan = new ForegroundColorSpan(yellowColor);
            int countStart = fullText.indexOf(countACount);
            int countEnd = countStart + countACount.length();
            // When the count digits are found, that span is used on them and a new span in the
            // second colour is made for the link. Otherwise the same first-colour span object goes
            // on the link text.
            if (countStart > -1) {
                spannableText.setSpan(yellowColorSpan, countStart, countEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                yellowColor = getResources().getColor(R.color.color_21B4FF, null);
                yellowColorSpan = new ForegroundColorSpan(yellowColor);
            }
            //查看高亮
            int hightLightStart = fullText.indexOf(lookHightLine);
            int hightLightEnd = hightLightStart + lookHightLine.length();
            if (hightLightStart > -1) {
                UnderlineSpan ulSpan = new UnderlineSpan();
                spannableText.setSpan(ulSpan, hightLightStart, hightLightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(yellowColorSpan, hightLightStart, hightLightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The click handler clears the highlight colour so the tapped text does not stay
                // tinted, sends a report, then opens the VIP purchase screen.
                PositionClickableSpan clickSpan = new PositionClickableSpan(1, yellowColor) {
                    @Override
                    public void onItemClick(int position) {
                        binding.mixCountTip.setHighlightColor(Color.TRANSPARENT);
                        viewModel.report("G1001-113");
                        //去开通vip
                        startActivity(VipBuyActivity.getStartIntent(mContext));
                    }
                };
                spannableText.setSpan(clickSpan, hightLightStart, hightLightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what routes taps on the TextView to the clickable span.
            // Without it the link text would not respond.
            binding.mixCountTip.setMovementMethod(LinkMovementMethod.getInstance());
            binding.mixCountTip.setVisibility(View.VISIBLE);
            binding.mixCountTip.setText(spannableText);
        }
    }

    /**
     * Only banner items that have a video cover become samples. The samples are shown in a
     * two-column grid. Tapping one opens the browse screen with the tapped position and the whole
     * sample list. If there is no bean or no item list, no adapter is set.
     */
    private void showBannerSamples(BannerBean bannerBean) {
        if (bannerBean != null && bannerBean.detailList != null) {
            for (BannerBean.BannerItemBean bb : bannerBean.detailList) {
                BannerBean.VideoCover cover = bb.getVideoCover();
                if (cover == null) {
                    continue;
                }
                SampleData sd = new SampleData();
                sd.imgCoverUrl = cover.imgUrl;
                sd.videoUrl = cover.videoUrl;
                sampleList.add(sd);
            }

            GridLayoutManager lm = new GridLayoutManager(mContext, 2);
            binding.mixPhotoSamples.setLayoutManager(lm);
            DividerItemDecoration did = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
            Drawable divider = AppCompatResources.getDrawable(mContext, R.drawable.mix_photo_sample_item_divider);
            // The custom divider is applied only if the drawable resolves. Otherwise the
            // decoration keeps its default divider.
            if (divider != null) {
                did.setDrawable(divider);
            }
            sampleAdapter = new PhotoMixDIYSampleAdapter(sampleList, false);
            sampleAdapter.setOnItemClickListener(new PhotoMixDIYSampleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    startActivity(DiyMixDesBrowseActivity.newIntent(mContext, position, sampleList));
                }
            });
            binding.mixPhotoSamples.setAdapter(sampleAdapter);
        }

    }

    /**
     * The dialog is created once and added as a lifecycle observer. Later calls only change the
     * message and show it again. It can be cancelled by back or by an outside tap.
     */
    private void showLoading(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(title);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The OK button dismisses the dialog and asks again for the remaining mix count. The cancel
     * button closes this screen and opens MainActivity with menu 4. The global flag is set as soon
     * as the dialog is shown, whichever button is chosen later.
     */
    private void showGenerateSuccessDialog() {
        CustomDialog dialog = new CustomDialog(mContext, this);
        dialog.setMeg(R.string.mix_generate_success, R.string.generate_photo_sub_msg);
        dialog.onOk(R.string.mix_generate_ok, (dialog1, which) -> {
            viewModel.report("G1001-201");
            dialog1.dismiss();
            viewModel.mixCount();
        });
        dialog.onCancel(R.string.generate_success, (dialog12, which) -> {
            viewModel.report("G1001-202");
            dialog12.dismiss();
            finish();
            MainActivity.startWithMenu(mContext, 4);
        });
        dialog.setOnShowListener(dialog1 -> {
            viewModel.report("G1001-200");
        });
        dialog.show();
        RuntimeFlags.reloadMeCollectionOnShow = true;
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnimation(View iv) {
        if (iv == null) {
            return;
        }
        // Each call loads a new animation instance. stopAnimation later cancels whatever animation
        // the view currently holds.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        iv.startAnimation(animation);
    }

    /**
     * 结束旋转动画
     */
    private void stopAnimation(View iv) {
        if (iv == null) {
            return;
        }
        Animation animation = iv.getAnimation();
        if (animation == null) {
            return;
        }
        // Only the animation is cancelled. Callers hide the spinner view separately.
        animation.cancel();
    }

    /**
     * The mix button follows both slots. It is enabled only when neither is null and both report
     * isUploaded().
     */
    private void updateMixButton() {
        if (sourceUpload != null && sourceUpload.isUploaded()
                && formulaUpload != null && formulaUpload.isUploaded()) {
            binding.mixPhoto.setEnabled(true);
        } else {
            binding.mixPhoto.setEnabled(false);
        }
    }

    /**
     * Only 1..100 is applied. 0, negatives and values over 100 leave the bar as it is, for example
     * on the default 50 set in initViews.
     */
    private void setMixProgress(int progress) {
        if (progress <= 0 || progress > 100) {
            return;
        }
        binding.mixBar.setProgress(progress);
    }

    private void initViews() {
        binding.ivBack.setOnClickListener(this::onBackClick);

        // Label and bar both start at 50 so they agree before any detail data arrives.
        binding.progressTag.setText("50%");
        binding.mixBar.setProgress(50);
        // Width is 0 until layout, so the label is placed in a one-shot global layout listener.
        // The listener removes itself at once so it runs a single time.
        binding.mixBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.mixBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Integer steps per percent. For example, a 808px bar minus 8dp at density 3
                // (24px) gives 784, 784/100 = 7px, so 50% gives a 350px left margin. The remainder
                // of the division is dropped.
                int totalWidth = binding.mixBar.getWidth() - DisplayUtil.dpTopx(mContext, 8);
                int perProgress = totalWidth / 100;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                lp.leftMargin = perProgress * 50;
                binding.progressTag.setLayoutParams(lp);
            }
        });

        binding.mixBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same arithmetic as the layout listener, repeated on every change, including
                // setProgress calls from setMixProgress. It uses the bar's current width.
                int totalWidth = binding.mixBar.getWidth() - DisplayUtil.dpTopx(mContext, 8);
                int perProgress = totalWidth / 100;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.progressTag.getLayoutParams();
                lp.leftMargin = perProgress * progress;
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

        // The add buttons check login first. The reload buttons, which appear only after a slot
        // already exists, go straight to the picker.
        binding.sourceAdd.setOnClickListener(this::onSourceClick);
        binding.sourceReload.setOnClickListener(this::onSourceClickNoLogin);

        binding.formulaAdd.setOnClickListener(this::onFormulaClick);
        binding.formulaReload.setOnClickListener(this::onFormulaClickNoLogin);

        binding.mixPhoto.setEnabled(false);
        binding.mixPhoto.setOnClickListener(this::onMixClick);

        //init recycler
        binding.mixPhotoSamples.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first drag pauses the videos and clears samplePlayable, so later drag events
                // in the same gesture do nothing. Going idle always resumes them and allows the
                // next pause.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (samplePlayable) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof PhotoMixDIYSampleAdapter) {
                            PhotoMixDIYSampleAdapter mixDIYSampleAdapter = (PhotoMixDIYSampleAdapter) adapter;
                            mixDIYSampleAdapter.pauseVideo();
                        }
                        samplePlayable = false;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof PhotoMixDIYSampleAdapter) {
                        PhotoMixDIYSampleAdapter mixDIYSampleAdapter = (PhotoMixDIYSampleAdapter) adapter;
                        samplePlayable = true;
                        mixDIYSampleAdapter.resumeVideo();
                    }
                }
            }
        });


        /**
         * init popup windows
         */
        tipPopup = new PopupWindow(mContext);
        // Inflated without a parent, so its height is unknown until the popup lays it out. The
        // listener stores the measured height once for later positioning.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rubbing_tip, null);
        //popupwindow 测量view 高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tipHeight = view.getMeasuredHeight();
            }
        });
        tipPopup.setContentView(view);
        tipPopup.setWidth(DisplayUtil.dpTopx(mContext, 170));
        tipPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch together with a non-null transparent background lets taps outside dismiss
        // the popup. Dismissal resets the tip icon to its normal image.
        tipPopup.setOutsideTouchable(true);
        tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tipPopup.setOnDismissListener(() -> {
            resetTipIcon();
        });
        binding.rubbingTip.setOnClickListener(this::showTip);
    }

    /**
     * A missing intent leaves photoMixExtra null. An extra of any other type is also treated as
     * absent.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Serializable extra = intent.getSerializableExtra(EXTRA_KEY);
        if (extra instanceof PhotoMixExtra) {
            photoMixExtra = (PhotoMixExtra) extra;
        } else {
            photoMixExtra = null;
        }
    }

    private void resetTipIcon() {
        binding.rubbingTip.setImageResource(R.mipmap.img_rubbing_tip_normal);
    }

    /**
     * The selected icon stays until the popup is dismissed. A negative y offset equal to the popup
     * height lifts it above the anchor's position. The 91dp fallback is used only if the layout
     * listener has not yet measured the content.
     */
    private void showTip(View v) {
        binding.rubbingTip.setImageResource(R.mipmap.img_rubbing_tip_select);

        int[] locations = new int[2];
        binding.mixContent.getLocationOnScreen(locations);
        int tip = tipHeight == -9527 ? DisplayUtil.dpTopx(mContext, 91) : tipHeight;
        int xOff = DisplayUtil.dpTopx(mContext, 18);
        tipPopup.showAtLocation(v, Gravity.LEFT, xOff, -tip);
    }

    /**
     * Creates the view model and binds every result stream to its handler. It must run before
     * loadData and before any click handler that uses viewModel.
     */
    private void observeViewModel() {
        viewModel = createViewMode(PhotoMixerViewMode.class);
        viewModel.getDetailLiveData().observe(this, this::onDetail);
        viewModel.getDetailFailLiveData().observe(this, this::onDetailFail);

        viewModel.getUploadLiveData().observe(this, this::onSourceUploaded);
        viewModel.getUploadFailLiveData().observe(this, this::onUploadFail);

        viewModel.getMixCountLiveData().observe(this, this::onMixCount);

        viewModel.getMixedLiveData().observe(this, this::onMixed);
        viewModel.getMixedFailLiveData().observe(this, this::handleMixError);
        viewModel.getVipLiveData().observe(this, this::openVip);

        //父页面传入的 手印信息
        viewModel.getRubbingDetailLiveData().observe(this, this::applyRubbingDetail);
        viewModel.getDescriptionLiveData().observe(this, this::onDescription);
    }

    /**
     * 1 launches the source picker and any other value launches the formula picker. Both open the
     * same gallery screen with the same arguments.
     */
    private void pickImages(int source) {
        if (source == 1) {
            sourcePickLauncher.launch(GallerySelectActivity.newIntent(mContext, 1, 1));
        } else {
            formulaPickLauncher.launch(GallerySelectActivity.newIntent(mContext, 1, 1));
        }
    }

    /**
     * Local files of unsent picks are removed before the screen closes.
     */
    private void onBackClick(View view) {
        deleteLocalSources();
        finish();
    }

    /**
     * A user who is not logged in is sent to login and no picker opens. A logged-in user is
     * reported and then gets the gallery.
     */
    private void onSourceClick(View view) {
        if (!viewModel.isLogin()) {
            LoginActivity.startLoginActivity(mContext);
        } else {
            viewModel.report("G1001-111", "null", "2");
            pickImages(1);
        }
    }

    /**
     * Same as onSourceClick without the login check.
     */
    private void onSourceClickNoLogin(View view) {
        viewModel.report("G1001-111", "null", "2");
        pickImages(1);
    }

    private void onFormulaClick(View view) {
        if (!viewModel.isLogin()) {
            LoginActivity.startLoginActivity(mContext);
        } else {
            viewModel.report("G1001-112", "null", "2");
            pickImages(2);
        }
    }

    /**
     * Same as onFormulaClick without the login check.
     */
    private void onFormulaClickNoLogin(View view) {
        viewModel.report("G1001-112", "null", "2");
        pickImages(2);
    }

    /**
     * Reads the bar's progress at tap time and sends it with both slots' COS keys. The loading
     * dialog stays up until onMixed or handleMixError hides it.
     */
    private void onMixClick(View view) {
        if (!view.isEnabled()) return;

        showLoading(getString(R.string.mixing_photo));
        int progress = binding.mixBar.getProgress();
        viewModel.diyMixPhoto(detailId, progress, sourceUpload.cosFileKey, formulaUpload.cosFileKey);
        viewModel.report("G1001-110", String.valueOf(progress), "null", "2");
    }

    ////////////////////////////////////////////////////
    //数据加载

    private void loadData() {
        // The description, detail, optional rubbing detail and mix count are requested on every
        // call, including network reconnects. The rubbing detail is requested only when an extra
        // exists and neither id is -1.
        viewModel.getDescription();
        viewModel.detail(detailId, true);
        if (photoMixExtra != null && photoMixExtra.imageId != -1 && photoMixExtra.batchId != -1) {
            viewModel.rubbingDetail(photoMixExtra.imageId, photoMixExtra.batchId);
        }
        viewModel.mixCount();

        // The source picker opens automatically only for a logged-in user who arrived without an
        // extra.
        if (!viewModel.isLogin()) {
            return;
        }
        if (photoMixExtra != null) {
            return;
        }
        pickImages(1);
    }

    /**
     * Type 2 loads the remote formula URL and shows the slot as finished. Any other type loads the
     * local file and starts an upload only if the size ratio check passes. The upload is sent the
     * formulaUpload field, which is the object every caller passes in.
     */
    private void showFormulaPreview(@NonNull CosUploadSource sourceUpload) {
        binding.formulaUploadedContent.setVisibility(View.VISIBLE);

        if (sourceUpload.type == 2) {
            //已上传
            Glide.with(binding.formulaImg)
                    .load(sourceUpload.rubbingDetail.formulaUrl)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.formulaImg);

            binding.formulaReload.setVisibility(View.VISIBLE);
            binding.formulaCover.setVisibility(View.GONE);
            binding.formulaLoading.setVisibility(View.GONE);
        } else {
            Glide.with(binding.formulaImg)
                    .load(sourceUpload.file)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.formulaImg);

            // On failure nothing is uploaded. The slot shows its reload button and a toast, and
            // the mix button stays disabled because this slot never becomes uploaded.
            boolean sizeOk = viewModel.checkImgSizeRatio(mContext, sourceUpload);
            if (sizeOk) {
                binding.formulaReload.setVisibility(View.GONE);
                binding.formulaCover.setVisibility(View.VISIBLE);
                binding.formulaLoading.setVisibility(View.VISIBLE);
                startRotateAnimation(binding.formulaLoading);

                viewModel.uploadSource(formulaUpload);
            } else {
                binding.formulaReload.setVisibility(View.VISIBLE);
                binding.formulaCover.setVisibility(View.GONE);
                binding.formulaLoading.setVisibility(View.GONE);
                Toast.makeText(LumosApplication.getAppContext(), R.string.mix_photo_size_not_allow, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Mirrors showFormulaPreview for the source slot. Type 2 shows the rubbing detail's before
     * URL, and a local pick is size-checked and then uploaded through the sourceUpload field.
     */
    private void showSourcePreview(@NonNull CosUploadSource cosUploadSource) {
        binding.sourceUploadedContent.setVisibility(View.VISIBLE);


        if (cosUploadSource.type == 2) {
            Glide.with(binding.sourceImg)
                    .load(cosUploadSource.rubbingDetail.beforeUrl)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.sourceImg);

            binding.sourceReload.setVisibility(View.VISIBLE);
            binding.sourceCover.setVisibility(View.GONE);
            binding.sourceLoading.setVisibility(View.GONE);
        } else {
            Glide.with(binding.sourceImg)
                    .load(cosUploadSource.file)
                    .placeholder(R.drawable.mix_source_holder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.sourceImg);

            boolean sizeOk = viewModel.checkImgSizeRatio(mContext, cosUploadSource);
            if (sizeOk) {
                binding.sourceReload.setVisibility(View.GONE);
                binding.sourceCover.setVisibility(View.VISIBLE);
                binding.sourceLoading.setVisibility(View.VISIBLE);
                startRotateAnimation(binding.sourceLoading);
                viewModel.uploadSource(sourceUpload);
            } else {
                binding.sourceReload.setVisibility(View.VISIBLE);
                binding.sourceCover.setVisibility(View.GONE);
                binding.sourceLoading.setVisibility(View.GONE);
                Toast.makeText(LumosApplication.getAppContext(), R.string.mix_photo_size_not_allow, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the VIP purchase screen through the base class's pay launcher. The launcher maps the
     * result to its int value.
     */
    private void openVip(Integer pid) {
        //打开选购套餐页面
        getPayLauncher(result -> result.intValue()).launch(VipBuyActivity.getStartIntent(mContext));
    }

    private void onDescription(BannerBean bean) {
        showBannerSamples(bean);
    }

    /**
     * Hides the loading dialog and restores the stored mix percentage when it is within 1..100.
     */
    private void onDetail(SceneDetail detail) {
        dismissLoading();
        setMixProgress(detail.mixed);
    }

    private void onDetailFail(ErrorInfo errorInfo) {
        dismissLoading();
    }

    private void onMixCount(MixPhotoCount mixCount) {
        showMixCount(mixCount);
    }

    /**
     * Both existing slots are switched to type 2, the same value given to slots loaded from a
     * rubbing detail, before the success dialog is shown.
     */
    private void onMixed(GeneratedPhoto generatedPhoto) {
        dismissLoading();
        if (sourceUpload != null) {
            sourceUpload.type = 2;
        }
        if (formulaUpload != null) {
            formulaUpload.type = 2;
        }
        showGenerateSuccessDialog();
    }

    /**
     * Only the first picked image is used, and an empty or null result changes nothing. A previous
     * local source is deleted first, and a new slot object then replaces it. The fileKey is the
     * current millisecond time, so two picks in the same millisecond would share a key.
     */
    private void onSourcePicked(List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        if (sourceUpload != null && sourceUpload.isLocal()) {
            deleteSource(sourceUpload);
        }

        sourceUpload = new CosUploadSource();
        sourceUpload.sourceType = 1;
        GalleryImage image = images.get(0);
        sourceUpload.file = new File(image.filePath);
        sourceUpload.uri = image.uri;
        sourceUpload.fileKey = String.valueOf(System.currentTimeMillis());
        sourceUpload.width = (int) image.width;
        sourceUpload.height = (int) image.height;

        showSourcePreview(sourceUpload);
    }

    /**
     * Same as onSourcePicked for the formula slot, with sourceType 2 marking it as formula.
     */
    private void onFormulaPicked(List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        if (formulaUpload != null && formulaUpload.isLocal()) {
            deleteSource(formulaUpload);
        }

        formulaUpload = new CosUploadSource();
        formulaUpload.sourceType = 2;
        GalleryImage image = images.get(0);
        formulaUpload.file = new File(image.filePath);
        formulaUpload.uri = image.uri;
        formulaUpload.fileKey = String.valueOf(System.currentTimeMillis());
        formulaUpload.width = (int) image.width;
        formulaUpload.height = (int) image.height;

        showFormulaPreview(formulaUpload);
    }

    /**
     * sourceType decides which field is cleared: 1 clears sourceUpload and 2 clears formulaUpload.
     * Any other value deletes through the view model but leaves both fields set.
     */
    private void deleteSource(@NonNull CosUploadSource cosUploadSource) {
        viewModel.deleteSource(cosUploadSource);
        switch (cosUploadSource.sourceType) {
            case 1:
                sourceUpload = null;
                break;
            case 2:
                formulaUpload = null;
                break;
        }
    }

    /**
     * Deletes through the view model but keeps both field references. It is called only while the
     * screen is closing.
     */
    private void deleteLocalSources() {
        if (sourceUpload != null && sourceUpload.isLocal()) {
            viewModel.deleteSource(sourceUpload);
        }
        if (formulaUpload != null && formulaUpload.isLocal()) {
            viewModel.deleteSource(formulaUpload);
        }
    }

    /**
     * The order matters. initData sets photoMixExtra, initViews wires the views, observeViewModel
     * creates viewModel, and the pickers are registered. Only then can loadData use viewModel and
     * possibly launch the source picker.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoMixDiyBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        initData();
        initViews();
        observeViewModel();
        registerSourcePicker();
        registerFormulaPicker();
        loadData();
    }

    /**
     * Local picks are deleted after the superclass handles back. The back button in the layout
     * does the same through onBackClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        deleteLocalSources();
    }

    /**
     * Releases the sample videos. The adapter exists only if description data arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sampleAdapter != null) {
            sampleAdapter.releaseVideos();
        }
    }

    /**
     * The input intent becomes the launch intent unchanged. The result is the "select_images" list
     * from the gallery screen.
     */
    public static class ImagePickContract extends ActivityResultContract<Intent, List<GalleryImage>> {
        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            // Returns null for any non-OK result or when the extra is not a List. Both pick
            // handlers ignore a null or empty result.
            if (resultCode == Activity.RESULT_OK) {
                Serializable serializable = intent.getSerializableExtra("select_images");
                if (serializable instanceof List) {
                    return (List<GalleryImage>) serializable;
                }
                return null;
            }
            return null;
        }
    }
}
