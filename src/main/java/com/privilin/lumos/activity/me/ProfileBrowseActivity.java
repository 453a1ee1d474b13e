/*
 * Shows a profile's cover images full-screen in a ViewPager, entered and left through a
 * shared-element transition keyed by each image's url. onCreate reads the profile and browse extra
 * from the intent and wires the view model's live data to handlers. It then installs the adapter,
 * whose BrowseActionListener turns share, delete and save taps into view model calls. Results come
 * back through the live data handlers, which close the loading dialog and then toast, finish, or
 * open the share dialog once both share preloads have answered. On API 26, orientation requests
 * are dropped for translucent or floating windows, and each exit path removes the cached browse
 * data.
 */
package com.privilin.lumos.activity.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.ProfileBrowseAdapter;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileBrowseExtra;
import com.privilin.lumos.databinding.LayoutPhotoBrowseBinding;
import com.privilin.lumos.dialog.DeleteProfileDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.ProfileShareDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.ProfileBrowseViewMode;

import com.privilin.lumos.adapter.BrowseActionListener;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileBrowseActivity extends BaseActivity {

    private static final String TAG = "PhotoBrowseActivity";

    private LayoutPhotoBrowseBinding binding;

    /**
     * Key of the DataCache entry that clearProfileCache removes on the ways out of this screen.
     */
    public static final String EXTRA_PROFILE_BROWSE_DATA = "profile_browse_data";
    private static final String EXTRA_PROFILE_DATA = "profile_data";
    private static final String EXTRA_BROWSE_EXTRA = "extra";

    /**
     * Filled from profile.coverUris; after readIntentData it is an empty list rather than null,
     * even without an intent.
     */
    private ArrayList<Image> images;
    private Profile profile;
    private ProfileBrowseViewMode viewMode;

    private ProfileBrowseExtra browseExtra;

    private LoadingDialog loadingDialog;

    private DeleteProfileDialog deleteDialog;

    private ProfileBrowseAdapter adapter;

    /**
     * Image whose share was last requested; tryShowShareDialog reads its originUrl once the
     * preloads finish.
     */
    private Image currentImage;
    private String shareUrl;

    private static final int REQUEST_STORAGE_PERMISSION = 1;
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Stays 0 here, so the pager opens on the first cover image.
     */
    private int currentIndex = 0;

    /**
     * Preload state: -1 means waiting, 0 failed and 1 done; tryShowShareDialog resets it to -1
     * after each decision.
     */
    private int sharePhotoPreloaded = -1;

    /**
     * Uses the same three states for the second share preload; both flags must leave -1 before the
     * dialog decision is made.
     */
    private int shareMarkPreloaded = -1;

    /**
     * Receives the adapter's per-image actions; onExit only logs, while the others start dialogs
     * and view model work.
     */
    private BrowseActionListener<Image> browseListener = new BrowseActionListener<Image>() {

        @Override
        public void onExit(int current, Image image) {
            HmLog.logI(TAG, "exit browse");
        }

        @Override
        public void onShare(int current, Image image) {
            viewMode.report("B1001-307");
            showLoadingDialog(null);
            // The image is stored before the preload starts, so the dialog built later uses this
            // image's url.
            currentImage = image;
            viewMode.preloadShareSource(currentImage.originUrl);
        }

        @Override
        public void onDelete(int current, Image image) {
            showDeleteDialog(current);
        }

        @Override
        public void onSave(int current, Image image) {
            // Only the write permission is checked; when it is missing, both permissions are
            // requested and this tap saves nothing.
            if (ensureStoragePermission()) {
                showLoadingDialog(null);
                saveImage(image);
            }
        }
    };

    private boolean ensureStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
            return false;
        }
        return true;
    }

    private void tryShowShareDialog() {
        // Waits until both preloads have answered. For example, if the photo arrives as 1 while
        // the mark is still -1, nothing happens; when the mark then arrives as 0, the loading
        // dialog closes, both flags reset and the network error toast shows.
        if (sharePhotoPreloaded == -1 || shareMarkPreloaded == -1) {
            return;
        }
        dismissLoadingDialog();
        if (sharePhotoPreloaded == 0 || shareMarkPreloaded == 0) {
            sharePhotoPreloaded = -1;
            shareMarkPreloaded = -1;
            Toast.makeText(LumosApplication.getInstance(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing any earlier share dialog and adding to the back stack keeps a single share
        // dialog on screen and lets Back pop it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment previous = getSupportFragmentManager().findFragmentByTag("profile_share_dialog");
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.addToBackStack(null);
        boolean isPro = profile != null && profile.getGenerateStrategy() == 2;
        // shareUrl is whatever onShareUrlReady last stored; that live data is not tracked by the
        // two preload flags.
        ProfileShareDialog profileShareDialog = ProfileShareDialog.newInstance(currentImage.originUrl, shareUrl, viewMode.getInvitationCode(), isPro);
        profileShareDialog.show(transaction, "profile_share_dialog");
        sharePhotoPreloaded = -1;
        shareMarkPreloaded = -1;
    }

    private void clearProfileCache() {
        DataCache.getInstance().removeExtra(EXTRA_PROFILE_BROWSE_DATA);
    }

    private void showDeleteDialog(int position) {
        // The dialog is created once and tied to the lifecycle; the positive action is replaced on
        // each call, so it deletes the position passed this time.
        if (deleteDialog == null) {
            deleteDialog = new DeleteProfileDialog(mContext);
            getLifecycle().addObserver(deleteDialog);
        }
        deleteDialog.setTitleRes(R.string.delete_profile_tips);
        deleteDialog.setPositiveButtonRes(R.string.delete_profile_ok, (dialog, which) -> {
            showLoadingDialog(getString(R.string.deleting));
            // The outcome arrives through onDeleteSuccess or onDeleteFailed, and both close this
            // loading dialog.
            viewMode.delete(position, browseExtra.id);
        });
        deleteDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void observeViewModel() {
        // The view model is created here, before setupAdapter installs browseListener, because
        // each listener action except exit calls it.
        viewMode = createViewMode(ProfileBrowseViewMode.class);
        viewMode.getDeleteLiveData().observe(this, this::onDeleteSuccess);
        viewMode.getDeleteFailLiveData().observe(this, this::onDeleteFailed);
        viewMode.getSaveLiveData().observe(this, this::onSaveSuccess);
        viewMode.getSaveFailLiveData().observe(this, this::onSaveFailed);
        viewMode.getSharePhotoPreloadLiveData().observe(this, this::onSharePhotoPreloaded);
        viewMode.getShareMarkUrlLiveData().observe(this, this::onShareUrlReady);
        viewMode.getShareMarkPreloadLiveData().observe(this, this::onShareMarkPreloaded);
    }

    private void finishWithResult(boolean dataChanged) {
        Intent data = new Intent();
        // Callers read data_change as 1 after a successful delete, the only place this file calls
        // it.
        data.putExtra("data_change", dataChanged ? 1 : 0);
        setResult(RESULT_OK, data);
        finish();
    }

    private void onDeleteSuccess(Integer position) {
        dismissLoadingDialog();
        finishWithResult(true);
    }

    private void onDeleteFailed(ErrorInfo errorInfo) {
        dismissLoadingDialog();
        showErrorInfoToast(errorInfo);
    }

    /**
     * Each preload callback records 1 or 0 and then re-checks whether both are done, so either one
     * may arrive first.
     */
    private void onShareMarkPreloaded(boolean preload) {
        shareMarkPreloaded = preload ? 1 : 0;
        tryShowShareDialog();
    }

    private void onShareUrlReady(String url) {
        shareUrl = url;
    }

    private void onSharePhotoPreloaded(boolean preload) {
        sharePhotoPreloaded = preload ? 1 : 0;
        tryShowShareDialog();
    }

    private void onSaveFailed(ErrorInfo errorInfo) {
        dismissLoadingDialog();
        Toast.makeText(LumosApplication.getInstance(), getString(R.string.photo_browse_save_fail), Toast.LENGTH_SHORT).show();
    }

    private void onSaveSuccess(String url) {
        dismissLoadingDialog();
        Toast.makeText(LumosApplication.getInstance(), getString(R.string.photo_browse_save_success), Toast.LENGTH_SHORT).show();
    }

    private void saveImage(Image image) {
        viewMode.save(mContext, image.originUrl);
    }

    private void showLoadingDialog(String tips) {
        // A single loading dialog is reused; its message is replaced on each call, and Back or an
        // outside touch can cancel it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(tips);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private boolean isTranslucentOrFloating() {
        // Reads the platform's internal Window style attributes and passes them to the hidden
        // ActivityInfo.isTranslucentOrFloating; any reflection failure yields false, so the
        // orientation code then behaves as on other versions.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    // Resets the activity's fixed screen orientation through reflection
    private boolean unlockScreenOrientation() {
        // Writes -1, the unspecified orientation, into the activity's own ActivityInfo and returns
        // false if the field cannot be reached; onCreate ignores the result.
        boolean success = true;
        try {
            Field f = Activity.class.getDeclaredField("mActivityInfo");
            f.setAccessible(true);
            ActivityInfo o = (ActivityInfo) f.get(this);
            o.screenOrientation = -1;
            f.setAccessible(false);
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 only, a translucent or floating window drops the orientation request instead
        // of passing it to the base class.
        boolean shouldIntercept = Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating();
        if (shouldIntercept) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        boolean shouldIntercept = Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating();
        // Runs before super.onCreate so the stored orientation is already cleared when the base
        // onCreate runs.
        if (shouldIntercept) {
            unlockScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView((binding = LayoutPhotoBrowseBinding.inflate(LayoutInflater.from(mContext))).getRoot());
        // The enter transition is held back until it is started again.
        supportPostponeEnterTransition();
        // Order matters: the intent data and view model must exist before setupAdapter, and the
        // adapter must exist before the shared-element callback uses it.
        readIntentData();
        observeViewModel();
        setupAdapter();
        setupSharedElementCallback();
        setupPageListener();
    }

    private void readIntentData() {
        images = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Serializable profileSerializable = intent.getSerializableExtra(EXTRA_PROFILE_DATA);
        // The instanceof test fails for a missing extra, which leaves profile null and images
        // empty.
        if (profileSerializable instanceof Profile) {
            profile = (Profile) profileSerializable;
            if (profile != null) {
                images.addAll(profile.coverUris);
            }
        }
        Serializable browseExtraSerializable = intent.getSerializableExtra(EXTRA_BROWSE_EXTRA);
        if (browseExtraSerializable instanceof ProfileBrowseExtra) {
            // browseExtra stays null when the extra is absent; the delete confirmation reads its
            // id.
            browseExtra = (ProfileBrowseExtra) browseExtraSerializable;
        }
    }

    public static Intent createIntent(Context context, Profile profile, ProfileBrowseExtra browseExtra) {
        Intent intent = new Intent(context, ProfileBrowseActivity.class);
        intent.putExtra(EXTRA_PROFILE_DATA, profile);
        intent.putExtra(EXTRA_BROWSE_EXTRA, browseExtra);
        return intent;
    }

    private void setupPageListener() {
        // The params are copied once and reused on every scroll event.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, a 1080px screen and a 200px-wide spaceView at offset 0.5 with 540
                // offset pixels give a moveWidth of 100 and a start margin of 1080 - 540 - 100 =
                // 440.
                int moveWidth = (int) (binding.spaceView.getMeasuredWidth() * positionOffset);
                params.setMarginStart(DisplayUtil.screenWidth(mContext) - positionOffsetPixels - moveWidth);
                binding.spaceView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @TargetApi(21)
    private void setupSharedElementCallback() {
        setEnterSharedElementCallback(new SharedElementCallback() {

            private void refreshAdapter() {
                // needsRefresh is true only for the length of this notifyDataSetChanged call.
                adapter.setEnterPending();
                adapter.setNeedsRefresh(true);
                adapter.notifyDataSetChanged();
                adapter.setNeedsRefresh(false);
            }

            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                HmLog.logI("SharedElement", "onCaptureSharedElementSnapshot");
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }

            @Override
            public View onCreateSnapshotView(Context context, Parcelable snapshot) {
                HmLog.logI("SharedElement", "onCreateSnapshotView");
                return super.onCreateSnapshotView(context, snapshot);
            }

            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                HmLog.logI("SharedElement", "onMapSharedElements");
                // Remaps the transition name to the current page's url and view, so the visible
                // image animates even when the user has paged away from the first one.
                String name = images.get(binding.viewPager.getCurrentItem()).url;
                sharedElements.clear();
                sharedElements.put(name, adapter.getCurrentView());
            }

            @Override
            public void onRejectSharedElements(List<View> rejectedElements) {
                super.onRejectSharedElements(rejectedElements);
                HmLog.logI("SharedElement", "onRejectSharedElements");
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements,
                                           List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                HmLog.logI("SharedElement", "onSharedElementEnd");
                // Refreshes the adapter on the main thread 500 ms after the transition ends.
                new Handler(Looper.getMainLooper()).postDelayed(this::refreshAdapter, 500);
            }

            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements,
                                             List<View> sharedElementSnapshots) {
                super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
                HmLog.logI("SharedElement", "onSharedElementStart");
            }

            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements,
                                                OnSharedElementsReadyListener listener) {
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
                HmLog.logI("SharedElement", "onSharedElementsArrived");
            }
        });
    }

    private void setupAdapter() {
        // With no images, no adapter is set and the pager stays empty.
        if (images == null || images.isEmpty()) {
            return;
        }
        adapter = new ProfileBrowseAdapter(this, images);
        adapter.setSelectedPosition(currentIndex);
        adapter.setListener(browseListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void finish() {
        // The custom animation is applied right after finishing, and the cached browse data is
        // then removed.
        super.finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        clearProfileCache();
    }

    @Override
    public void onBackPressed() {
        // Sets the current page index as the result before finishing, so the caller receives the
        // page the user ended on; it calls the base class's supportFinishAfterTransition directly,
        // skipping this class's override, which repeats the same steps.
        clearProfileCache();
        Intent data = new Intent();
        data.putExtra("index", binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    @Override
    public void supportFinishAfterTransition() {
        // Gives the same result as onBackPressed, so a finish that goes through the transition
        // also reports the page index and clears the cache.
        clearProfileCache();
        Intent data = new Intent();
        data.putExtra("index", binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }
}
