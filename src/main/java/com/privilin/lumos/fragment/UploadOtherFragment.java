/*
 * Runs the photo-upload step for a profile. The user adds pictures from the camera or the gallery,
 * and they show as UploadSource tiles in a grid adapter. UploadOtherViewMode queues them and
 * uploads them, then polls their server state until the adapter reports all of them uploaded,
 * after which a training request can be sent. onViewCreated attaches LiveData observers and loads
 * the server's current sources. Upload, progress, failure, delete and state-check results come
 * back through those observers and change the tiles in place. Each change then calls
 * updateButtonState, which sets the add label and the dual-purpose submit button.
 */
package com.privilin.lumos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.CameraActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.SimplePictureBrowseActivity;
import com.privilin.lumos.adapter.CreateProfileUploadAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.databinding.LayoutUploadBodyBinding;
import com.privilin.lumos.databinding.LayoutUploadBodyExampleItemBinding;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileSourceChoiceDialog;
import com.privilin.lumos.dialog.ProfileTrainedDialog;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.UploadOtherViewMode;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadOtherFragment extends BaseFragment implements StepFragmentCallback {
  private static final String ARG_PROFILE_ID = "profile_id";
  private static final String ARG_KEY_EXTRA = "key_extra";
  private static final String ARG_KEY_SOURCE = "key_source";
  private static final int DEFAULT_MAX_SOURCES_PRIVATE = 9;
  private static final int DEFAULT_SOURCE_TYPE = 1;

  public static final String TAG = UploadOtherFragment.class.getSimpleName();

  /**
   * Fallback limit while profileConfig is null. It is also the fixed maximum handed to the camera,
   * the gallery minimum fallback and the queue trigger count.
   */
  public static final int DEFAULT_MAX_SOURCES = 9;
  public static final int SOURCE_TYPE_SINGLE = 0x01;
  public static final int SOURCE_TYPE_MULTI = 0x02;
  private static final int SOURCE_TYPE_EXTRA = 0x02;

  private LayoutUploadBodyBinding binding;
  private UploadOtherViewMode viewModel;

  private ActivityResultLauncher<Intent> galleryLauncher, cameraLauncher, trainLauncher;
  private CreateProfileUploadAdapter uploadAdapter;

  private LoadingDialog loadingDialog;
  private ProfileTrainedDialog trainedDialog;

  /**
   * Stays -1 when the arguments carry no id. It is sent with every upload, state, delete-free and
   * training call.
   */
  private long profileId = -1;
  private CreateProfileExtra createExtra;
  private int sourceType = DEFAULT_SOURCE_TYPE;
  /**
   * Null until onProfileConfigLoaded runs. Every reader falls back to DEFAULT_MAX_SOURCES until
   * then, and once loaded it is never null again.
   */
  private ProfileConfig profileConfig;
  private StepNavigator listener;

  /**
   * The visible progress overlay doubles as a busy flag: isLoadingVisible blocks tile taps while
   * it shows. The early return keeps a second call from restarting the spinner. An attached
   * RotateAnimation is reused, and the animation resource is loaded only when none is attached.
   */
  private void showLoadingAnimation() {
    if (binding.vProgress.getVisibility() == View.VISIBLE) {
      return;
    }
    binding.vProgress.setVisibility(View.VISIBLE);
    final Animation animation = binding.ivLoading.getAnimation();
    if (animation instanceof RotateAnimation) {
      if (!animation.hasStarted()) {
        animation.start();
      }
      return;
    }
    final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
    binding.ivLoading.startAnimation(anim);
  }

  private void showRefreshing() {
    showLoadingDialog(R.string.refreshing);
  }

  /**
   * Each call builds a new dialog and overwrites the field, so dismissLoadingDialog only closes
   * the most recent one.
   */
  private void showLoadingDialog(int msg) {
    loadingDialog = new LoadingDialog(mContext);
    loadingDialog.setMessage(getString(msg));
    getLifecycle().addObserver(loadingDialog);
    loadingDialog.show();
  }

  /**
   * The first choice opens the camera and the second opens the gallery; cancelling does nothing.
   */
  private void showSourceChoiceDialog() {
    ProfileSourceChoiceDialog dialog = new ProfileSourceChoiceDialog(mContext);
    getLifecycle().addObserver(dialog);
    dialog.setListener(new ProfileSourceChoiceDialog.SourceChoiceListener() {
      @Override
      public void onFirstChoice() {
        viewModel.report("B1001-406");
        launchCameraCapture();
      }

      @Override
      public void onSecondChoice() {
        viewModel.report("B1001-407");
        launchGallerySelect();
      }

      @Override
      public void onCancel() {
      }
    });
    dialog.show();
  }

  private void launchCameraCapture() {
    // The current tile count tells the camera how many slots are already filled. Its upper bound
    // is always DEFAULT_MAX_SOURCES, even when the config sets a different maximum.
    int alreadySize = uploadAdapter.getData().size();
    cameraLauncher.launch(
        CameraActivity.buildStartIntent(mContext, alreadySize, DEFAULT_MAX_SOURCES, profileId));
  }

  private void launchGallerySelect() {
    int minSize = profileConfig != null ? profileConfig.sourceImageMinNumOfOther : DEFAULT_MAX_SOURCES;
    int maxSize = profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_MAX_SOURCES;
    // Only the remaining slots are offered. For example, a configured maximum of 9 with 4 tiles
    // already present lets the gallery return at most 5.
    int size = maxSize - uploadAdapter.getData().size();
    Intent intent =
        GallerySelectActivity.newIntentWithSource(mContext, minSize, size, 1);
    galleryLauncher.launch(intent);
  }

  /**
   * The tag set here chooses the action in onSubmitButtonClick: "0" trains and "1" clears finished
   * items. The first check falls back to DEFAULT_MAX_SOURCES until onProfileConfigLoaded has
   * run.
   */
  private void updateButtonState() {
    // The training state needs the uploaded count to equal the maximum exactly. For example, 9 of
    // 9 uploaded shows the create text; 8 uploaded plus one error shows the clear button instead.
    if (uploadAdapter.countUploaded() == (profileConfig != null
        ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_MAX_SOURCES)) {
      binding.tvCreateProfile.setVisibility(View.VISIBLE);
      binding.tvCreateProfile.setTag("0");
      binding.tvCreateProfile.setEnabled(true);
      binding.tvCreateProfile.setText(R.string.create_profile_to_create);
      binding.tvCreateProfile.setTextColor(getResources().getColor(R.color.color_010101));
      binding.tvUploadImages.setVisibility(View.GONE);
    } else if (uploadAdapter.countFinished() > 0) {
      binding.tvCreateProfile.setVisibility(View.VISIBLE);
      binding.tvCreateProfile.setTag("1");
      binding.tvCreateProfile.setEnabled(true);
      binding.tvCreateProfile.setText(R.string.clear_error_images);
      binding.tvCreateProfile.setTextColor(getResources().getColor(R.color.color_FF6464));
      binding.tvUploadImages.setVisibility(View.VISIBLE);
    } else {
      binding.tvUploadImages.setVisibility(View.VISIBLE);
      binding.tvCreateProfile.setVisibility(View.GONE);
    }

    // The label is rebuilt on every call by resetting the text and then appending the count. For
    // example, 4 tiles with a maximum of 9 gives "(4/9)". Failed tiles count too, and adding is
    // disabled only when the count equals the maximum.
    binding.tvUploadImages.setText(R.string.create_profile_upload_images);
    int uploadedSize = uploadAdapter.getData().size();
    int max = profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_MAX_SOURCES;
    binding.tvUploadImages.append("(" + uploadedSize + "/" + max + ")");
    binding.tvUploadImages.setEnabled(uploadedSize != max);
  }

  /**
   * The delete-fail cache is cleared even when the grid is already empty. The queue is emptied
   * before the in-flight uploads are cancelled. Only items in state 2, the state set when an
   * upload starts or reports progress, are cancelled. The grid is emptied last.
   */
  private void cancelPendingUploads() {
    viewModel.clearSourceDeleteFailCache();
    if (uploadAdapter == null || uploadAdapter.getData().size() == 0) {
      return;
    }
    viewModel.clearQueue();
    for (UploadSource source : uploadAdapter.getData()) {
      if (source.state == 2) {
        viewModel.cancelUploadSources(source.fileKey);
      }
    }
    uploadAdapter.clear();
  }

  public static UploadOtherFragment newInstance(long profileId) {
    return newInstance(profileId, DEFAULT_SOURCE_TYPE, null);
  }

  /**
   * A null extra is stored as is; initData later keeps only a CreateProfileExtra and otherwise
   * leaves createExtra null.
   */
  public static UploadOtherFragment newInstance(long profileId, int type, CreateProfileExtra extra) {
    Bundle arguments = new Bundle();
    arguments.putLong(ARG_PROFILE_ID, profileId);
    arguments.putInt(ARG_KEY_SOURCE, type);
    arguments.putSerializable(ARG_KEY_EXTRA, extra);
    UploadOtherFragment fragment = new UploadOtherFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * The dialog cannot be dismissed by back or by an outside touch, so its confirm button is the
   * only way out, and that closes the host activity.
   */
  private ProfileTrainedDialog createTrainedDialog() {
    trainedDialog = new ProfileTrainedDialog(mContext);
    trainedDialog.setCanceledOnTouchOutside(false);
    trainedDialog.setCancelable(false);
    trainedDialog.setMessage(R.string.dialog_default_confirm, this::onTrainedDialogConfirm);
    return trainedDialog;
  }

  /**
   * Runs from onCreateView, before the view model exists. The config is normally still null here,
   * so the initial label shows the default maximum.
   */
  private void initRecyclerViews() {
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
    binding.rvUploadExample.setLayoutManager(gridLayoutManager);
    binding.rvUploadExample.setAdapter(new UploadExampleAdapter());

    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
    binding.rv.setLayoutManager(layoutManager);
    // Progress updates call notifyItemChanged many times. Turning off change animations and their
    // duration stops each tile from cross-fading on every update.
    RecyclerView.ItemAnimator itemAnimator = binding.rv.getItemAnimator();
    if (itemAnimator instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    if (itemAnimator != null) {
      itemAnimator.setChangeDuration(0L);
    }

    uploadAdapter = new CreateProfileUploadAdapter(mContext);
    uploadAdapter.setListener(new CreateProfileUploadAdapter.UploadListener() {
      @Override
      public void onRetry(int index, UploadSource entity) {
        HmLog.logI(TAG,
            "picture Del position = " + index + "; filekey = " + entity.fileKey);
        if (deleting) {
          HmLog.logW(TAG, "picture deleting , wait , index = " + index);
          return;
        }
        deleting = true;
        showLoadingAnimation();
        // An upload still in flight is cancelled before the server delete is requested.
        if(entity.state == 2){
          viewModel.cancelUploadSources(entity.fileKey);
        }
        viewModel.deleteUploadSource(entity.fileKey);
      }

      @Override
      public void onItemAction(int position, UploadSource source) {
        // Taps are ignored while a delete is running. A null source opens the same camera/gallery
        // choice as the add button.
        if(isLoadingVisible()){
          return;
        }
        if (source == null) {
          showSourceChoiceDialog();
          return;
        }
        // The browser gets every tile's URI so it can swipe through all of them, starting at the
        // tapped position.
        ArrayList<Image> images = new ArrayList<>();
        for (String uri : uploadAdapter.getImageUris()) {
          Image image = new Image();
          image.url = uri;
          images.add(image);
        }
        Intent intent = SimplePictureBrowseActivity.createIntent(mContext, images, position);
        View v = binding.rv.getLayoutManager().findViewByPosition(position);
        // The shared-element transition needs API 22 or later and a laid-out view for the tile;
        // otherwise the browser starts without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && v != null) {
          ActivityOptionsCompat options =
              ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, v,
                  source.galleryImage.uri);
          startActivity(intent, options.toBundle());
        } else {
          startActivity(intent);
        }
      }
    });
    binding.rv.setAdapter(uploadAdapter);
    binding.tvUploadImages.setOnClickListener(this::onAddButtonClick);

    binding.tvCreateProfile.setVisibility(View.GONE);
    binding.tvCreateProfile.setOnClickListener(this::onSubmitButtonClick);
    int max = profileConfig != null ? profileConfig.sourceImageMaxNumOfOther : DEFAULT_MAX_SOURCES;
    binding.tvUploadImages.append("(0/" + max + ")");
  }

  private void bindViewModel() {
    // create() on the factory builds a new instance on each call, so every view creation gets its
    // own view model.
    viewModel = getDefaultViewModelProviderFactory().create(UploadOtherViewMode.class);

    // The observers are bound to the view lifecycle, so they detach when the view is destroyed and
    // are attached again by the next onViewCreated.
    viewModel.getProfileConfigLiveData()
        .observe(getViewLifecycleOwner(), this::onProfileConfigLoaded);
    viewModel.getSourceLiveData()
        .observe(getViewLifecycleOwner(), this::onSourcesLoaded);
    viewModel.getUploadTriggerLiveData()
        .observe(getViewLifecycleOwner(), this::onUploadTriggered);
    viewModel.getSourceUploadLiveData()
        .observe(getViewLifecycleOwner(), this::onSourceUploaded);
    viewModel.getSourceUploadFailLiveData()
        .observe(getViewLifecycleOwner(), this::onUploadFailed);
    viewModel.getUploadProgressLiveData()
        .observe(getViewLifecycleOwner(), this::onUploadProgress);
    viewModel.getUpdateStateLiveData()
        .observe(getViewLifecycleOwner(), this::onSourceStatesUpdated);
    viewModel.getCheckStateLiveData()
        .observe(getViewLifecycleOwner(), this::requestSourceState);
    viewModel.getTrainLiveData()
        .observe(getViewLifecycleOwner(), this::onTrainSuccess);
    viewModel.getTrainFailLiveData()
        .observe(getViewLifecycleOwner(), this::onTrainFailed);
    viewModel.getPaymentLiveData()
        .observe(getViewLifecycleOwner(), this::onPaymentRequired);
    viewModel.getSourceDeleteLiveData()
        .observe(getViewLifecycleOwner(), this::onSourceDeleted);
    viewModel.getSourceDeleteErrorLiveData()
        .observe(getViewLifecycleOwner(), this::onSourceDeleteError);
    viewModel.getRedundantSourceCleanLiveData()
        .observe(getViewLifecycleOwner(), this::onPendingSourcesReady);

    // The config result is handled in onProfileConfigLoaded, which also sets how many queue
    // triggers the view model allows.
    viewModel.profileConfig();
  }

  /**
   * Reconciles the server's state list with the grid. Server keys missing from the grid are
   * collected as deleted. Grid items the server did not report stay in the map as leftovers. For
   * example, grid {a,b,c} and server {a,d} give valid [a], deleted [d] and leftovers [b,c]. Only
   * matched records are returned for state updates.
   */
  private List<ProfileSource> filterSyncedSources(List<ProfileSource> _newSources) {
    HmLog.logI(TAG, "data sync check ...");
    List<ProfileSource> newSources = new ArrayList<>(_newSources);
    List<UploadSource> oldSources = uploadAdapter.getData();
    List<ProfileSource> validSources = new ArrayList<>();
    Map<String, UploadSource> map = new HashMap<>();
    for (UploadSource source : oldSources) {
      map.put(source.fileKey, source);
    }
    List<String> deletedSources = new ArrayList<>();
    for (ProfileSource newSource : newSources) {
      if (!map.containsKey(newSource.fileKey)) {
        deletedSources.add(newSource.fileKey);
        continue;
      }

      map.remove(newSource.fileKey);
      validSources.add(newSource);
    }
    // Cleanup is requested only when some server record has no tile. Leftovers are passed as null
    // when every tile was matched. The view model's answer reaches onPendingSourcesReady, which
    // queues those items again.
    if (!deletedSources.isEmpty()) {
      //进入数据清理流程
      HmLog.logI(TAG, "delete redundant data...");
      List<UploadSource> singeSources = !map.isEmpty() ? new ArrayList<>(map.values()) : null;
      viewModel.cleanRedundantSource(deletedSources, singeSources);
    }
    return validSources;
  }

  /**
   * Mirrors showLoadingAnimation: it returns early when the overlay is already hidden, and it
   * cancels and detaches the spinner so it stops drawing.
   */
  private void hideLoadingAnimation() {
    if (binding.vProgress.getVisibility() == View.GONE) {
      return;
    }
    binding.vProgress.setVisibility(View.GONE);
    final Animation animation = binding.ivLoading.getAnimation();
    if (animation == null) {
      return;
    }

    animation.cancel();
    binding.ivLoading.clearAnimation();
  }

  private void dismissLoadingDialog() {
    if (loadingDialog == null) return;
    loadingDialog.dismiss();
  }

  /**
   * Guards onRetry against overlapping deletes; it is reset only by the delete result handlers.
   */
  private boolean deleting = false;

  private boolean isLoadingVisible() {
    return binding.vProgress.getVisibility() == View.VISIBLE;
  }

  private void scrollToTop() {
    binding.nsPhotoContent.fullScroll(View.FOCUS_UP);
  }


  private void onTrainedDialogConfirm(DialogInterface dialog, int which) {
    viewModel.report("B1001-409");
    getActivity().finish();
  }

  /**
   * Passes the prepared intent through unchanged. The result is the list stored under
   * "select_images" only for RESULT_OK when that extra is a List; otherwise it is null, which the
   * result handler ignores.
   */
  public static class GalleryPickContract extends ActivityResultContract<Intent, List<GalleryImage>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent intent) {
      return intent;
    }

    @Override
    public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
      if (resultCode == Activity.RESULT_OK) {
        Serializable s = intent.getSerializableExtra("select_images");
        if (s instanceof List) {
          return (List<GalleryImage>) s;
        }
      }
      return null;
    }
  }

  /**
   * Reduces any result to whether the launched screen returned RESULT_OK.
   */
  public static class ResultOkContract extends ActivityResultContract<Intent, Boolean> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent intent) {
      return intent;
    }

    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
      return resultCode == Activity.RESULT_OK;
    }
  }

  private void registerCameraLauncher() {

    // Camera results go through UploadHeadFragment.GallerySelectContract into onGalleryResult.
    cameraLauncher = registerForActivityResult(new UploadHeadFragment.GallerySelectContract(), this::onGalleryResult);
  }

  private void onAddButtonClick(View v) {
    showSourceChoiceDialog();
  }

  /**
   * The tag comes from updateButtonState. "1" clears the error tiles, and any other tag shows the
   * refresh dialog and requests training. The outcome arrives in onTrainSuccess, onTrainFailed or
   * onPaymentRequired.
   */
  private void onSubmitButtonClick(View v) {
    if (!v.isEnabled()) {
      return;
    }
    final String state = v.getTag().toString();
    if ("1".equals(state)) {
      //清理错误图
      viewModel.report("B1001-304");
      cleanErrorSources();
    } else {
      showRefreshing();
      viewModel.trainPro(profileId);
    }
  }

  /**
   * Tiles are removed locally first, and their keys then go to the view model. When the grid ends
   * up empty, the scroll to the top is posted so it runs after the layout change.
   */
  private void cleanErrorSources() {
    List<String> cleaned = uploadAdapter.removeFinishedAndGetKeys();
    if (cleaned == null || cleaned.isEmpty()) {
      return;
    }
    viewModel.cleanErrorSource(cleaned);
    updateButtonState();
    if (uploadAdapter.getData().size() == 0) {
      binding.nsPhotoContent.post(this::scrollToTop);
    }
  }

  private void registerGalleryLauncher() {
    // Gallery picks are delivered to onCameraResult.
    galleryLauncher =
        registerForActivityResult(new GalleryPickContract(), this::onCameraResult);
  }

  private void registerTrainLauncher() {
    // The result retrains only when the launched screen returns RESULT_OK.
    trainLauncher = registerForActivityResult(new ResultOkContract(), this::onTrainConfirmed);
  }

  /**
   * Missing arguments leave the defaults in place: profile id -1, source type 1 and no extra.
   */
  private void initData() {
    final Bundle arguments = getArguments();
    if (arguments != null) {
      profileId = arguments.getLong(ARG_PROFILE_ID, -1L);
      sourceType = arguments.getInt(ARG_KEY_SOURCE, DEFAULT_SOURCE_TYPE);
      final Serializable serializable = arguments.getSerializable(ARG_KEY_EXTRA);
      createExtra = serializable instanceof CreateProfileExtra ? (CreateProfileExtra) serializable : null;
    }
  }

  private void scrollToTopAfterLoad() {
    binding.nsPhotoContent.fullScroll(View.FOCUS_UP);
  }

  private void scrollToBottom() {
    binding.nsPhotoContent.fullScroll(View.FOCUS_DOWN);
  }

  /**
   * Receives camera captures. After 100 ms it wraps the images, hands them to the adapter, queues
   * and triggers their upload and refreshes the buttons. The scroll is posted again so it runs
   * after the new tiles lay out.
   */
  private void onGalleryResult(List<GalleryImage> images) {
    if (images == null || images.isEmpty()) {
      return;
    }
    binding.getRoot().postDelayed(new Runnable() {

      private void scrollDown() {
        binding.nsPhotoContent.fullScroll(View.FOCUS_DOWN);
      }

      @Override
      public void run() {
        binding.nsPhotoContent.post(this::scrollDown);
        binding.vUpload.setVisibility(View.VISIBLE);

        List<UploadSource> sources = viewModel.wrapData(images);
        uploadAdapter.setData(sources);

        viewModel.pushUploadQueue(sources);
        viewModel.triggerUploadQueue();
        updateButtonState();
      }
    }, 100L);
  }

  /**
   * The payload is ignored; each signal asks for the state of this profile's "OTHER" sources, and
   * the answer reaches onSourceStatesUpdated.
   */
  private void requestSourceState(String _ignore) {
    viewModel.uploadSourceState(profileId, "OTHER");
  }

  /**
   * The purchase screen opens only when the host is a BaseActivity; with any other host the dialog
   * is simply dismissed.
   */
  private void onPaymentRequired(int code) {
    dismissLoadingDialog();
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).getPayLauncher(this::onPayResult)
          .launch(VipBuyActivity.getStartIntent(mContext));
    }
  }

  private void onPayResult(Integer result) {
    // -1 marks a cancelled payment
    if (result == -1) {
      HmLog.logI(TAG, "user cancel pay for train");
      return;
    }
    // Any result other than -1 shows the refresh dialog and repeats the training request.
    showRefreshing();
    HmLog.logI(TAG, "user pay success and train");
    viewModel.trainPro(profileId);
  }

  /**
   * Same flow as onGalleryResult, with one added report. It handles gallery picks.
   */
  private void onCameraResult(List<GalleryImage> images) {
    if (images == null || images.isEmpty()) {
      return;
    }
    binding.getRoot().postDelayed(new Runnable() {
      private void scrollDown() {
        binding.nsPhotoContent.fullScroll(View.FOCUS_DOWN);
      }

      @Override
      public void run() {
        binding.nsPhotoContent.post(this::scrollDown);
        viewModel.report("B1001-305");
        binding.vUpload.setVisibility(View.VISIBLE);

        List<UploadSource> sources = viewModel.wrapData(images);
        uploadAdapter.setData(sources);

        viewModel.pushUploadQueue(sources);
        viewModel.triggerUploadQueue();
        updateButtonState();
      }
    }, 100L);
  }

  private void onProfileConfigLoaded(ProfileConfig config) {
    // A null config is replaced by a default ProfileConfig, so later reads take that class's field
    // defaults. The trigger count is always DEFAULT_MAX_SOURCES, whatever the config says.
    profileConfig = config != null ? config : new ProfileConfig();
    viewModel.setQueueTriggerTimes(DEFAULT_MAX_SOURCES);
  }

  private void onTrainConfirmed(Boolean result) {
    if (!result) {
      return;
    }
    viewModel.trainPro(profileId);
  }

  private void onUploadProgress(UploadProgress progress) {
    // The progress position is used directly as an adapter index; when getItem returns null the
    // update is dropped.
    UploadSource source = uploadAdapter.getItem(progress.position);
    if (source == null) {
      return;
    }
    source.state = 2;
    source.uploadProgress.total = progress.total;
    source.uploadProgress.progress = progress.progress;
    uploadAdapter.notifyItemChanged(progress.position, source);
  }

  /**
   * Receives the leftover tiles from cleanRedundantSource and puts them back in the upload queue.
   */
  private void onPendingSourcesReady(List<UploadSource> sources) {
    if (sources == null || sources.isEmpty()) {
      return;
    }
    HmLog.logI(TAG, "upload data...");
    viewModel.pushUploadQueue(sources);
    viewModel.triggerUploadQueue();
  }

  /**
   * An empty or null server list leaves the grid as it is and scrolls to the top. Otherwise the
   * server records are wrapped as tiles and shown, and the view scrolls to the bottom.
   */
  private void onSourcesLoaded(List<ProfileSource> sources) {
    dismissLoadingDialog();
    if (sources == null || sources.isEmpty()) {
      binding.nsPhotoContent.post(this::scrollToTopAfterLoad);
      return;
    }
    List<UploadSource> uploadSources = viewModel.wrapSource(sources);
    uploadAdapter.setData(uploadSources);
    updateButtonState();
    binding.nsPhotoContent.post(this::scrollToBottom);
  }

  private void onSourceDeleteError(String _ignore) {
    hideLoadingAnimation();
    deleting = false;
    Toast.makeText(getContext(), getString(R.string.photo_del_error), Toast.LENGTH_SHORT).show();
  }

  /**
   * The tile is removed and taken off the upload queue only when removeAt succeeds. After 80 ms
   * the overlay is hidden, the delete lock is released and every remaining tile is rebound, so
   * their positions match the shortened list.
   */
  private void onSourceDeleted(String filekey) {
    int index = uploadAdapter.indexOfKey(filekey);
    HmLog.logI(TAG,
        "onSourceDelSuccess  filekey = " + filekey + "; position = " + index);
    UploadSource deletedSource = uploadAdapter.getItem(index);
    if (uploadAdapter.removeAt(index)) {
      uploadAdapter.notifyItemRemoved(index);
      viewModel.popUploadQueue(deletedSource);
      updateButtonState();
    }
    binding.rv.postDelayed(new Runnable() {
      @Override
      public void run() {
        hideLoadingAnimation();
        deleting = false;
        if (uploadAdapter != null && !uploadAdapter.getData().isEmpty()) {
          uploadAdapter.notifyDataSetChanged();
        }
      }
    }, 80L);
  }

  private void onSourceStatesUpdated(List<ProfileSource> _sources) {
    //过滤已删除照片
    List<ProfileSource> sources = filterSyncedSources(_sources);

    for (ProfileSource ps : sources) {
      int index = uploadAdapter.indexOfKey(ps.fileKey);
      // indexOfKey returns -1 when the key has no tile.
      if (index <= -1) {
        continue;
      }
      UploadSource us = uploadAdapter.getItem(index);
      if (us == null) {
        continue;
      }
      // The view model maps the server state to a tile state. A tile is redrawn only when that
      // state changes. State 5 also copies the server reason into the tile's errorInfo, creating
      // it if absent.
      int status = viewModel.checkSourceState(ps.state);
      if (us.state != status) {
        us.state = status;
        if (status == 5) {
          viewModel.report("B1001-202", ps.reason);
          if (us.errorInfo == null) {
            us.errorInfo = new ErrorInfo();
          }
          us.errorInfo.message = ps.reason;
        }
        uploadAdapter.notifyItemChanged(index, us);
      }
    }
    // Once every tile is uploaded, all tiles are redrawn and polling stops; until then the check
    // task keeps sending updates.
    if (uploadAdapter.allUploaded()) {
      HmLog.logI(TAG, "stop check upload source status...");
      uploadAdapter.notifyItemRangeChanged(0, uploadAdapter.getItemCount());
      viewModel.stopSourceStateCheckTask();
    }
    updateButtonState();
  }

  private void onTrainSuccess(String _ignore) {
    dismissLoadingDialog();
    viewModel.report("B1001-306", "1");
    // The dialog is built in onCreate, so it exists here, and its confirm button finishes the
    // activity.
    if (trainedDialog != null) {
      viewModel.report("B1001-408");
      trainedDialog.show();
    }
  }

  private void onTrainFailed(ErrorInfo errorInfo) {
    dismissLoadingDialog();
    viewModel.report("B1001-306", "0", errorInfo.message);
    // The toast uses the application context, so it does not depend on the fragment still being
    // attached.
    Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Marks the tile with state 6 and pops it from the queue. Triggering the queue afterwards keeps
   * one failure from stalling the remaining uploads.
   */
  private void onUploadFailed(String fileKey) {
    int index = uploadAdapter.indexOfKey(fileKey);
    HmLog.logI(TAG, "onUploadFail: " + index);
    UploadSource source = uploadAdapter.getItem(index);
    if (source == null) {
      return;
    }
    source.state = 6;
    uploadAdapter.notifyItemChanged(index, source);
    updateButtonState();
    viewModel.popUploadQueue(source);
    viewModel.triggerUploadQueue();
  }

  /**
   * Receives the next batch from the queue. Each item records its current adapter index, is marked
   * state 2 and starts uploading. The ApiClientFactory.enableLogging flag chooses between the two
   * upload calls.
   */
  private void onUploadTriggered(List<UploadSource> sources) {
    HmLog.logI(TAG, "onUploadTrigger size = " + sources.size());
    for (UploadSource us : sources) {
      int index = uploadAdapter.indexOfKey(us.fileKey);
      us.position = index;
      us.state = 2;
      uploadAdapter.notifyItemChanged(index, us);
      if (ApiClientFactory.enableLogging) {
        viewModel.uploadProfileSourceByCos(us, profileId, "OTHER");
      } else {
        viewModel.uploadProfileSource(us, profileId, "OTHER");
      }
    }
  }

  private void onSourceUploaded(String fileKey) {
    // Polling starts on every success, even when the tile was deleted meanwhile. The tile is then
    // set to state 3 and popped, and the next queued item is triggered.
    viewModel.startSourceStateCheckTask();
    int index = uploadAdapter.indexOfKey(fileKey);
    if (index == -1) {
      return;
    }
    UploadSource source = uploadAdapter.getItem(index);
    if (source == null) {
      return;
    }
    source.state = 3;
    uploadAdapter.notifyItemChanged(index, source);
    viewModel.popUploadQueue(source);
    viewModel.triggerUploadQueue();
  }

  /**
   * Returns this so the call can be chained after newInstance.
   */
  public UploadOtherFragment setListener(StepNavigator listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Leaving the step drops the queue, cancels in-flight uploads and empties the grid.
   */
  public void onBackPressed() {
    cancelPendingUploads();
  }

  /**
   * Result launchers must be registered before the fragment is started, so all three are set up
   * here. The trained dialog is created here too, so onTrainSuccess can show it.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    getLifecycle().addObserver(createTrainedDialog());
    registerGalleryLauncher();
    registerTrainLauncher();
    registerCameraLauncher();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = LayoutUploadBodyBinding.inflate(inflater, container, false);
    initRecyclerViews();
    return binding.getRoot();
  }

  /**
   * viewModel is null when no view was ever created, so it is checked before polling is stopped.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (viewModel != null) {
      viewModel.stopSourceStateCheckTask();
    }
  }

  @Override
  public void onFragmentReady() {

  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Hiding cancels uploads and clears the grid. Showing again reloads the server's sources
    // behind the refresh dialog.
    if (hidden) {
      cancelPendingUploads();
      hideLoadingAnimation();
    } else {
      showRefreshing();
      viewModel.remoteSourceData(profileId, "OTHER");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // bindViewModel must run first: it creates the view model used by the source request that
    // follows.
    bindViewModel();
    showRefreshing();
    viewModel.remoteSourceData(profileId, "OTHER");
  }

  /**
   * Shows three fixed example pictures with captions. The count comes from drawableIds and
   * titleIds is read at the same position, so both arrays must keep the same length and order.
   */
  public static class UploadExampleAdapter extends RecyclerView.Adapter<UploadExampleAdapter.VH> {

    private final int[] drawableIds = {
        R.mipmap.img_half_body, R.mipmap.img_face, R.mipmap.img_more_light_clothing
    };

    private final int[] titleIds = {
        R.string.create_profile_example_half_body,
        R.string.create_profile_example_face,
        R.string.create_profile_example_more_light_clothing
    };

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
      Glide.with(holder.binding.ivExample.getContext())
          .load(drawableIds[position])
          .into(holder.binding.ivExample);
      holder.binding.tvExample.setText(titleIds[position]);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LayoutUploadBodyExampleItemBinding binding = LayoutUploadBodyExampleItemBinding.inflate(
          LayoutInflater.from(parent.getContext()),
          parent, false);
      return new VH(binding);
    }

    @Override
    public int getItemCount() {
      return drawableIds.length;
    }

    public static class VH extends RecyclerView.ViewHolder {

      public LayoutUploadBodyExampleItemBinding binding;

      public VH(@NonNull LayoutUploadBodyExampleItemBinding itemView) {
        super(itemView.getRoot());
        binding = itemView;
      }
    }
  }
}
