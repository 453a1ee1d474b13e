/*
 * Lets the user choose one face photo, uploads it for a profile, follows its processing state
 * through the view model, and drives the preview and a single action button from that state.
 * onCreate wires the view-model observers, reads the arguments and registers the result launchers.
 * onViewCreated asks for any existing sources, which arrive in onSourceLoaded. A picked image goes
 * through uploadImage into currentSource, the record that the upload, state-check and button
 * callbacks all update. updatePreview and updateButton turn its state number into views, and the
 * button's tag decides whether a click picks again, trains, or authorises a pro profile before
 * trainCallback or finishing the activity ends the step.
 */
package com.privilin.lumos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.CameraActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.databinding.LayoutUploadHeadBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileSourceChoiceDialog;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.UploadHeadViewMode;


import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class UploadHeadFragment extends BaseFragment {
    private static final String KEY_PROFILE_ID = "profile_id";
    /**
     * Values stored as the action button's tag; onActionClick compares the tag's string form
     * against these to choose what a click does.
     */
    private static final String TAG_PICK = "0";
    private static final String TAG_REPICK = "1";
    private static final String TAG_TRAIN = "2";
    private static final String TAG_AUTH_PRO = "3";
    public static final String TAG = UploadHeadFragment.class.getSimpleName();
    private static final String KEY_SOURCE = "key_source";
    private static final String KEY_EXTRA = "key_extra";
    /**
     * SOURCE_DEFAULT equals SOURCE_NORMAL, so newInstance(profileId) builds a normal-source
     * fragment whose extra, if any, is forced non-pro in initData.
     */
    private static final int SOURCE_DEFAULT = 1;
    private static final int SOURCE_NORMAL = 1;
    private static final int SOURCE_PRO = 2;
    /**
     * Stays -1 until initData reads the arguments, and falls back to -1 when the key is absent.
     */
    private long profileId = -1;
    private ActivityResultLauncher<Intent> gallerySelectLauncher;
    private ActivityResultLauncher<Intent> cameraLauncher;
    private UploadHeadViewMode viewModel;
    private LoadingDialog loadingDialog;
    private int sourceType = SOURCE_DEFAULT;
    /**
     * The single upload shown on screen; null until a picked image or a loaded source sets it,
     * replaced by each uploadImage, then mutated by the upload and state callbacks.
     */
    private UploadSource currentSource;
    private CreateProfileExtra createExtra;
    private StepNavigator trainCallback;
    private LayoutUploadHeadBinding binding;
    /**
     * Set only by markExtraPro; read only as the last argument of the B1001-405 report, "0" when
     * set and "1" otherwise.
     */
    private boolean proEnabled = false;

    /**
     * Does nothing when no source exists; otherwise removes the source by its fileKey and stops
     * the state-check task so no further state updates arrive for it.
     */
    private void discardUploadSource() {
        if (currentSource == null) {
            return;
        }
        viewModel.deleteUploadSource(currentSource.fileKey);
        viewModel.stopSourceStateCheckTask();
    }

    /**
     * loadingDialog is null until showLoadingDialog first runs, so dismissing before any dialog
     * was shown is a no-op.
     */
    private void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    public static LayoutUploadHeadBinding getBinding(UploadHeadFragment uploadHeadFragment) {
        return uploadHeadFragment.binding;
    }

    public static UploadHeadFragment newInstance(long profileId) {
        return newInstance(profileId, SOURCE_DEFAULT, null);
    }

    /**
     * The extra is stored as a Serializable and read back in initData; anything that is not a
     * CreateProfileExtra becomes null there.
     */
    public static UploadHeadFragment newInstance(long profileId, int sourceType, @NonNull CreateProfileExtra extra) {
        Bundle args = new Bundle();
        args.putLong(KEY_PROFILE_ID, profileId);
        args.putInt(KEY_SOURCE, sourceType);
        args.putSerializable(KEY_EXTRA, extra);
        UploadHeadFragment fragment = new UploadHeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The button starts with the pick tag, so the first click opens the gallery.
     */
    private void setupClickListeners() {
        binding.vDelete.setOnClickListener(this::onResetClick);
        binding.vImageAdd.setOnClickListener(this::onGalleryClick);
        binding.tvUploadImages.setTag(TAG_PICK);
        binding.tvUploadImages.setText(R.string.create_profile_upload_face_image);
        binding.tvUploadImages.setOnClickListener(this::onActionClick);
    }

    /**
     * Observers use the fragment, not its view, as lifecycle owner, so they are registered once in
     * onCreate and stay active until onDestroy.
     */
    private void observeViewModel() {
        viewModel = getDefaultViewModelProviderFactory().create(UploadHeadViewMode.class);
        viewModel.getSourceLiveData().observe(this, this::onSourceLoaded);
        viewModel.getSourceUploadLiveData().observe(this, this::onSourceUploaded);
        viewModel.getSourceUploadFailLiveData().observe(this, this::onUploadFailed);
        viewModel.getCheckStateLiveData().observe(this, this::onCheckStateChanged);
        viewModel.getStateUpdateLiveData().observe(this, this::onStateUpdated);
        viewModel.getNormalTrainLiveData().observe(this, this::onNormalTrainSuccess);
        viewModel.getNormalTrainFailLiveData().observe(this, this::onNormalTrainFail);
        viewModel.getTrainProfileAuthPassLiveData().observe(this, this::onAuthProPass);
        viewModel.getTrainProfileAuthFailLiveData().observe(this, this::onAuthProFail);
        viewModel.getPaymentLiveData().observe(this, this::onPayRequired);
    }

    /**
     * The result comes back to onGalleryResult through gallerySelectLauncher, which onCreate must
     * have registered first.
     */
    private void openGallery() {
        Intent intent = GallerySelectActivity.newIntentWithSource(
                mContext, 1,
                1,
                1);
        gallerySelectLauncher.launch(intent);
    }

    /**
     * Returns to the empty picker with an enabled pick button; the tag is set to the integer 0,
     * whose string form "0" still matches TAG_PICK in onActionClick.
     */
    private void onResetClick(View view) {
        binding.vImageAdd.setVisibility(View.VISIBLE);
        binding.vUploadedImage.setVisibility(View.GONE);
        binding.vError.setVisibility(View.GONE);
        binding.vBottom.setVisibility(View.VISIBLE);
        binding.tvUploadImages.setTag(0);
        binding.tvUploadImages.setEnabled(true);
        binding.tvUploadImages.setText(R.string.create_profile_upload_face_image);
        discardUploadSource();
    }

    private void onGalleryClick(View view) {
        openGallery();
    }

    /**
     * A disabled button ignores the click, and the tag's toString drives the choice, so integer
     * and string tags both work.
     */
    private void onActionClick(View view) {
        if (!view.isEnabled()) {
            return;
        }
        String tag = view.getTag().toString();
        if (TextUtils.equals(TAG_PICK, tag)) {
            viewModel.report("B1001-302");
            openGallery();
        } else if (TextUtils.equals(TAG_REPICK, tag)) {
            // 重选，丢弃当前任务
            openGallery();
            // Clearing runs after the gallery is launched; the chosen image only comes back later
            // through onGalleryResult, so the reset views show until then and the button stays
            // disabled until uploadImage sets a new source.
            discardUploadSource();
            updatePreview(null);
            updateButton(null);
        } else if (TextUtils.equals(TAG_AUTH_PRO, tag)) {
            viewModel.report("B1001-404");
            showRefreshingDialog();
            viewModel.authProProfile(profileId);
        } else if (TextUtils.equals(TAG_TRAIN, tag)) {
            // Training result arrives in onNormalTrainSuccess or onNormalTrainFail, which dismiss
            // this dialog.
            showLoadingDialog(getString(R.string.normal_profile_train_loading));
            if (sourceType == SOURCE_NORMAL) {
                String sceneId = "null";
                String sceneType = "null";
                if (createExtra != null) {
                    // A missing extra or a -1 value reports the literal "null"; for example
                    // sceneId 7, sceneType -1 and proEnabled false give report("B1001-405", "7",
                    // "null", "1").
                    sceneId = createExtra.sceneId == -1 ? "null" : String.valueOf(createExtra.sceneId);
                    sceneType = createExtra.sceneType == -1 ? "null" : String.valueOf(createExtra.sceneType);
                }
                viewModel.report("B1001-405", sceneId, sceneType, !proEnabled ? "1" : "0");
            } else {
                viewModel.report("B1001-403");
            }
            viewModel.trainNormal(profileId);
        }
    }

    /**
     * Receives the result code of the payment screen launched in onPayRequired through the host's
     * pay launcher.
     */
    private void onPaymentResult(Integer resultCode) {
        if (resultCode != -1) {
            if (trainCallback != null) {
                trainCallback.onNextStep();
            }
        }
    }

    /**
     * Only the first image is used; an empty or null result leaves the screen as it was.
     */
    private void onCameraResult(@Nullable List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // The upload is posted to the root view 100 ms later, so uploadImage runs after the result
        // callback has returned.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadImage(images.get(0));
            }
        }, 100);
    }

    /**
     * Same handling as onCameraResult, for images returned by the gallery screen.
     */
    private void onGalleryResult(@Nullable List<GalleryImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadImage(images.get(0));
            }
        }, 100);
    }

    /**
     * Shows the local image right after picking; the transform call on the options sets the chain
     * to CenterCrop then 12 dp rounded corners, the same look as showRemoteImage.
     */
    private void loadPreview(Uri uri) {
        HmLog.logI(TAG, "start to load image...");
        int margin = DisplayUtil.dpTopx(mContext, 12);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(margin));
        Glide.with(binding.ivHeadImage.getContext()).asDrawable()
                .load(uri)
                .apply(options
                        .transform(new CenterCrop(), new RoundedCorners(margin)))
                .into(binding.ivHeadImage);
    }

    private void showRemoteImage(String path) {
        int margin = DisplayUtil.dpTopx(mContext, 12);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(margin));
        // The current drawable serves as placeholder and animation is off, so the local preview
        // stays visible until the remote image replaces it, with no cross-fade.
        Glide.with(binding.ivHeadImage.getContext())
                .load(path)
                .apply(options
                        .transform(new CenterCrop(), new RoundedCorners(margin)))
                .placeholder(binding.ivHeadImage.getDrawable())
                .dontAnimate()
                .addListener(new RequestListener<Drawable>() {
                    // Both callbacks return false, leaving Glide to set the image or error on the
                    // view as usual.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(binding.ivHeadImage);
    }

    /**
     * The fileKey is not used; the state query covers the profile's FRONTAL sources.
     */
    private void onCheckStateChanged(String fileKey) {
        viewModel.uploadSourceState(profileId, "FRONTAL");
    }

    /**
     * The parameter shadows the field and is unused; success simply closes the host activity.
     */
    private void onNormalTrainSuccess(String profileId) {
        dismissLoading();
        getActivity().finish();
    }

    private void onNormalTrainFail(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorToast(errorInfo);
    }

    /**
     * The state argument is unused; the VIP purchase screen is only launched when the host is a
     * BaseActivity, otherwise the dialog closes and nothing else happens.
     */
    private void onPayRequired(int state) {
        dismissLoading();
        String sceneId = "null";
        if (createExtra != null) {
            sceneId = createExtra.sceneId == -1 ? "null" : String.valueOf(createExtra.sceneId);
        }
        viewModel.report("Z1001-101", sceneId);
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getPayLauncher(
                    this::onPaymentResult
            ).launch(VipBuyActivity.getStartIntent(mContext));
        }
    }

    /**
     * Restores an already existing source: only the first wrapped entry is shown, with a spinner
     * and background overlay over the image until Glide reports it ready.
     */
    private void onSourceLoaded(List<ProfileSource> profileSources) {
        if (profileSources == null || profileSources.isEmpty()) {
            return;
        }
        List<UploadSource> sources = viewModel.wrapSource(profileSources);
        UploadSource source = sources.get(0);
        // update UI
        binding.vImageAdd.setVisibility(View.GONE);
        binding.vDelete.setVisibility(View.GONE);
        binding.vUploadImageBg.setVisibility(View.VISIBLE);
        binding.vUploadedImage.setVisibility(View.VISIBLE);
        binding.ivLoadRemoteSource.setVisibility(View.VISIBLE);
        // For state 5 the error text is shown and the button updated here; updateButton runs again
        // below with the same source and gives the same result.
        if (source.state == 5) {
            binding.vError.setVisibility(View.VISIBLE);
            binding.tvError.setText(source.errorInfo.message);
            updateButton(source);
        }
        startRotateAnimation(binding.ivLoadRemoteSource);
        currentSource = source;
        int margin = DisplayUtil.dpTopx(mContext, 12);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(margin));
        Glide.with(binding.ivHeadImage.getContext()).load(currentSource.galleryImage.uri).apply(options
                        .transform(new CenterCrop(), new RoundedCorners(margin))).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide still set the drawable; the listener only removes
                    // the spinner and overlay and reveals the delete control. A failed load leaves
                    // the spinner running.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        cancelRotateAnimation(binding.ivLoadRemoteSource);
                        binding.ivLoadRemoteSource.setVisibility(View.GONE);
                        binding.vUploadImageBg.setVisibility(View.GONE);
                        binding.vDelete.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(binding.ivHeadImage);
        updateButton(currentSource);
        // Scrolls to the bottom so the action button is in view.
        binding.svRoot.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * The map is keyed by fileKey; if the current source is missing from it, nothing changes.
     * Otherwise the server record overwrites currentSource and both views are redrawn.
     */
    private void onStateUpdated(Map<String, ProfileSource> profileSourceMap) {
        // 任务状态变化了
        ProfileSource source = profileSourceMap.get(currentSource.fileKey);
        if (source == null) {
            return;
        }
        syncSourceFromProfile(source);
        updatePreview(currentSource);
        updateButton(currentSource);
    }

    private void onAuthProFail(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorToast(errorInfo);
    }

    /**
     * Pro authorisation passed; the host moves on to the next step.
     */
    private void onAuthProPass(String profileName) {
        dismissLoading();
        if (trainCallback != null) {
            trainCallback.onNextStep();
        }
    }

    /**
     * Polling starts once the file is sent; state 3 keeps the spinner and disabled button that
     * uploadImage already put up, so no redraw is needed here.
     */
    private void onSourceUploaded(String fileKey) {
        viewModel.startSourceStateCheckTask();
        currentSource.state = 3;
    }

    /**
     * State 6 matches none of the named branches, so updatePreview shows the generic upload_fail
     * text and updateButton offers re-picking.
     */
    private void onUploadFailed(ErrorInfo errorInfo) {
        currentSource.state = 6;
        updatePreview(currentSource);
        updateButton(currentSource);
    }

    /**
     * The camera and gallery screens share GallerySelectContract, so both must return their images
     * under the same "select_images" extra.
     */
    private void registerCameraLauncher() {
        cameraLauncher = registerForActivityResult(new UploadHeadFragment.GallerySelectContract(),
                this::onCameraResult);
    }

    /**
     * Launchers are registered from onCreate because the Activity Result API requires registration
     * before the fragment is started.
     */
    private void registerGalleryLauncher() {
        gallerySelectLauncher = registerForActivityResult(new UploadHeadFragment.GallerySelectContract(),
                this::onGalleryResult);

    }

    private void showRefreshingDialog() {
        showLoadingDialog(getText(R.string.refreshing));
    }

    /**
     * Each call creates a new dialog and overwrites the previous reference; an empty message falls
     * back to the refreshing text, and the dialog is added as a lifecycle observer of the
     * fragment.
     */
    private void showLoadingDialog(CharSequence message) {
        loadingDialog = new LoadingDialog(mContext);
        if (TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(getText(R.string.refreshing));
        } else {
            loadingDialog.setMessage(message);
        }
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    /**
     * Offers camera or gallery; the camera result returns to onCameraResult and the gallery path
     * goes through openGallery.
     */
    private void showSourceChoice() {
        ProfileSourceChoiceDialog dialog = new ProfileSourceChoiceDialog(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setListener(new ProfileSourceChoiceDialog.SourceChoiceListener() {
            @Override
            public void onFirstChoice() {
                viewModel.report("B1001-401");
                cameraLauncher.launch(CameraActivity.buildStartIntent(
                        mContext, 0, 1, profileId
                ));
            }

            @Override
            public void onSecondChoice() {
                onChooseGallery(UploadHeadFragment.this);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Static so the anonymous listener in showSourceChoice can reach the private openGallery.
     */
    public static void onChooseGallery(UploadHeadFragment headFragment) {
        headFragment.openGallery();
    }

    private void startRotateAnimation(@Nullable View loading) {
        if (loading == null) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        loading.startAnimation(anim);
    }

    /**
     * Only a view that currently holds an animation is cancelled; a view never started is left as
     * is.
     */
    private void cancelRotateAnimation(@Nullable View loading) {
        if (loading == null) {
            return;
        }
        Animation animation = loading.getAnimation();
        if (animation == null) {
            return;
        }
        animation.cancel();
    }

    /**
     * Without arguments every field keeps its default; with them, a normal source forces the
     * extra's isPro to false, so updateButton later offers training instead of pro authorisation.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            profileId = arguments.getLong(KEY_PROFILE_ID, -1);
            sourceType = arguments.getInt(KEY_SOURCE, SOURCE_DEFAULT);
            Serializable serializable = arguments.getSerializable(KEY_EXTRA);
            if (serializable instanceof CreateProfileExtra) {
                createExtra = (CreateProfileExtra) serializable;
                if (sourceType == SOURCE_NORMAL) {
                    createExtra.isPro = false;
                }
            } else {
                createExtra = null;
            }
        }
    }

    public void markExtraPro() {
        proEnabled = true;
    }

    /**
     * Maps state to the button: null gives a disabled pick button; 2 and 3 keep it disabled, 2
     * also hiding delete; 4 enables training or pro authorisation depending on createExtra.isPro;
     * 5 and any other value, such as 6 from onUploadFailed, enable re-picking. Delete is visible
     * for every non-null source except state 2.
     */
    private void updateButton(@Nullable UploadSource source) {
        if (source == null) {
            binding.tvUploadImages.setTag(TAG_PICK);
            binding.tvUploadImages.setEnabled(false);
            binding.tvUploadImages.setText(R.string.create_profile_upload_face_image);
            return;
        }
        binding.vDelete.setVisibility(View.VISIBLE);
        if (source.state == 2) {
            binding.tvUploadImages.setTag(TAG_PICK);
            binding.tvUploadImages.setEnabled(false);
            binding.tvUploadImages.setText(R.string.create_profile_upload_face_image);
            binding.vDelete.setVisibility(View.GONE);
            return;
        } else if (source.state == 3) {
            binding.tvUploadImages.setTag(TAG_PICK);
            binding.tvUploadImages.setEnabled(false);
            binding.tvUploadImages.setText(R.string.create_profile_upload_face_image);
            return;
        } else if (source.state == 4) {
            // A pro profile goes on to the body photos once its training is authorised.
            boolean pro = createExtra != null && createExtra.isPro;
            String text = getString(pro ? R.string.create_profile_upload_images : R.string.to_create_normal_profile);
            binding.tvUploadImages.setTag(pro ? TAG_AUTH_PRO : TAG_TRAIN);
            binding.tvUploadImages.setEnabled(true);
            binding.tvUploadImages.setText(text);

        } else if (source.state == 5) {
            binding.tvUploadImages.setTag(TAG_REPICK);
            binding.tvUploadImages.setEnabled(true);
            binding.tvUploadImages.setText(R.string.re_upload_head_image);
        } else {
            binding.tvUploadImages.setTag(TAG_REPICK);
            binding.tvUploadImages.setEnabled(true);
            binding.tvUploadImages.setText(R.string.re_upload_head_image);
        }
    }

    /**
     * Maps state to the preview: 2 and 3 show the spinning cover; 4 loads the image from
     * galleryImage.uri and stops polling; 5 shows the reason text, stops polling and reports it;
     * any other value shows the generic upload-failure text.
     */
    private void updatePreview(@Nullable UploadSource source) {
        if (source == null) {
            binding.vImageAdd.setVisibility(View.VISIBLE);
            binding.vUploadedImage.setVisibility(View.GONE);
            binding.vCover.setVisibility(View.GONE);
            binding.vError.setVisibility(View.GONE);
            return;
        }
        binding.vImageAdd.setVisibility(View.GONE);
        binding.vError.setVisibility(View.GONE);
        binding.vUploadedImage.setVisibility(View.VISIBLE);
        if (source.state == 2) {
            startRotateAnimation(binding.ivLoading);
            binding.vCover.setVisibility(View.VISIBLE);
        } else if (source.state == 3) {
            startRotateAnimation(binding.ivLoading);
            binding.vCover.setVisibility(View.VISIBLE);
        } else if (source.state == 4) {
            cancelRotateAnimation(binding.ivLoading);
            binding.vCover.setVisibility(View.GONE);
            binding.vError.setVisibility(View.GONE);
            // After syncSourceFromProfile this uri holds the imageUrl from the server record, so
            // the remote copy replaces the local preview.
            showRemoteImage(source.galleryImage.uri);
            viewModel.stopSourceStateCheckTask();
        } else if (source.state == 5) {
            cancelRotateAnimation(binding.ivLoading);
            binding.vCover.setVisibility(View.GONE);
            binding.vError.setVisibility(View.VISIBLE);
            binding.tvError.setText(source.errorInfo.message);
            viewModel.stopSourceStateCheckTask();
            viewModel.report("B1001-202", source.errorInfo.message);
        } else {
            cancelRotateAnimation(binding.ivLoading);
            binding.vCover.setVisibility(View.GONE);
            binding.vError.setVisibility(View.VISIBLE);
            binding.tvError.setText(getString(R.string.upload_fail));
            viewModel.report("B1001-202", getString(R.string.upload_fail));
        }
    }

    /**
     * Creates any missing part of currentSource, so it works even before an upload; source is set
     * to 1 here while uploadImage sets 2.
     */
    private void syncSourceFromProfile(ProfileSource source) {
        if (this.currentSource == null) {
            this.currentSource = new UploadSource();
        }
        this.currentSource.source = 1;
        // The view model converts the server state into the numbers that updatePreview and
        // updateButton switch on.
        this.currentSource.state = viewModel.checkSourceState(source.state);
        this.currentSource.fileKey = source.fileKey;
        if (this.currentSource.errorInfo == null) {
            this.currentSource.errorInfo = new ErrorInfo();
        }
        this.currentSource.errorInfo.message = source.reason;
        if (this.currentSource.galleryImage == null) {
            this.currentSource.galleryImage = new GalleryImage();
        }
        this.currentSource.galleryImage.uri = source.imageUrl;
    }

    /**
     * Returns this so creation and callback assignment can be chained; the reference is cleared
     * again in onDestroy.
     */
    public UploadHeadFragment setTrainCallback(StepNavigator callback) {
        this.trainCallback = callback;
        return this;
    }

    /**
     * Needs the view to exist, as it touches binding at once; a null image is ignored.
     */
    public void uploadImage(GalleryImage image) {
        if (image == null) {
            return;
        }
        binding.vUploadedImage.setVisibility(View.VISIBLE);
        binding.vCover.setVisibility(View.VISIBLE);
        startRotateAnimation(binding.ivLoading);
        currentSource = new UploadSource();
        currentSource.source = 2;
        currentSource.state = 2;
        currentSource.file = new File(image.filePath);
        // The fileKey is the current time in milliseconds, and later state maps are looked up by
        // it in onStateUpdated.
        currentSource.fileKey = String.valueOf(System.currentTimeMillis());
        currentSource.uploadProgress = new UploadProgress();
        currentSource.galleryImage = image;
        updateButton(currentSource);
        binding.svRoot.fullScroll(View.FOCUS_DOWN);
        loadPreview(Uri.parse(image.uri));
        // The ApiClientFactory.enableLogging flag selects which view-model upload path sends the
        // file; both get the same source, profile and FRONTAL type.
        if (ApiClientFactory.enableLogging) {
            viewModel.uploadProfileSourceByCos(currentSource, profileId, "FRONTAL");
        } else {
            viewModel.uploadProfileSource(currentSource, profileId, "FRONTAL");
        }
    }

    /**
     * observeViewModel must create the view model here, before onViewCreated calls sourceData on
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HmLog.logI(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        observeViewModel();
        initData();
        registerGalleryLauncher();
        registerCameraLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HmLog.logI(TAG, "onCreateView");
        binding = LayoutUploadHeadBinding.inflate(inflater, container, false);
        setupClickListeners();
        return binding.getRoot();
    }

    /**
     * Stops state polling and drops the callback so the fragment no longer holds a reference to
     * its host's navigator.
     */
    @Override
    public void onDestroy() {
        HmLog.logI(TAG, "onDestroy");
        super.onDestroy();
        viewModel.stopSourceStateCheckTask();
        trainCallback = null;
    }

    @Override
    public void onStart() {
        HmLog.logI(TAG, "onStart");
        super.onStart();
    }

    /**
     * Runs on every view creation, loading the profile's existing FRONTAL sources into
     * onSourceLoaded.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.sourceData(profileId, "FRONTAL");
    }

    /**
     * Passes the caller's intent through unchanged and reads the returned list of images.
     */
    public static class GallerySelectContract extends ActivityResultContract<Intent, List<GalleryImage>> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            HmLog.logI(TAG, "parse result...");
            List<GalleryImage> images = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Serializable serializable = intent.getSerializableExtra("select_images");
                if (serializable instanceof List) {
                    images = (List<GalleryImage>) serializable;
                }
            }
            HmLog.logI(TAG, "complete parse result...");
            return images;
        }
    }
}
