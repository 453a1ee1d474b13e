/*
 * Backs the photo browse screen by turning asynchronous model callbacks into LiveData updates that
 * the activity observes. Photo streams are paged with one page of lookahead: setPagNum fetches a
 * page into a private cache, and each loadMorePhotoStream call hands that cache to the UI and then
 * fetches the following page. The other actions each follow the same pattern: issue one model
 * request, then post either a result LiveData or a matching failure LiveData. These actions are
 * saving images or videos to the gallery, deleting, preloading share images, profile creation and
 * upgrade, generating similar photos, and checking scene access. All results are delivered with
 * postValue, so the model callbacks may run on any thread, and observers see them on the main
 * thread.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.PhotoBrowseActivity;
import com.privilin.lumos.business.DataCache;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.GenerateParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoLabDetail;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.parameter.LabDetailParameter;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.entities.photo.parameter.PhotoStreamParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileUpgrade;
import com.privilin.lumos.data.entities.profile.parameter.ProfileUpgradeParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneAvailableParameter;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import app.callback2.DataCallback;
import com.privilin.lumos.view.CornerTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all screen state in plain fields with no synchronization, so paging relies on calls
 * arriving one at a time from the screen.
 */
public class PhotoBrowseViewMode extends BaseViewMode {

    private final static String TAG = "PhotoBrowseViewMode";
    /**
     * Holds the next page, fetched ahead of time; it is set to null when that fetch fails, and
     * loadMorePhotoStream treats null the same as empty.
     */
    private List<PhotoStream> cache = new ArrayList<>();
    private int pageNum; // 页数
    /**
     * Sent as the page size of every stream request.
     */
    private int pageSize = 20; //默认每页条数
    private int collectionType; // 收藏类型： 1-全部；2-动态；3-图片；4-其他
    /**
     * Passed to the stream request as its fromId.
     */
    private long formId;
    private List<Long> profileIds;
    private List<Long> sceneIds;
    private final PhotoModel photoUseCase;
    private final ProfileModel profileCase;
    private final SceneDataSource sceneCase;
    private final MutableLiveData<List<PhotoStream>> photoStreamLiveData;
    private final MutableLiveData<String> saveLiveData;
    private final MutableLiveData<ErrorInfo> saveFailLiveData;
    private final MutableLiveData<PhotoBrowseActivity.DeletePosition> deleteLiveData;
    private final MutableLiveData<ErrorInfo> deleteFailLiveData;
    private final MutableLiveData<Boolean> sharePhotoPreloadLiveData;
    private final MutableLiveData<String> shareMarkUrlLiveData;
    private final MutableLiveData<Boolean> shareMarkPreloadLiveData;
    private final MutableLiveData<ProfilePreCreate> createProfileLiveData;
    private final MutableLiveData<ErrorInfo> createProfileFailLiveData;
    private final MutableLiveData<String> qrCodeUrlLiveData;
    private final MutableLiveData<String> outFreeTaskCountLiveData;
    private final MutableLiveData<Long> paymentLiveData;
    private final MutableLiveData<GeneratedPhoto> moreLikeLiveData;
    /**
     * The three fields below are public but also have getters; both give access to the same
     * instances.
     */
    public final MutableLiveData<ErrorInfo> moreLikeFailLiveData;
    public final MutableLiveData<ProfileUpgrade> profileUpgradeLiveData;
    public final MutableLiveData<ErrorInfo> profileUpgradeErrorLiveData;
    private final MutableLiveData<Integer> generateAuthLiveData;
    private final MutableLiveData<ErrorInfo> generateAuthFailLiveData;

    /**
     * Each instance builds its own photo, profile and scene model implementations, so nothing here
     * is shared with other view models.
     */
    public PhotoBrowseViewMode() {
        super();
        this.photoUseCase = new PhotoModelImpl();
        this.profileCase = new ProfileModelImpl();
        sceneCase = new SceneDataSourceImpl();
        photoStreamLiveData = new MutableLiveData<>();
        saveLiveData = new MutableLiveData<>();
        saveFailLiveData = new MutableLiveData<>();
        deleteLiveData = new MutableLiveData<>();
        deleteFailLiveData  = new MutableLiveData<>();
        sharePhotoPreloadLiveData = new MutableLiveData<>();
        shareMarkUrlLiveData = new MutableLiveData<>();
        shareMarkPreloadLiveData = new MutableLiveData<>();
        createProfileLiveData = new MutableLiveData<>();
        createProfileFailLiveData = new MutableLiveData<>();
        qrCodeUrlLiveData = new MutableLiveData<>();
        outFreeTaskCountLiveData = new MutableLiveData<>();
        paymentLiveData = new MutableLiveData<>();
        moreLikeLiveData = new MutableLiveData<>();
        moreLikeFailLiveData = new MutableLiveData<>();
        profileUpgradeLiveData = new MutableLiveData<>();
        profileUpgradeErrorLiveData = new MutableLiveData<>();
        generateAuthLiveData = new MutableLiveData<>();
        generateAuthFailLiveData = new MutableLiveData<>();
    }

    /**
     * Starts paging: it records the page and immediately prefetches it. Collection type, profile
     * ids and form id must already be set, because the request reads them now.
     */
    public void setPagNum(int pageNum) {
        this.pageNum = pageNum;
        cachePhotoStream(pageNum, profileIds, sceneIds, formId);
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public void setProfileIds(List<Long> profileIds) {
        this.profileIds = profileIds;
    }

    public void setSceneIds(List<Long> sceneIds) {
        this.sceneIds = sceneIds;
    }

    /**
     * Builds the stream request from the given page and filters plus the current collection type,
     * then fills the cache asynchronously; the UI sees nothing until loadMorePhotoStream is
     * called.
     */
    private void cachePhotoStream(int pageNum, List<Long> profileIds, List<Long> sceneIds, long formId) {
        String collectionTypeDesc = getRequestCollectionType(this.collectionType);
        PhotoStreamParameter photoStreamParameter = new PhotoStreamParameter();
        photoStreamParameter.pageNum = pageNum;
        photoStreamParameter.pageSize = pageSize;
        photoStreamParameter.photoType = collectionTypeDesc;
        photoStreamParameter.profileIds = profileIds;
        photoStreamParameter.fromId = formId;
        photoUseCase.getStreamPage(photoStreamParameter,
                new DataCallback<Page<PhotoStream>>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Setting the cache to null on failure makes the next loadMorePhotoStream
                        // post an empty list and stop advancing pages.
                        cache = null;
                    }

                    @Override
                    public void onData(Page<PhotoStream> page) {
                        // Each successful response replaces the cache contents rather than
                        // appending, so at most one page is held at a time.
                        if (cache != null) {
                            cache.clear();
                        } else {
                            cache = new ArrayList<>();
                        }
                        // A null page or null record list leaves the cache empty, which the UI
                        // receives as an empty list, the same as the end of the stream.
                        if (page != null && page.recordList != null) {
                            if (!page.recordList.isEmpty()) {
                                for (PhotoStream photoStream : page.recordList) {
                                }
                            }
                            cache.addAll(page.recordList);
                        }
                    }
                });
    }

    /**
     * Maps the numeric collection type to the server's photo type string. Type 1 and any unknown
     * value, including the default 0, fall back to "ALL"; for example, 3 becomes "IMG".
     */
    private String getRequestCollectionType(int type) {
        String collectionType;
        switch (type) {
            case 2://动态
                collectionType = "VIDEO";
                break;
            case 3://图片
                collectionType = "IMG";
                break;
            case 4://其他
                collectionType = "OTHER";
                break;
            case 1://所有
            default:
                collectionType = "ALL";
                break;
        }
        return collectionType;
    }

    /**
     * Hands the prefetched page to the UI and fetches the next page. For example, after
     * setPagNum(1) the first call posts page 1 and requests page 2, and the second call posts page
     * 2 and requests page 3.
     */
    public void loadMorePhotoStream() {
        ArrayList<PhotoStream> photoStreams = new ArrayList<>();
        if (cache != null && !cache.isEmpty()) {
            // The records are copied into a new list before the cache is cleared, so the posted
            // list is not emptied by that clear or by the next fetch.
            photoStreams.addAll(cache);
            cache.clear();
            photoStreamLiveData.postValue(photoStreams);

            pageNum += 1;
            cachePhotoStream(pageNum, profileIds, sceneIds, formId);
        } else {
            // An empty list is posted when nothing is cached, either because the fetch is still
            // running, it failed, or the stream is exhausted; the page number does not advance in
            // that case.
            photoStreamLiveData.postValue(photoStreams);
        }
    }

    public MutableLiveData<List<PhotoStream>> getPhotoStreamLiveData() {
        return photoStreamLiveData;
    }

    /**
     * Downloads the original image, then registers it with the gallery through saveGallery. A
     * download failure is reported with result 0 and posted to saveFailLiveData.
     */
    public void save(Context context, PhotoStream photoStream) {
        String photoUrl = photoStream.imageData.originUrl;
        long sceneId = photoStream.sceneId;
        photoUseCase.downloadPhotoFile(photoUrl, new DataCallback<File>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                report("D1001-100", String.valueOf(sceneId), String.valueOf(0), photoStream.getReportSceneType());
                saveFailLiveData.postValue(getNormalError(errCode, errMsg));
            }

            @Override
            public void onData(File file) {
               saveGallery(context, file, photoStream);
            }
        });
    }

    /**
     * Same flow as save, but uses the original video URL through exportPhotoFile instead of
     * downloadPhotoFile; failures are reported under the same event id.
     */
    public void saveVideo(Context context, PhotoStream photoStream) {
        String videoUrl = photoStream.imageData.originVideoUrl;
        long sceneId = photoStream.sceneId;
        photoUseCase.exportPhotoFile(videoUrl, new DataCallback<File>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                report("D1001-100", String.valueOf(sceneId), String.valueOf(0), photoStream.getReportSceneType());
                saveFailLiveData.postValue(getNormalError(errCode, errMsg));
            }

            @Override
            public void onData(File file) {
                saveGallery(context, file, photoStream);
            }
        });
    }

    public MutableLiveData<String> getSaveLiveData() {
        return saveLiveData;
    }

    public MutableLiveData<ErrorInfo> getSaveFailLiveData() {
        return saveFailLiveData;
    }

    /**
     * Asks the system to index the saved file so it shows up in the gallery. The success report
     * and saveLiveData are posted right away and do not wait for the scan to finish.
     */
    private void saveGallery(Context context, File file, PhotoStream photoStream) {
        long sceneId = photoStream.sceneId;
        String name = file.getName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the file is scanned directly, and the URI returned by the scan
            // is then broadcast again as a media-scan intent.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });
        } else {
            // On older systems the file's parent directory is broadcast as mounted, which prompts
            // a rescan of that folder.
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1)));
        }

        // Success is reported under the same event id as failure, with result 1 instead of 0.
        report("D1001-100", String.valueOf(sceneId), String.valueOf(1), photoStream.getReportSceneType());
        // Only the file name is posted, not the full path.
        saveLiveData.postValue(name);
    }

    public String getShareInviteCode() {
        return super.getInviteCode();
    }

    /**
     * Treats a photo as multi-person when more than two profiles are involved. For example,
     * profileNum 2 with three covers gives true, while 2 with two covers gives false; a null photo
     * gives false.
     */
    public boolean isMulti(PhotoStream photoStream) {
        if (photoStream == null) {
            return false;
        }
        return photoStream.profileNum > 2
                || photoStream.profileCoverList.size() > 2;
    }

    /**
     * Deletes one image through the batch API by wrapping its id in a one-element list.
     */
    public void delete(int position, long imageId) {
        List<Long> imageIds = new ArrayList<>();
        imageIds.add(imageId);
        photoUseCase.batchDeletePhotos(imageIds, new DataCallback<List<Integer>>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                deleteFailLiveData.postValue(getNormalError(errCode, errMsg));
            }

            @Override
            public void onData(List<Integer> integers) {
                // The per-item result list is ignored; on success the UI gets back both the
                // adapter position and the image id, so it can remove the right item.
                PhotoBrowseActivity.DeletePosition deletePosition = new PhotoBrowseActivity.DeletePosition();
                deletePosition.position = position;
                deletePosition.imageId = imageId;
                deleteLiveData.postValue(deletePosition);
            }
        });
    }

    public MutableLiveData<PhotoBrowseActivity.DeletePosition> getDeleteLiveData() {
        return deleteLiveData;
    }

    public MutableLiveData<ErrorInfo> getDeleteFailLiveData() {
        return deleteFailLiveData;
    }

    /**
     * Starts two independent preloads: the photo itself, and the share mark fetched for the given
     * share type. Each reports readiness on its own LiveData, so the UI has to wait for both.
     */
    public void preloadShareSource(String photoUrl, String shareType) {
        preloadSharePhoto(photoUrl);

        getPhotoMarkUrl(shareType);
    }

    public MutableLiveData<Boolean> getSharePhotoPreloadLiveData() {
        return sharePhotoPreloadLiveData;
    }

    public MutableLiveData<Boolean> getShareMarkPreloadLiveData() {
        return shareMarkPreloadLiveData;
    }

    public MutableLiveData<String> getShareMarkUrlLiveData() {
        return shareMarkUrlLiveData;
    }

    /**
     * The mark image can only be preloaded after the server returns its URL. A failed request and
     * a failed image load both post false to shareMarkPreloadLiveData.
     */
    private void getPhotoMarkUrl(String shareType) {
        PhotoShareParameter photoShareParameter = new PhotoShareParameter();
        photoShareParameter.shareType = shareType;
        photoUseCase.sharePhoto(photoShareParameter, new DataCallback<PhotoMark>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                shareMarkPreloadLiveData.postValue(false);
            }

            @Override
            public void onData(PhotoMark photoMark) {
                // The URL is posted before the preload starts, so observers may receive it before
                // the image is in cache.
                shareMarkUrlLiveData.postValue(photoMark.url);
                preloadSharePhotoMark(photoMark.url);
            }
        });
    }

    /**
     * Preloads the share photo into Glide's cache with a corner radius of 12 dp, converted to
     * pixels. Only the first two corner flags of CornerTransform are enabled; the mark preload
     * enables the other two.
     */
    private void preloadSharePhoto(String photoUrl) {
        int width = DisplayUtil.dpTopx(LumosApplication.getAppContext(), 12);
        CornerTransform transformation = new CornerTransform(LumosApplication.getAppContext(), width);
        transformation.setCorners(true, true, false, false);
        RequestOptions options = new RequestOptions()
                .transform(transformation);
        // DATA disk caching stores the original downloaded bytes, and preload() loads without a
        // view. A later load of the same URL can therefore reuse the cached data.
        Glide.with(LumosApplication.getAppContext())
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(false);
                        // Returning false from either listener lets Glide go on with its normal
                        // handling; the listener only records whether the load succeeded.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model,
                                                   com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        sharePhotoPreloadLiveData.postValue(true);
                        return false;
                    }
                }).preload();
    }

    /**
     * Mirror of preloadSharePhoto for the mark image, with the opposite corner flags and its own
     * readiness LiveData.
     */
    private void preloadSharePhotoMark(String photoUrl) {
        int width = DisplayUtil.dpTopx(LumosApplication.getAppContext(), 12);
        CornerTransform transformation = new CornerTransform(LumosApplication.getAppContext(), width);
        transformation.setCorners(false, false, true, true);
        RequestOptions options = new RequestOptions()
                .transform(transformation);
        Glide.with(LumosApplication.getAppContext())
                .load(photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   com.bumptech.glide.request.target.Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        shareMarkPreloadLiveData.postValue(true);
                        return false;
                    }
                }).preload();
    }

    public boolean isUserLogin() {
        return super.isLogin();
    }

    public boolean isVipUser() {
        return super.isVip();
    }

    public void preCreateProfile() {
        // The request is always made with true as its flag, and its result or error goes to the
        // create-profile pair of LiveData.
        profileCase.preCreateProfile(true, new DataCallback<ProfilePreCreate>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                createProfileFailLiveData.postValue(getNormalError(errCode, errMsg));
            }

            @Override
            public void onData(ProfilePreCreate profilePreCreate) {
                createProfileLiveData.postValue(profilePreCreate);
            }
        });
    }

    public MutableLiveData<ProfilePreCreate> getCreateProfileLiveData() {
        return createProfileLiveData;
    }

    public MutableLiveData<ErrorInfo> getCreateProfileFailLiveData() {
        return createProfileFailLiveData;
    }

    /**
     * Fetches the mark URL with the fixed share type "rubbing". Failures are dropped, so observers
     * of qrCodeUrlLiveData simply receive nothing.
     */
    public void getQrCodeUrl() {
        PhotoShareParameter photoShareParameter = new PhotoShareParameter();
        photoShareParameter.shareType = "rubbing";
        photoUseCase.sharePhoto(photoShareParameter, new DataCallback<PhotoMark>() {
            @Override
            public void onFail(int errCode, String errMsg) {

            }

            @Override
            public void onData(PhotoMark photoMark) {
                qrCodeUrlLiveData.postValue(photoMark.url);
            }
        });
    }

    public MutableLiveData<String> getQrCodeUrlLiveData() {
        return qrCodeUrlLiveData;
    }

    //免费生成次数用完时的提示信息
    public MutableLiveData<String> getOutFreeTaskCountLiveData() {
        return outFreeTaskCountLiveData;
    }

    /**
     * Prefetches lab detail into the process-wide DataCache, keyed by image id, and posts nothing.
     * Callers must read DataCache later; a failure or a null result leaves no entry.
     */
    public void labDetail(int needCost, @NonNull PhotoStream photoStream) {
        final long imageId = photoStream.imageId;
        long batchId = photoStream.batchId;
        LabDetailParameter labDetailParameter = new LabDetailParameter();
        labDetailParameter.imageId = imageId;
        labDetailParameter.batchId = batchId;
        photoUseCase.getLabDetail(labDetailParameter, new DataCallback<PhotoLabDetail>() {
            @Override
            public void onFail(int errCode, String errMsg) {

            }

            @Override
            public void onData(PhotoLabDetail labDetail) {
                if (labDetail == null) {
                    HmLog.logI(TAG, "lab detail is null");
                    return;
                }
                HmLog.logI(TAG, "lab detail is: " + labDetail);
                DataCache.getInstance().putLabDetail(imageId, labDetail);
            }
        });
    }

    /**
     * Works the same way as labDetail but for rubbing detail, which is stored under the same image
     * id in its own DataCache slot.
     */
    public void rubbingDetail(int needCost, @NonNull PhotoStream photoStream) {
        final long imageId = photoStream.imageId;
        long batchId = photoStream.batchId;
        RubbingDetailParameter rubbingDetailParameter = new RubbingDetailParameter();
        rubbingDetailParameter.imageId = imageId;
        rubbingDetailParameter.batchId = batchId;
        photoUseCase.getRubbingDetail(rubbingDetailParameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onFail(int errCode, String errMsg) {

            }

            @Override
            public void onData(PhotoRubbingDetail rubbingDetail) {
                if (rubbingDetail == null) {
                    HmLog.logI(TAG, "rubbing detail is null");
                    return;
                }

                HmLog.logI(TAG, "rubbing detail is: " + rubbingDetail);
                DataCache.getInstance().putRubbingDetail(imageId, rubbingDetail);
            }
        });
    }

    public MutableLiveData<Long> getPaymentLiveData() {
        return paymentLiveData;
    }

    /**
     * Requests more images like the given cover. A failure is routed to one of three LiveData:
     * payment, free-quota text, or a general error. Every failure is logged as well.
     */
    public void generateMoreLike(long sceneId, List<Long> proIds, int imageNum, long coverId) {
        GenerateParameter generateParameter = new GenerateParameter();
        generateParameter.sceneId = sceneId;
        generateParameter.profileIds = proIds;
        generateParameter.imageNum = imageNum;
        generateParameter.coverId = coverId;
        generateParameter.generateMoreLike = true;
        photoUseCase.generatePhoto(generateParameter,
                new DataCallback<GeneratedPhoto>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // 需要付费
                        if (errCode == 30006
                                || errCode == 30050) {
                            // Payment is signalled with the cover id, so the payment flow knows
                            // which image to resume.
                            paymentLiveData.postValue(coverId);
                        // 免费次数已用完
                        } else if (errCode == 30052
                                || errCode == 30053) {
                            // For the quota case the server's message text is posted unchanged for
                            // display.
                            outFreeTaskCountLiveData.postValue(errMsg);
                        } else {
                            moreLikeFailLiveData.postValue(getErrorInfo(errCode, errMsg));
                        }
                        HmLog.logE(TAG, "generatePhoto  onFail code " + errCode + " , message = " + errMsg);
                    }

                    @Override
                    public void onData(GeneratedPhoto generatedPhoto) {
                        moreLikeLiveData.postValue(generatedPhoto);
                        HmLog.logI(TAG, "generatePhoto onData generatedPhoto  " + generatedPhoto);
                    }
                });
    }

    public MutableLiveData<GeneratedPhoto> getMoreLikeLiveData() {
        return moreLikeLiveData;
    }

    public MutableLiveData<ErrorInfo> getMoreLikeFailLiveData() {
        return moreLikeFailLiveData;
    }

    /**
     * Upgrades the profile with the given id. Error 30050 is treated as needing payment, and any
     * other error goes to profileUpgradeErrorLiveData.
     */
    public void profileUpgrade(long id) {
        ProfileUpgradeParameter profileUpgradeParameter = new ProfileUpgradeParameter();
        profileUpgradeParameter.id = id;
        profileCase.upgradeProfile(profileUpgradeParameter, new DataCallback<ProfileUpgrade>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // 需要付费
                if (errCode == 30050) {
                    // This posts the constant 1 to the same paymentLiveData that generateMoreLike
                    // fills with a cover id, so its observer receives values from both sources.
                    paymentLiveData.postValue( 1L);
                } else {
                    profileUpgradeErrorLiveData.postValue(getErrorInfo(errCode, errMsg));
                }
            }

            @Override
            public void onData(ProfileUpgrade profileUpgrade) {
                profileUpgradeLiveData.postValue(profileUpgrade);
            }
        });
    }

    public MutableLiveData<ProfileUpgrade> getProfileUpgradeLiveData() {
        return profileUpgradeLiveData;
    }

    public MutableLiveData<ErrorInfo> getProfileUpgradeErrorLiveData() {
        return profileUpgradeErrorLiveData;
    }

    public MutableLiveData<Integer> getGenerateAuthLiveData() {
        return generateAuthLiveData;
    }

    public MutableLiveData<ErrorInfo> getGenerateAuthFailLiveData() {
        return generateAuthFailLiveData;
    }

    /**
     * Checks whether the scene may be used for generation and echoes the caller's list position
     * back on success, so the UI knows which item to continue with.
     */
    public void generatePhotoAuth(long sceneId, int position) {
        SceneAvailableParameter parameter = new SceneAvailableParameter();
        parameter.sceneId = sceneId;
        sceneCase.checkSceneAvailable(parameter, new DataCallback<Boolean>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                // 需要付费
                if (errCode == 30050) {
                    // As in profileUpgrade, error 30050 posts the constant 1 to paymentLiveData
                    // instead of reporting a failure.
                    paymentLiveData.postValue( 1L);
                } else {
                    generateAuthFailLiveData.postValue(getErrorInfo(errCode, errMsg));
                }
            }

            @Override
            public void onData(Boolean pass) {
                // A successful call that returns false is still treated as a failure. It is posted
                // with a local error code and a null message, so the message has to come from
                // getErrorInfo.
                if (pass){
                    generateAuthLiveData.postValue(position);
                } else {
                    generateAuthFailLiveData.postValue(getErrorInfo(
                            100999002, null));
                }
            }
        });
    }
}
