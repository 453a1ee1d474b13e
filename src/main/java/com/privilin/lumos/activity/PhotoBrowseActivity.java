/*
 * Full-screen pager that shows generated photos and videos, one per page, and turns each page's
 * buttons into actions: generate again, upgrade a profile, share, delete, save, and request
 * similar photos. The starting list and profile ids come from DataCache, and paging values come
 * from the intent. Items are wrapped as PhotoBrowseData and handed to PhotoBrowseAdapter, and the
 * page listener fetches the next page near the end and merges it into the same list once scrolling
 * stops. Each action calls PhotoBrowseViewMode behind a loading dialog, and results come back
 * through the LiveData observers bound in observeViewModel, which close the dialog and show
 * toasts, dialogs or other screens. Deleting or merging rebuilds the adapter over the shared
 * photoBrowseDataList and sends a local broadcast, and finish, back press and
 * finish-after-transition all clear the DataCache entries.
 */
package com.privilin.lumos.activity;

import app.config.RuntimeFlags;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.CreateProfileActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.adapter.PhotoBrowseAdapter;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoMixExtra;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoShareExtra;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.CreateProfileExtra;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileUpgrade;
import com.privilin.lumos.databinding.LayoutPhotoBrowseBinding;
import com.privilin.lumos.dialog.CustomDialog;
import com.privilin.lumos.dialog.DeletePhotoDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.dialog.PhotoFamilyShareDialog;
import com.privilin.lumos.dialog.PhotoRubbingShareDialog;
import com.privilin.lumos.dialog.PhotoShareDialog;
import com.privilin.lumos.dialog.ProfileUpgradeChoiceDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.ToastUtils;
import com.privilin.lumos.viewmode.PhotoBrowseViewMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片浏览
 */
public class PhotoBrowseActivity extends BaseActivity {

    /**
     * Action of the local broadcast sent from onExit and onClose; the intent carries the pager's
     * current item under EXTRA_BROWSE_INDEX and the page's image id under KEY_BROWSE_DATA_ID.
     */
    public static final String ACTION_FINISH_BROWSE = "finish_browse";

    public static final String KEY_BROWSE_DATA_ID = "key_browse_data_id";
    /**
     * Action broadcast by reloadCachedData after a prefetched page has been merged into the pager.
     */
    public static final String ACTION_DATA_FOLLOW = "data_follow";
    public static final String KEY_CLICK_ITEM_TYPE = "key_click_item_type";
    public static final String ACTION_DATA_FOLLOW_PAGE_NUM = "data_follow_page_num";

    /**
     * Result extra read by the jump launcher's contract; a non-zero value makes onJumpResult
     * finish and open MainActivity. onUpgradeConfirm sets it to 1.
     */
    public static final String KEY_JUMP = "key_jump";
    public static final String EXTRA_BROWSE_INDEX = "browse_index";
    /**
     * DataCache key for the ArrayList of PhotoStream that readIntentData wraps into pages;
     * clearCaches removes it together with the two keys below.
     */
    public static final String KEY_PHOTO_BROWSE_DATA = "photo_browse_data";
    public static final String KEY_PROFILE_IDS = "profile_ids";
    public static final String KEY_SCENE_IDS = "scene_ids";
    /**
     * Report state values; onDragStateChanged sends STATE_OFF, so the text "2", as its state
     * argument.
     */
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 2;

    private static final String KEY_PHOTO_STREAM = "photo_stream";
    /**
     * Intent extra used both ways: readIntentData reads it as the starting page, and onBackPressed
     * and supportFinishAfterTransition hand back the current page under it.
     */
    private static final String KEY_INDEX = "index";
    private static final String KEY_PAGE_NUM = "page_num";
    private static final String KEY_FORM_ID = "form_id";
    private static final String KEY_COLLECTION_TYPE = "COLLECTION_TYPE";

    /**
     * Source codes for generateMoreLike; onMoreLikeAction passes SOURCE_ALTERNATE.
     */
    public final static int SOURCE_DEFAULT = 0;
    public final static int SOURCE_ALTERNATE = 1;

    private static final String TAG = "PhotoBrowseActivity";

    /**
     * Broadcast after a successful delete, both when the only remaining photo is deleted and when
     * the pager is rebuilt over the shorter list.
     */
    public static final String ACTION_REFRESH_DATA = "refresh_data";

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PhotoBrowseViewMode viewMode;

    private LayoutPhotoBrowseBinding binding;
    private PhotoBrowseAdapter adapter;
    /**
     * Every wrapped PhotoBrowseData observes this with the activity's lifecycle, so a value set
     * here overwrites the view type of every item at once.
     */
    private MutableLiveData<Integer> positionLiveData = new MutableLiveData<>();
    private boolean isVideo = false;
    private DeletePhotoDialog deleteDialog;
    private LoadingDialog loadingDialog;
    private ArrayList<Long> profileIds = new ArrayList<>();
    private ArrayList<Long> cachedProfileIds = new ArrayList<>();
    /**
     * List backing the adapter. readIntentData creates it, onPhotoDeleted shrinks it and
     * reloadCachedData grows it, and both of those build a new adapter over the same instance.
     */
    private ArrayList<PhotoBrowseData> photoBrowseDataList;
    /**
     * Next page fetched ahead of time. It waits here until the pager settles near the end, and
     * while it is non-empty loadMorePhotos sends no new request.
     */
    private ArrayList<PhotoBrowseData> pendingBrowseData = new ArrayList<>();
    /**
     * Stream whose share sources are being preloaded; tryShowShareDialog reads its origin url and
     * multi-profile state once both preloads have reported.
     */
    private PhotoStream currentStream;
    /**
     * Preload states for the share dialog: -1 waiting, 0 failed, 1 loaded. Both flags go back to
     * -1 after a dialog is shown or a failure is reported.
     */
    private int sharePhotoPreloaded = -1;
    private int shareMarkPreloaded = -1;
    private String shareMarkUrl;
    /**
     * Stream passed to the latest permission check, kept so that a denial can be reported with its
     * scene data.
     */
    private PhotoStream pendingStream;
    /**
     * True when the selected page is one of the last two; set in onPageSelected and read when
     * scrolling goes idle.
     */
    private boolean nearLastPage = false;
    /**
     * Assigned in registerJumpLauncher at the end of onCreate; onGenerateAuthOk launches the
     * AI-lab screen through it so that its KEY_JUMP result is received.
     */
    private ActivityResultLauncher<Intent> jumpLauncher;
    private int initialIndex;
    private int pageNum;
    private long formId;
    private int collectionType;
    /**
     * Registered in a field initializer, before the activity is created, as
     * registerForActivityResult requires; the grant result goes to onPermissionResult.
     */
    private ActivityResultLauncher<String> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> onPermissionResult(isGranted));

    /**
     * Dialog callback that dismisses the dialog and then closes this screen.
     */
    private void finishFromDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        PhotoBrowseActivity.this.finish();
    }

    /**
     * Both upgrade-result callbacks report with the scene and profile ids, sending the text "null"
     * for an id of -1.
     */
    private void onUpgradeDismiss(long sceneId, long profileId, DialogInterface dialog, int which) {
        viewMode.report("D1001-121", sceneId != -1 ? String.valueOf(sceneId) : "null", profileId != -1 ? String.valueOf(profileId) : "null");
        dialog.dismiss();
    }

    /**
     * Besides reporting, hands KEY_JUMP=1 back with RESULT_OK and then finishes.
     */
    private void onUpgradeConfirm(long sceneId, long profileId, DialogInterface dialog, int which) {
        viewMode.report("D1001-122", sceneId != -1 ? String.valueOf(sceneId) : "null", profileId != -1 ? String.valueOf(profileId) : "null");
        dialog.dismiss();
        Intent data = new Intent();
        data.putExtra(KEY_JUMP, 1);
        setResult(RESULT_OK, data);
        PhotoBrowseActivity.this.finish();
    }

    /**
     * Receives button actions from the pager pages; every handler gets the page position and that
     * page's stream.
     */
    private final PhotoBrowseAdapter.ItemActionListener adapterListener = new PhotoBrowseAdapter.ItemActionListener() {
        @Override
        public void onExit(int position, PhotoStream photoStream) {
            // Only broadcasts the current page and image id; unlike onClose it does not leave the
            // screen.
            HmLog.logI(TAG, "exit browse");
            Intent data = new Intent();
            data.setAction(ACTION_FINISH_BROWSE);
            data.putExtra(EXTRA_BROWSE_INDEX, binding.viewPager.getCurrentItem());
            data.putExtra(KEY_BROWSE_DATA_ID, photoStream.imageId);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(data);
        }

        @Override
        public void onLabUnavailable(int position, PhotoStream photoStream) {
            viewMode.labDetail(position, photoStream);
        }

        @Override
        public void onCreate(int position, PhotoStream stream) {
            // The report is sent before validation, so it goes out even when the scene id turns
            // out invalid.
            viewMode.report("D1001-103", String.valueOf(stream.sceneId), stream.getReportSceneType());
            // A sceneId of -1 stops the action with an invalid-argument toast, and no request is
            // made.
            if (stream.sceneId == -1) {
                showToast(getString(R.string.error_illegal_argument));
                return;
            }

            // DIY rubbing streams open the mix DIY editor directly, without an authorization
            // request.
            if (stream.isRubbing() && stream.rubbingDiy) {
                PhotoMixExtra photoMixExtra = new PhotoMixExtra();
                photoMixExtra.imageId = stream.imageId;
                photoMixExtra.batchId = stream.batchId;
                startActivity(MixPhotoDIYActivity.newIntent(mContext, photoMixExtra));
                return;
            }

            // The loading dialog stays open until onGenerateAuthOk or onGenerateAuthFail dismisses
            // it.
            showLoadingDialog(PhotoBrowseActivity.this, null);
            viewMode.generatePhotoAuth(stream.sceneId, position);
        }

        @Override
        public void onSecondaryAction(int position, PhotoStream photoStream) {
            //更新捏脸
            List<ProfileCoverData> profileCoverData = photoStream.profileCoverList;
            if (profileCoverData == null || profileCoverData.isEmpty()) {
                Toast.makeText(LumosApplication.getAppContext(), R.string.error_illegal_argument, Toast.LENGTH_SHORT).show();
                return;
            }
            // Only covers flagged supportUpgrade count. Exactly two such covers open a choice
            // dialog; one, or more than two, upgrades the first directly. Example: flags true,
            // false, true give two ids, so the choice dialog opens.
            List<Long> upgradeProfileIds = new ArrayList<>();
            for (ProfileCoverData profile : profileCoverData) {
                if (profile.supportUpgrade) {
                    upgradeProfileIds.add(profile.profileId);
                }
            }
            if (upgradeProfileIds.isEmpty()) {
                //数据错误
                Toast.makeText(LumosApplication.getAppContext(), R.string.error_illegal_argument, Toast.LENGTH_SHORT).show();
                return;
            }

            if (upgradeProfileIds.size() == 2) {
                // The choice dialog receives every cover of the photo, not only the upgradable
                // ones.
                showProfileUpgradeChoice(PhotoBrowseActivity.this, photoStream.sceneId, (ArrayList<ProfileCoverData>) profileCoverData);
            } else {
                showLoadingDialog(PhotoBrowseActivity.this, getString(R.string.profile_upgrade_loading));
                //升级
                long profileId = upgradeProfileIds.get(0);
                viewMode.report("D1001-108", String.valueOf(photoStream.sceneId), String.valueOf(profileId));
                viewMode.profileUpgrade(profileId);
            }
        }

        @Override
        public void onQuaternaryAction(int position, PhotoStream photoStream) {
            //上报
            viewMode.report("D1001-104", String.valueOf(photoStream.sceneId), photoStream.getReportSceneType());
            //分享
            if (photoStream.isRubbing()) {
                openRubbingShare(PhotoBrowseActivity.this, photoStream);
            } else {
                showLoadingDialog(PhotoBrowseActivity.this, getString(R.string.loading_wait));
                currentStream = photoStream;
                //多人照片使用family标记
                String tag = null;
                // Multi-profile photos ask for the "family" share mark; other photos pass a null
                // tag.
                if (currentStream.profileCoverList != null && viewMode.isMulti(photoStream)) {
                    tag = "family";
                }
                // No dialog opens here; tryShowShareDialog opens it once the photo and mark
                // preload results have both arrived.
                viewMode.preloadShareSource(photoStream.imageData.originUrl, tag);
            }

        }

        @Override
        public void onTertiaryAction(int position, PhotoStream photoStream) {
            //上报
            viewMode.report("D1001-101", String.valueOf(photoStream.sceneId));
            // Only opens a confirmation dialog; nothing is deleted until it is confirmed.
            PhotoBrowseActivity.onDeleteRequested(PhotoBrowseActivity.this, position, photoStream);
        }

        @Override
        public void onClose(int position, PhotoStream photoStream) {
            //上报
            viewMode.report("F1001-206", String.valueOf(photoStream.sceneId), photoStream.sceneType);
            // Same broadcast as onExit; it is sent before onBackPressed hides the page bars, sets
            // the result and finishes.
            Intent data = new Intent();
            data.setAction(ACTION_FINISH_BROWSE);
            data.putExtra(EXTRA_BROWSE_INDEX, binding.viewPager.getCurrentItem());
            data.putExtra(KEY_BROWSE_DATA_ID, photoStream.imageId);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(data);
            onBackPressed();
        }

        @Override
        public void onRubbingUnavailable(int position, PhotoStream photoStream) {
            viewMode.rubbingDetail(position, photoStream);
        }

        @Override
        public void onDragStateChanged(int position, PhotoStream photoStream, boolean isUnLike) {
            // DIY rubbing photos report their scene as "null"; the isUnLike argument is not part
            // of the report.
            String sceneId = photoStream.rubbingDiy ? "null" : String.valueOf(photoStream.sceneId);
            viewMode.report("G1001-115", sceneId, STATE_OFF + "");
        }

        @Override
        public void onMoreLikeAction(int position, PhotoStream data) {
            // Unlike the upgrade action, every cover's profile id is sent, whether or not it can
            // be upgraded.
            List<Long> profileId = new ArrayList<>();
            if (data.profileCoverList == null || data.profileCoverList.isEmpty()) {
                Toast.makeText(LumosApplication.getAppContext(), R.string.error_illegal_argument, Toast.LENGTH_SHORT).show();
                return;
            }
            for (ProfileCoverData profileCoverData : data.profileCoverList) {
                profileId.add(profileCoverData.profileId);
            }
            showLoadingDialog(PhotoBrowseActivity.this, getString(R.string.photo_browse_more_like_loading));
            long imageId = data.imageId;
            viewMode.generateMoreLike(data.sceneId, profileId, SOURCE_ALTERNATE, imageId);
            viewMode.report("D1001-126", String.valueOf(data.sceneId));
        }

        @Override
        public void onHistoryAction(int position, PhotoStream photoStream) {
            // Saving goes ahead only when write permission is already held; otherwise the request
            // is launched and this call ends.
            if (checkStoragePermission(PhotoBrowseActivity.this, photoStream)) {
                showLoadingDialog(PhotoBrowseActivity.this, getString(R.string.loading_wait));
                saveStreamFromActivity(PhotoBrowseActivity.this, photoStream);
            }
        }
    };

    /**
     * Runs once generation is authorized for a page position. The position and its item are
     * rechecked against the current adapter, which deletes and merges replace. AI-lab photos open
     * through jumpLauncher, rubbing photos open the mix detail screen, and all others open photo
     * generation.
     */
    private void onGenerateAuthOk(int position) {
        dismissLoading();
        if (adapter == null) {
            showToast(getString(R.string.error_illegal_argument));
            return;
        }
        if (position < 0 || position >= adapter.getCount()) {
            showToast(getString(R.string.error_illegal_argument));
            return;
        }
        PhotoBrowseData data = adapter.getItem(position);
        if (data == null || data.stream == null) {
            showToast(getString(R.string.error_illegal_argument));
            return;
        }
        if (data.stream.isAiLab()) {
            Intent intent = RemakeAiLabActivity.createImageIntent(mContext, data.stream.sceneId, data.stream.sceneName, data.stream.imageId, data.stream.batchId);
            jumpLauncher.launch(intent);
        } else if (data.stream.isRubbing()) {
            PhotoMixExtra photoMixExtra = new PhotoMixExtra();
            photoMixExtra.imageId = data.stream.imageId;
            photoMixExtra.batchId = data.stream.batchId;
            startActivity(MixPhotoDetailActivity.newIntent(mContext, data.stream.sceneId, photoMixExtra));
        } else {
            long profileId = -1;
            long profileIdSecond = -1;
            // Profile ids are taken only when there are at most two covers; a missing or null
            // entry gives -1. Example: one cover with id 7 gives 7 and -1, and three covers give
            // -1 and -1.
            if (data.stream.profileCoverList != null && data.stream.profileCoverList.size() <= 2) {
                //设置捏脸
                profileId = data.stream.profileCoverList.size() > 0 && data.stream.profileCoverList.get(0) != null ? data.stream.profileCoverList.get(0).profileId : -1;
                profileIdSecond = data.stream.profileCoverList.size() > 1 && data.stream.profileCoverList.get(1) != null ? data.stream.profileCoverList.get(1).profileId : -1;
            }
            // GeneratePhotoParam.INSTANCE is shared state: the two ids are written into it before
            // its generate count is read and passed on.
            GeneratePhotoParam generatePhotoParam = GeneratePhotoParam.INSTANCE;
            generatePhotoParam.setProfileId(profileId);
            generatePhotoParam.setProfileIdSecond(profileIdSecond);
            int generateNum = generatePhotoParam.getGenerateNum();
            GeneratePhotoActivity.startGeneratePhotoActivity(
                    mContext, data.stream.sceneName,
                    data.stream.sceneId,
                    profileId,
                    profileIdSecond,
                    80,
                    generateNum);
        }
    }

    private void onGenerateAuthFail(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    /**
     * A null result is shown as a network error. An id above -1, including 0, opens profile
     * creation with the free flag; anything else is reported and leads to VIP purchase or login.
     */
    private void onProfilePreCreated(ProfilePreCreate profilePreCreate) {
        dismissLoading();
        if (profilePreCreate == null) {
            Toast.makeText(LumosApplication.getAppContext(), R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        HmLog.logI(TAG, "create profile id: " + profilePreCreate.id);
        if (profilePreCreate.id > -1) {
            CreateProfileExtra createProfileExtra = new CreateProfileExtra();
            createProfileExtra.proFree = profilePreCreate .isFree();
            startActivity(CreateProfileActivity.newIntentWithExtra(mContext, profilePreCreate.id, 1, createProfileExtra));
        } else {
            viewMode.report("B1001-101");
            checkVipOrPay();
        }
    }

    private void onCreateProfileFail(ErrorInfo errorInfo) {
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a confirmed delete; DeletePosition.position indexes photoBrowseDataList.
     */
    private void onPhotoDeleted(DeletePosition deletePosition) {
        //如果当前显示的position已经在最后，则重置当前位置为前一个数据
        String sceneType = "null";
        String sceneId = "null";
        // The report reads the item before it is removed; an out-of-range position reports "null"
        // values.
        if (deletePosition.position < photoBrowseDataList.size()) {
            PhotoBrowseData data = photoBrowseDataList.get(deletePosition.position);
            sceneType = data.stream.getReportSceneType();
            if (data.stream != null) {
                sceneId = String.valueOf(data.stream.sceneId);
            } else {
                sceneId = null;
            }
        }
        viewMode.report("D1001-112", sceneId != null ? sceneId : "null", "1", sceneType);
        Toast.makeText(LumosApplication.getAppContext(), getString(R.string.photo_browse_delete_success), Toast.LENGTH_SHORT).show();
        //一个的时候直接关闭当前页面
        if (adapter.getCount() == 1) {
            Intent intent = new Intent();
            intent.setAction(ACTION_REFRESH_DATA);
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
            PhotoBrowseActivity.this.finish();
            return;
        }
        int currentPosition;
        HmLog.logI(TAG, "before delete: " + photoBrowseDataList.size());
        //删除了最后一个，直接显示前一个，否则显示当前
        int beforeSize = photoBrowseDataList.size();
        //删除数据源中的
        photoBrowseDataList.remove(deletePosition.position);
        HmLog.logI(TAG, "after delete: " + photoBrowseDataList.size());
        // Example: with five pages, deleting index 4 leaves size 4, so currentPosition is 4, and
        // ViewPager clamps an item past the end to the last page, index 3. Deleting any other
        // index keeps that index, which now shows the following photo.
        if (deletePosition.position == (beforeSize - 1)) {
            //显示前一个
            currentPosition = photoBrowseDataList.size();
        } else {
            currentPosition = deletePosition.position;
        }
        //重置适配器
        binding.viewPager.setAdapter(null);
        adapter = new PhotoBrowseAdapter(mContext, photoBrowseDataList);
        adapter.enableVideo();
        adapter.setListener(adapterListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(currentPosition);
        HmLog.logI(TAG, "need refresh data");
        //通知数据源发生变化
        Intent intent = new Intent();
        intent.setAction(ACTION_REFRESH_DATA);
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Reports the failure with the current page's scene data and "0", where a success reports "1".
     */
    private void onPhotoDeleteFailed(ErrorInfo errorInfo) {
        Toast.makeText(LumosApplication.getAppContext(), getString(R.string.photo_browse_delete_fail), Toast.LENGTH_SHORT).show();
        //上报数据
        String sceneId = "null";
        String sceneType = "null";
        int currentPosition = binding.viewPager.getCurrentItem();
        if (currentPosition < photoBrowseDataList.size()) {
            PhotoBrowseData photoBrowseData = photoBrowseDataList.get(currentPosition);
            if (photoBrowseData != null && photoBrowseData.stream != null) {
                sceneId = String.valueOf(photoBrowseData.stream.sceneId);
                sceneType = photoBrowseData.stream.getReportSceneType();
            }
        }
        viewMode.report("D1001-112", sceneId != null ? sceneId : "null", "0", sceneType);
    }

    /**
     * Each preload result records its flag and retries the share dialog; only the call that
     * supplies the second result can open it.
     */
    private void onShareMarkPreloaded(boolean isSuccess) {
        shareMarkPreloaded = isSuccess ? 1 : 0;
        tryShowShareDialog();
    }

    /**
     * Only stored; tryShowShareDialog passes the latest value into whichever share dialog it
     * opens.
     */
    private void onShareMarkUrl(String url) {
        shareMarkUrl = url;
    }

    private void onMoreLikeGenerated(GeneratedPhoto photo) {
        dismissLoading();
        showMoreLikeDialog();
    }

    private void onMoreLikeFail(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    /**
     * The previous pending page is cleared first, so an empty result leaves nothing to merge and
     * loadMorePhotos may ask again.
     */
    private void onPhotoStreamLoaded(List<PhotoStream> photoStreamList) {
        pendingBrowseData.clear();
        if (photoStreamList == null || photoStreamList.isEmpty()) {
            HmLog.logI(TAG, "no more data");
            return;
        }
        //有数据，加载下一页
        HmLog.logI(TAG, "has more data");
        pendingBrowseData.addAll(wrapStreams(photoStreamList));
    }

    /**
     * An empty message is replaced by the VIP or free limit text; non-VIP users are also sent to
     * VIP purchase.
     */
    private void onFreeTaskLimit(String message) {
        dismissLoading();
        if (TextUtils.isEmpty(message)) {
            message = viewMode.isVipUser() ? getString(R.string.limit_vip_upper) : getString(R.string.limit_free_upper);
        }
        if (!viewMode.isVipUser()) {
            VipBuyActivity.start(this);
        }
        ToastUtils.INSTANCE.showToast(message);
    }

    /**
     * The pay mode is not read; the VIP purchase screen opens and its result goes to
     * ignorePayResult.
     */
    private void onPaymentRequired(long payMode) {
        dismissLoading();
        getPayLauncher(PhotoBrowseActivity::ignorePayResult).launch(VipBuyActivity.getStartIntent(mContext));
    }

    private void onSharePhotoPreloaded(boolean isSuccess) {
        sharePhotoPreloaded = isSuccess ? 1 : 0;
        tryShowShareDialog();
    }

    /**
     * These static helpers give code holding an activity reference access to its private fields
     * and methods; each just reads, writes or forwards.
     */
    public static LayoutPhotoBrowseBinding getBinding(PhotoBrowseActivity activity) {
        return activity.binding;
    }

    /**
     * Only logs, and only when the position lies within the adapter's range.
     */
    private void onRubbingDetailReturned(Integer position) {
        HmLog.logI(TAG, "rubbing detail return");
        if (position < 0 || position > adapter.getCount() - 1) {
            return;
        }
        HmLog.logI(TAG, "rubbing detail position: " + position + ", current position: " + binding.viewPager.getCurrentItem());
    }

    public static boolean isNearLastPage(PhotoBrowseActivity activity) {
        return activity.nearLastPage;
    }

    private void onSaveSuccess(String message) {
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), getString(R.string.photo_browse_save_success), Toast.LENGTH_SHORT).show();
    }

    public static void openRubbingShare(PhotoBrowseActivity activity, PhotoStream photoStream) {
        activity.showRubbingShareDialog(photoStream);
    }

    private void onSaveFail(ErrorInfo errorInfo) {
        dismissLoading();
        Toast.makeText(LumosApplication.getAppContext(), getString(R.string.photo_browse_save_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setNearLastPage(PhotoBrowseActivity activity, boolean value) {
        activity.nearLastPage = value;
        return value;
    }

    /**
     * Updates the stream on the current page: the upgraded profile's cover loses supportUpgrade
     * and more-like is switched off. Example: covers 11 and 22 both upgradable and 11 upgraded, so
     * 22 still sets canUpgrade and the upgrade bar stays visible.
     */
    private void onProfileUpgraded(ProfileUpgrade result) {
        dismissLoading();
        long profileId = result.id;
        int curPageIndex = binding.viewPager.getCurrentItem();
        PhotoBrowseData data = adapter.getItem(curPageIndex);
        if (data != null && data.stream != null) {
            boolean canUpgrade = false;
            data.stream.supportMoreLike = false;
            if (data.stream.profileCoverList != null && !data.stream.profileCoverList.isEmpty()) {
                for (ProfileCoverData coverData : data.stream.profileCoverList) {
                    if (coverData == null) {
                        continue;
                    }
                    if (coverData.profileId == profileId) {
                        coverData.supportUpgrade = false;
                        continue;
                    }
                    //可能还可以升级
                    if (coverData.supportUpgrade) {
                        canUpgrade = true;
                    }
                }
            }
            //没有可升级的捏脸时隐藏升级入口
            if (!canUpgrade) {
                // The bar is hidden in the adapter's primary item, so the change shows without
                // rebuilding the adapter.
                View coverBar = adapter.getPrimaryItem().findViewById(R.id.profile_upgrade_content);
                if (coverBar != null) {
                    coverBar.setVisibility(View.GONE);
                }
            }
            showUpgradeResultDialog(data.stream.sceneId, profileId);
            return;
        }
        // Without a current stream the result dialog still opens, reporting "null" for both ids.
        showUpgradeResultDialog(-1, -1);
    }

    public static PhotoStream setCurrentStream(PhotoBrowseActivity activity, PhotoStream photoStream) {
        activity.currentStream = photoStream;
        return photoStream;
    }

    private void onProfileUpgradeFail(ErrorInfo errorInfo) {
        dismissLoading();
        showErrorInfoToast(errorInfo);
    }

    public static void showProfileUpgradeChoice(PhotoBrowseActivity activity, long sceneId, ArrayList<ProfileCoverData> profileIds) {
        activity.showProfileUpgradeChoiceDialog(sceneId, profileIds);
    }

    /**
     * Appends the pending page to the shared list and rebuilds the adapter while keeping the pager
     * on its index; appending at the end leaves earlier indices unchanged. Pending data is cleared
     * only after the merge, which allows the next load request again.
     */
    private void reloadCachedData() {
        if (pendingBrowseData == null || pendingBrowseData.isEmpty()) {
            HmLog.logI(TAG, "no more data to reload data");
            return;
        }
        //将数据合并并刷新界面
        photoBrowseDataList.addAll(pendingBrowseData);
        int index = binding.viewPager.getCurrentItem();
        binding.viewPager.setAdapter(null);
        //重置适配器
        adapter = new PhotoBrowseAdapter(mContext, photoBrowseDataList);
        adapter.enableVideo();
        adapter.setListener(adapterListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(index);
        pendingBrowseData.clear();
        //通知数据源发生变化
        Intent intent = new Intent();
        intent.setAction(ACTION_DATA_FOLLOW);
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    public static PhotoBrowseAdapter getAdapter(PhotoBrowseActivity activity) {
        return activity.adapter;
    }

    /**
     * 注册跳转结果回调，需要时返回首页指定页面
     */
    private void registerJumpLauncher() {
        // The contract passes the given Intent through unchanged and turns the result into an int:
        // the KEY_JUMP value on RESULT_OK, and 0 otherwise, so a cancelled screen never triggers
        // the jump.
        jumpLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {

            @Override
            public Integer parseResult(int resultCode, @Nullable Intent intent) {
                return resultCode == RESULT_OK ? intent.getIntExtra(KEY_JUMP, 0) : 0;
            }

            @Override
            public @NonNull
            Intent createIntent(@NonNull Context context, Intent intent) {
                return intent;
            }

        }, new ActivityResultCallback<Integer>() {
            @Override
            public void onActivityResult(Integer flag) {
                onJumpResult(flag);
            }
        });
    }

    public static void loadMoreIfNeeded(PhotoBrowseActivity activity) {
        activity.loadMorePhotos();
    }

    /**
     * A stream counts as video when its sceneType is "VIDEO" or it has a non-empty origin video
     * url; otherwise it is saved as an image. The result arrives in onSaveSuccess or onSaveFail.
     */
    private void saveStream(PhotoStream photoStream) {
        boolean isVideo = "VIDEO".equals(photoStream.sceneType) || (photoStream.imageData != null && !TextUtils.isEmpty(photoStream.imageData.originVideoUrl));

        if (isVideo) {
            viewMode.saveVideo(mContext, photoStream);
            return;
        }
        viewMode.save(mContext, photoStream);
    }

    public static void reloadCached(PhotoBrowseActivity activity) {
        activity.reloadCachedData();
    }

    /**
     * One dialog is created lazily, registered as a lifecycle observer, and reused. It can be
     * cancelled by back or an outside tap, and its message is replaced on every call, null
     * included.
     */
    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public static PhotoBrowseViewMode getViewMode(PhotoBrowseActivity activity) {
        return activity.viewMode;
    }

    /**
     * The onOk slot only dismisses, while the onCancel slot closes this screen.
     * RuntimeFlags.reloadMeCollectionOnShow is set as soon as the dialog is shown, whichever
     * button is pressed.
     */
    private void showMoreLikeDialog() {
        new CustomDialog(mContext, this)
                .setContentText(getString(R.string.photo_more_like_dialog_content), getString(R.string.photo_more_like_dialog_sub_content))
                .onOk(R.string.profile_upgrade_success_cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .onCancel(R.string.profile_upgrade_success_ok, (dialog, which) -> {
                    finishFromDialog(dialog, which);
                }).show();
        RuntimeFlags.reloadMeCollectionOnShow = true;
    }

    public static void showLoadingDialog(PhotoBrowseActivity activity, String message) {
        activity.showLoading(message);
    }

    /**
     * Any earlier dialog with this tag is removed in the same transaction before the new one is
     * shown. Profile ids are joined for reports with a trailing dash, so ids 11 and 22 give
     * "11-22-", and an empty list reports "null".
     */
    private void showProfileUpgradeChoiceDialog(long sceneId, ArrayList<ProfileCoverData> profileIds) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("profiles_upgrade_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        StringBuffer stringBuffer = new StringBuffer();
        for (ProfileCoverData profileId : profileIds) {
            stringBuffer.append(profileId.profileId);
            stringBuffer.append("-");
        }
        ProfileUpgradeChoiceDialog dialog = ProfileUpgradeChoiceDialog
                .newInstance(profileIds);
        dialog.setListener(new ProfileUpgradeChoiceDialog.ProfileChoiceListener() {
            @Override
            public void onProfileSelected(long profileId) {
                viewMode.report("D1001-125", String.valueOf(sceneId), TextUtils.isEmpty(stringBuffer.toString()) ? "null" : stringBuffer.toString());
                dialog.dismiss();
                showLoadingDialog(PhotoBrowseActivity.this, getString(R.string.profile_upgrade_loading));
                viewMode.profileUpgrade(profileId);
            }

            @Override
            public void onCancel() {
                viewMode.report("D1001-124", String.valueOf(sceneId), TextUtils.isEmpty(stringBuffer.toString()) ? "null" : stringBuffer.toString());
            }
        });
        dialog.show(ft, "profiles_upgrade_dialog");
        // The shown report goes out right after show, before any choice is made.
        viewMode.report("D1001-123", String.valueOf(sceneId), TextUtils.isEmpty(stringBuffer.toString()) ? "null" : stringBuffer.toString());
    }

    public static void onDeleteRequested(PhotoBrowseActivity activity, int position, PhotoStream photoStream) {
        activity.showDeleteDialog(position, photoStream);
    }

    /**
     * Reads the cached rubbing detail for the image to fill the before and formula urls, and uses
     * the same remove-then-show pattern under its own tag.
     */
    private void showRubbingShareDialog(PhotoStream photoStream) {
        PhotoRubbingDetail photoRubbingDetail = DataCache.getInstance().getRubbingDetail(photoStream.imageId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("photo_rubbing_share_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        PhotoShareExtra photoShareExtra = new PhotoShareExtra();
        photoShareExtra.photoStream = photoStream;
        photoShareExtra.code = viewMode.getShareInviteCode();
        photoShareExtra.beforeUrl = photoRubbingDetail.beforeUrl;
        photoShareExtra.formulaUrl = photoRubbingDetail.formulaUrl;
        PhotoRubbingShareDialog shareDialog = PhotoRubbingShareDialog.newInstance(photoShareExtra);
        shareDialog.show(ft, "photo_rubbing_share_dialog");
    }

    public static boolean checkStoragePermission(PhotoBrowseActivity activity, PhotoStream photoStream) {
        return activity.checkWritePermission(photoStream);
    }

    /**
     * The onOk slot, labelled with the cancel string, only dismisses, and the onCancel slot,
     * labelled with the ok string, returns KEY_JUMP=1 and finishes. A shown report is sent with -1
     * ids as "null".
     */
    private void showUpgradeResultDialog(long sceneId, long profileId) {
        new CustomDialog(mContext, this).setContentText(getString(R.string.profile_upgrade_success), "")
                .onOk(R.string.profile_upgrade_success_cancel, (dialog, which) -> {
                    onUpgradeDismiss(sceneId, profileId, dialog, which);
                })
                .onCancel(R.string.profile_upgrade_success_ok, (dialog, which) -> {
                    onUpgradeConfirm(sceneId, profileId, dialog, which);
                }).show();
        viewMode.report("D1001-120", sceneId != -1 ? String.valueOf(sceneId) : "null", profileId != -1 ? String.valueOf(profileId) : "null");
    }

    public static void saveStreamFromActivity(PhotoBrowseActivity activity, PhotoStream photoStream) {
        activity.saveStream(photoStream);
    }

    /**
     * Every finish of this screen, including those from dialogs and onJumpResult, applies the
     * custom exit animation and clears the DataCache entries.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        clearCaches();
    }

    /**
     * Asks the view model for the next page unless one is already pending; the result arrives in
     * onPhotoStreamLoaded.
     */
    private void loadMorePhotos() {
        if (pendingBrowseData != null && !pendingBrowseData.isEmpty()) {
            HmLog.logI(TAG, "has cache data, do not to load more");
            return;
        }
        viewMode.loadMorePhotoStream();
    }

    /**
     * The stream is stored first so a denial can be reported. Only WRITE_EXTERNAL_STORAGE is
     * checked and requested, and false means a request was launched.
     */
    private boolean checkWritePermission(PhotoStream photoStream) {
        pendingStream = photoStream;
        int writePermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Hides the current page's title and bottom bars before leaving, clears the caches, and
     * returns the current index under KEY_INDEX before the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (adapter != null) {
            RelativeLayout currentLayout = adapter.getPrimaryItem();
            if (currentLayout != null) {
                View header = currentLayout.findViewById(R.id.v_title);
                if (header != null) {
                    header.setVisibility(View.GONE);
                }
                View bottom = currentLayout.findViewById(R.id.v_bottom);
                if (bottom != null) {
                    bottom.setVisibility(View.GONE);
                }
            }
        }
        clearCaches();
        Intent data = new Intent();
        data.putExtra(KEY_INDEX, binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Each item's type comes from the adapter's mode, or VIEW_TYPE_PHOTO while no adapter exists,
     * as during readIntentData. Each item also observes positionLiveData, bound to this activity's
     * lifecycle.
     */
    private List<PhotoBrowseData> wrapStreams(List<PhotoStream> photoStreamList) {
        int position = adapter != null ? adapter.getMode() : PhotoBrowseData.VIEW_TYPE_PHOTO;
        List<PhotoBrowseData> photoBrowseData = new ArrayList<>();
        for (PhotoStream photoStream : photoStreamList) {
            PhotoBrowseData data = new PhotoBrowseData();
            data.stream = photoStream;
            data.position = position;
            positionLiveData.observe(this, data);
            photoBrowseData.add(data);
        }
        return photoBrowseData;
    }

    /**
     * Does nothing until both preload flags have left -1. Example: photo loaded (1) with the mark
     * still -1 returns; if the mark then reports 0, loading closes, both flags reset and a network
     * error toast is shown.
     */
    private void tryShowShareDialog() {
        if (sharePhotoPreloaded == -1 || shareMarkPreloaded == -1) {
            return;
        }
        dismissLoading();
        if (sharePhotoPreloaded == 0 || shareMarkPreloaded == 0) {
            sharePhotoPreloaded = shareMarkPreloaded = -1;
            Toast.makeText(LumosApplication.getAppContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // With both preloads at 1, any earlier share dialog is removed and a family or single
        // share dialog opens, chosen by whether the stream is multi-profile.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("photo_share_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        String imageUrl = currentStream.imageData.originUrl;
        if (viewMode.isMulti(currentStream)) {
            PhotoFamilyShareDialog familyShareDialog = PhotoFamilyShareDialog.newInstance(imageUrl, shareMarkUrl, viewMode.getShareInviteCode(), currentStream.sceneId, currentStream.getReportSceneType());
            familyShareDialog.show(ft, "photo_share_dialog");
        } else {
            PhotoShareDialog shareDialog = PhotoShareDialog.newInstance(imageUrl, shareMarkUrl, viewMode.getShareInviteCode(), currentStream.sceneId, currentStream.getReportSceneType());
            shareDialog.show(ft, "photo_share_dialog");
        }
        shareMarkPreloaded = sharePhotoPreloaded = -1;
    }

    /**
     * Removes the three DataCache entries that readIntentData reads, so they do not outlive this
     * screen.
     */
    private void clearCaches() {
        //清除缓存
        DataCache.getInstance().removeExtra(KEY_PHOTO_BROWSE_DATA);
        DataCache.getInstance().removeExtra(KEY_PROFILE_IDS);
        DataCache.getInstance().removeExtra(KEY_SCENE_IDS);
    }

    /**
     * The dialog is created once and reused; each call sets a new callback, so confirming deletes
     * the position and image of the latest call. The outcome arrives in onPhotoDeleted or
     * onPhotoDeleteFailed.
     */
    private void showDeleteDialog(final int position, final PhotoStream photoStream) {
        if (deleteDialog == null) {
            deleteDialog = new DeletePhotoDialog(mContext);
        }
        deleteDialog.setOnShowListener(this::onDeleteDialogShown);
        deleteDialog.setCallback(new DeletePhotoDialog.PhotoDeleteCallback() {
            @Override
            public void onConfirm() {
                viewMode.delete(position, photoStream.imageId);
            }

            @Override
            public void onCancel() {
                viewMode.report("D1001-107", String.valueOf(photoStream.sceneId), photoStream.getReportSceneType());
            }
        });
        deleteDialog.show();
    }

    /**
     * Reads the platform's Window style attributes by reflection and asks the hidden
     * ActivityInfo.isTranslucentOrFloating about this theme. Any reflection failure is printed and
     * yields false.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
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

    /**
     * Does nothing when no loading dialog has been created yet.
     */
    private void dismissLoading() {
        //关闭弹框
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the orientation in the activity's private ActivityInfo to unspecified through
     * reflection, returning false if the field cannot be reached; onCreate does not use the
     * result.
     */
    private boolean forceUnspecifiedOrientation() {
        try {
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void readIntentData() {
        //读取传递的数据
        photoBrowseDataList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A clicked-item type of "VIDEO" sets isVideo; any other value, or none, leaves it false.
        isVideo = "VIDEO".equals(intent.getStringExtra(KEY_CLICK_ITEM_TYPE));
        Object browseData = DataCache.getInstance().getExtra(KEY_PHOTO_BROWSE_DATA);
        if (browseData instanceof ArrayList) {
            ArrayList<PhotoStream> array = (ArrayList<PhotoStream>) browseData;
            if (array != null && !array.isEmpty()) {
                photoBrowseDataList.addAll(wrapStreams(array));
            }
        }
        Object ids = DataCache.getInstance().getExtra(KEY_PROFILE_IDS);
        if (ids instanceof ArrayList) {
            ArrayList<Long> idArray = (ArrayList<Long>) ids;
            if (idArray != null && !idArray.isEmpty()) {
                profileIds.addAll(idArray);
            }
        }
        Object cachedIds = DataCache.getInstance().getExtra(KEY_PROFILE_IDS);
        if (cachedIds instanceof ArrayList) {
            ArrayList<Long> idArray = (ArrayList<Long>) cachedIds;
            if (idArray != null && !idArray.isEmpty()) {
                cachedProfileIds.addAll(idArray);
            }
        }
        // Defaults: index 0, page 1, form id -1 and collection type 1.
        initialIndex = intent.getIntExtra(KEY_INDEX, 0);
        pageNum = intent.getIntExtra(KEY_PAGE_NUM, 1);
        formId = intent.getLongExtra(KEY_FORM_ID, -1);
        collectionType = intent.getIntExtra(KEY_COLLECTION_TYPE, 1);
        // Without a form id the first photo's image id is used; with an empty list formId stays
        // -1.
        if (formId == -1 && !photoBrowseDataList.isEmpty()) {
            formId = photoBrowseDataList.get(0).stream.imageId;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 26, a translucent or floating activity that requests a fixed orientation throws
        // during Activity.onCreate, so the orientation is cleared before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            forceUnspecifiedOrientation();
        }
        super.onCreate(savedInstanceState);
        binding = LayoutPhotoBrowseBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        supportPostponeEnterTransition();
        // Order matters: intent data is read before observeViewModel hands form id, page number
        // and collection type to the view model, and before setupAdapter builds pages from the
        // list.
        readIntentData();
        observeViewModel();
        setupAdapter();
        refreshAdapter();
        setupPageListener();
        // Registered here, still before the activity starts, as registerForActivityResult
        // requires.
        registerJumpLauncher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.logI(TAG, "onDestroy");
    }

    /**
     * The photos are read from DataCache under KEY_PHOTO_BROWSE_DATA, not from the intent; this
     * intent starts at page 0 with the paging defaults.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PhotoBrowseActivity.class);
    }

    public static Intent createIntentAt(Context context, int index) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra(KEY_INDEX, index);
        return intent;
    }

    /**
     * Carries the extras that readIntentData reads for collection browsing: start index, page
     * number, form id and collection type.
     */
    public static Intent createCollectionIntent(Context context, int index, int pageNum, long formId, int collectionType) {
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_PAGE_NUM, pageNum);
        intent.putExtra(KEY_FORM_ID, formId);
        intent.putExtra(KEY_COLLECTION_TYPE, collectionType);
        return intent;
    }

    /**
     * Video sound is muted while paused and unmuted on resume; both steps are skipped when no
     * adapter was built.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.muteVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.unmuteVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Under the same API 26 translucent condition as in onCreate, orientation requests are
     * dropped.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Returns the same current-index result as onBackPressed before the transition-based finish.
     */
    @Override
    public void supportFinishAfterTransition() {
        clearCaches();
        Intent data = new Intent();
        data.putExtra(KEY_INDEX, binding.viewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

    private void setupPageListener() {
        // The layout params are copied once and reused on every scroll callback.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(binding.spaceView.getLayoutParams());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: screen 1080, spaceView 200 wide, offset 0.5 with 540 pixels gives a
                // start margin of 1080 - 540 - 100 = 440.
                int availableWidth = binding.spaceView.getMeasuredWidth();
                float positionOffsetValue = positionOffset * availableWidth;
                int offset = DisplayUtil.screenWidth(mContext) - positionOffsetPixels - (int) positionOffsetValue;
                params.setMarginStart(offset);
                binding.spaceView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 10 pages, selecting index 8 or 9 sets nearLastPage and asks for
                // the next page.
                setNearLastPage(PhotoBrowseActivity.this, position >= (getAdapter(PhotoBrowseActivity.this).getCount() - 2));
                if (isNearLastPage(PhotoBrowseActivity.this)) {
                    loadMoreIfNeeded(PhotoBrowseActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The pending page is merged only once the pager is idle, so the adapter is not
                // replaced during a swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE && isNearLastPage(PhotoBrowseActivity.this)) {
                    reloadCached(PhotoBrowseActivity.this);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void refreshAdapter() {
        // Force reload is on only for this one notify and then switched off; nothing happens when
        // setupAdapter left the adapter null.
        if (adapter != null) {
            adapter.enableVideo();
            adapter.setForceReload(true);
            adapter.notifyDataSetChanged();
            adapter.setForceReload(false);
        }
    }

    private void setupAdapter() {
        // With no photos no adapter is created and the pager stays empty; later methods check the
        // adapter for null.
        if (photoBrowseDataList == null || photoBrowseDataList.isEmpty()) {
            return;
        }

        adapter = new PhotoBrowseAdapter(PhotoBrowseActivity.this, photoBrowseDataList);
        // Both the adapter's pending position and the pager's current item start at the intent's
        // index.
        adapter.setPendingPosition(initialIndex);
        adapter.setListener(adapterListener);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(initialIndex);
    }

    private void observeViewModel() {
        // Binds every view-model result to its handler with this activity as owner, so callbacks
        // arrive only while it is started and stop when it is destroyed. The paging values from
        // readIntentData are passed in last.
        viewMode = createViewMode(PhotoBrowseViewMode.class);
        viewMode.getPhotoStreamLiveData().observe(this, this::onPhotoStreamLoaded);
        viewMode.getSaveLiveData().observe(this, this::onSaveSuccess);
        viewMode.getSaveFailLiveData().observe(this, this::onSaveFail);
        viewMode.getDeleteLiveData().observe(this, this::onPhotoDeleted);
        viewMode.getDeleteFailLiveData().observe(this, this::onPhotoDeleteFailed);
        viewMode.getSharePhotoPreloadLiveData().observe(this, this::onSharePhotoPreloaded);
        viewMode.getShareMarkUrlLiveData().observe(this, this::onShareMarkUrl);
        viewMode.getShareMarkPreloadLiveData().observe(this, this::onShareMarkPreloaded);
        viewMode.getCreateProfileLiveData().observe(this, this::onProfilePreCreated);
        viewMode.getCreateProfileFailLiveData().observe(this, this::onCreateProfileFail);
        viewMode.getOutFreeTaskCountLiveData().observe(this, this::onFreeTaskLimit);
        viewMode.getPaymentLiveData().observe(this, this::onPaymentRequired);
        viewMode.getMoreLikeLiveData().observe(this, this::onMoreLikeGenerated);
        viewMode.getMoreLikeFailLiveData().observe(this, this::onMoreLikeFail);
        viewMode.getProfileUpgradeLiveData().observe(this, this::onProfileUpgraded);
        viewMode.getProfileUpgradeErrorLiveData().observe(this, this::onProfileUpgradeFail);
        viewMode.getGenerateAuthLiveData().observe(this, this::onGenerateAuthOk);
        viewMode.getGenerateAuthFailLiveData().observe(this, this::onGenerateAuthFail);
        viewMode.setCollectionType(collectionType);
        viewMode.setFormId(formId);
        viewMode.setPagNum(pageNum);
    }

    /**
     * Delete result; onPhotoDeleted uses position as the index into photoBrowseDataList.
     */
    public static class DeletePosition {
        public int position;
        public long imageId;
    }

    /**
     * One pager item: the stream plus a view type held in the field named position,
     * VIEW_TYPE_PHOTO or VIEW_TYPE_VIDEO, which onChanged overwrites from positionLiveData.
     */
    public static class PhotoBrowseData implements Observer<Integer> {

        public static final int VIEW_TYPE_PHOTO = 1;
        public static final int VIEW_TYPE_VIDEO = 2;

        public PhotoStream stream;
        public int position = VIEW_TYPE_PHOTO;

        @Override
        public void onChanged(Integer type) {
            position = type;
        }
    }

    /**
     * Opens login through the base activity's login launcher with no result callback.
     */
    private void openLogin(int requestCode) {
        getLoginLauncher(null).launch(LoginActivity.createIntent(mContext));
    }

    /**
     * Logged-in users go to VIP purchase, and everyone else goes to login.
     */
    private void checkVipOrPay() {
        if (viewMode.isUserLogin()) {
            //跳转会员页
            getPayLauncher(null).launch(VipBuyActivity.getStartIntent(mContext));
        } else {
            openLogin(1);
        }
    }

    private void onDeleteDialogShown(DialogInterface dialog) {
        viewMode.report("D1001-109");
    }

    /**
     * Only a denial is handled: it reports "0" with the pending stream's scene id and type, or
     * "null" for both when no stream is stored.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            String sceneId = "null";
            String sceneType = "null";
            if (pendingStream != null) {
                sceneId = String.valueOf(pendingStream.sceneId);
                sceneType = pendingStream.getReportSceneType();
            }
            viewMode.report("D1001-100", sceneId, String.valueOf(0), sceneType);
        }
    }

    private static void ignorePayResult(Integer source) {
        source.intValue();
    }

    /**
     * A result of 0 does nothing; any other value finishes this screen and opens MainActivity with
     * menu 4.
     */
    private void onJumpResult(Integer type) {
        if (type == 0) {
            return;
        }
        finish();
        MainActivity.startWithMenu(mContext, 4);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
