/*
 * Manages uploading a profile's source images and tracking their state on the server, and reports
 * each outcome to the UI through its LiveData fields. wrapData turns gallery picks into
 * UploadSource items, and pushUploadQueue puts them in a CreateProfileQueue. When the queue
 * triggers, onTrigger hands the batch to observers. Each item is then uploaded directly or through
 * a two-step COS path, and popUploadQueue removes it from the queue when done. Deletions that fail
 * are kept in deleteSourceFailCache and retried when the next direct upload starts. A repeating
 * three-second timer signals through checkStateLiveData, but only while no uploadSourceState query
 * is waiting for its answer.
 */
package com.privilin.lumos.viewmode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.profile.CreateProfileQueue;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.CosUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.CallbackCountDownTimer;

import com.privilin.lumos.activity.me.LogoffDoingActivity.CountdownListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listeners itself. The constructor registers it with the queue, and
 * startSourceStateCheckTask registers it with the timer, so both queue triggers and timer ticks
 * arrive here.
 */
public class UploadOtherViewMode extends BaseViewMode implements CreateProfileQueue.TriggerListener, CountdownListener {
    private static final String TAG = "UploadOtherViewMode";
    private final MutableLiveData<ProfileConfig> profileConfigLiveData;
    private final MutableLiveData<List<UploadSource>> uploadTriggerLiveData;
    private final MutableLiveData<String> sourceUploadLiveData;
    private final MutableLiveData<String> sourceUploadFailLiveData;
    private final MutableLiveData<String> sourceDeleteLiveData;
    private final MutableLiveData<String> sourceDeleteErrorLiveData;
    private final MutableLiveData<UploadProgress> uploadProgressLiveData;
    private final MutableLiveData<String> checkStateLiveData;
    private final MutableLiveData<List<ProfileSource>> sourceLiveData;
    private final MutableLiveData<String> trainLiveData;
    private final MutableLiveData<ErrorInfo> trainFailLiveData;
    private final MutableLiveData<Integer> paymentLiveData;
    private final MutableLiveData<List<UploadSource>> redundantSourceCleanLiveData;

    private final ConfigModel configUseCase = new ConfigModelImpl();
    private final ProfileModel profileUseCase = new ProfileModelImpl();
    private final UserDataSource userUseCase = new UserDataSourceImpl();
    /**
     * Holds pending UploadSource items. setQueueTriggerTimes sets its limit, triggerUploadQueue
     * forces a dispatch, and popUploadQueue removes finished items.
     */
    private final CreateProfileQueue queue = new CreateProfileQueue();

    /**
     * Receives the results of the repeated state query in uploadSourceState. The one-off fetch in
     * remoteSourceData goes to sourceLiveData instead, so observers can tell the two apart.
     */
    private final MutableLiveData<List<ProfileSource>> updateStateLiveData = new MutableLiveData<>();
    private CallbackCountDownTimer sourceStateChecker;
    /**
     * True when no state query is outstanding. onTick posts only while it is true, and
     * uploadSourceState clears it until its callback returns, so ticks are skipped while a slow
     * query is in flight.
     */
    private boolean LastCheckHasResult = false;

    /**
     * fileKeys whose deletion failed. Failures in deleteUploadSource and cleanErrorSource add to
     * it, and checkDeleteFailSource drains it.
     */
    private List<String> deleteSourceFailCache = new ArrayList<>();

    public UploadOtherViewMode() {
        // Registers this object as the queue's uploader before anything can be enqueued, so queue
        // triggers reach onTrigger.
        queue.setUploader(this);
        profileConfigLiveData = new MutableLiveData<>();
        uploadTriggerLiveData = new MutableLiveData<>();
        sourceUploadLiveData = new MutableLiveData<>();
        sourceUploadFailLiveData = new MutableLiveData<>();
        sourceDeleteLiveData = new MutableLiveData<>();
        sourceDeleteErrorLiveData = new MutableLiveData<>();
        uploadProgressLiveData = new MutableLiveData<>();
        checkStateLiveData = new MutableLiveData<>();
        sourceLiveData = new MutableLiveData<>();
        trainLiveData = new MutableLiveData<>();
        trainFailLiveData = new MutableLiveData<>();
        paymentLiveData = new MutableLiveData<>();
        redundantSourceCleanLiveData = new MutableLiveData<>();
    }

    private void checkDeleteFailSource() {
        if (deleteSourceFailCache.isEmpty()) {
            return;
        }

        HmLog.logI(TAG, "has delete fail source");

        // The keys are copied and the cache is cleared before the retry, so a failed retry refills
        // an empty cache instead of doubling it. For example, a cache of [a, b] is emptied; if the
        // batch delete fails, it becomes [a, b] again and is retried on the next upload.
        ArrayList<String> fileKeys = new ArrayList<>(deleteSourceFailCache);
        deleteSourceFailCache.clear();

        cleanErrorSource(fileKeys);

        HmLog.logI(TAG, "to delete source");
    }

    /**
     * This is a two-step COS upload: send the file to source.CosUrl, then have processUploadImages
     * record source.CosName on the profile. A failure in either step posts the fileKey as failed.
     * Success is posted only after both steps succeed.
     */
    private void uploadFileToCos(UploadSource source, String type, long profileId) {
        CosUtil.UploadFileToCos(source.CosUrl, source.file, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                sourceUploadFailLiveData.postValue(source.fileKey);
            }

            @Override
            public void onData(@Nullable String data) {
                profileUseCase.processUploadImages(profileId, type, source.CosName, new DataCallback<String>() {
                    @Override
                    public void onFail(int errorCode, @Nullable String message) {
                        sourceUploadFailLiveData.postValue(source.fileKey);
                    }

                    @Override
                    public void onData(String data) {
                        sourceUploadLiveData.postValue(source.fileKey);
                    }
                });
            }
        });
    }

    /**
     * Passes the fileKey to the profile model. No LiveData is posted here.
     */
    public void cancelUploadSources(String fileKey) {
        profileUseCase.cancelUpload(fileKey);
    }

    /**
     * Maps a server state string to UploadSource.state. Both detect-failure states give 5,
     * "CREATED" gives 3, and any other string gives 4. For example, "DETECT_FAILED" gives 5, which
     * makes wrapSource attach the reason. A null state throws NullPointerException in the string
     * switch.
     */
    public int checkSourceState(String state) {
        return switch (state) {
            case "DETECT_SUBMIT_FAILED", "DETECT_FAILED" -> 5;
            case "CREATED" -> 3;
            default -> 4;
        };
    }

    /**
     * Posts nothing on either outcome. On failure the whole batch is added to
     * deleteSourceFailCache, to be retried by the next uploadProfileSource.
     */
    public void cleanErrorSource(List<String> fileKeys) {
        if (fileKeys == null || fileKeys.isEmpty()) {
            return;
        }

        profileUseCase.batchDeleteSourceImages(fileKeys, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                deleteSourceFailCache.addAll(fileKeys);
            }

            @Override
            public void onData(@Nullable String data) {
            }
        });
    }

    /**
     * fileList is posted whether the deletion succeeds or fails, so the UI moves on either way. Null
     * or empty fileKeys posts nothing.
     */
    public void cleanRedundantSource(List<String> fileKeys, List<UploadSource> fileList) {
        if (fileKeys == null || fileKeys.isEmpty()) {
            return;
        }

        profileUseCase.batchDeleteSourceImages(fileKeys, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                redundantSourceCleanLiveData.postValue(fileList);
            }

            @Override
            public void onData(@Nullable String data) {
                redundantSourceCleanLiveData.postValue(fileList);
            }
        });
    }

    public void clearQueue() {
        queue.reset();
    }

    /**
     * Drops every pending retry, so keys whose deletion failed earlier are no longer deleted by
     * checkDeleteFailSource.
     */
    public void clearSourceDeleteFailCache() {
        deleteSourceFailCache.clear();
    }

    /**
     * On success it posts fileKey to sourceDeleteLiveData. On failure it posts fileKey to
     * sourceDeleteErrorLiveData and also queues it for a retry. A null or empty key does nothing.
     */
    public void deleteUploadSource(String fileKey) {
        if (fileKey == null || TextUtils.isEmpty(fileKey)) {
            return;
        }

        profileUseCase.deleteSourceImage(fileKey, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                sourceDeleteErrorLiveData.postValue(fileKey);
                deleteSourceFailCache.add(fileKey);
            }

            @Override
            public void onData(String data) {
                HmLog.logI(TAG, "source deleted: " + fileKey);
                sourceDeleteLiveData.postValue(fileKey);
            }
        });
    }

    public MutableLiveData<String> getCheckStateLiveData() {
        return checkStateLiveData;
    }

    public MutableLiveData<Integer> getPaymentLiveData() {
        return paymentLiveData;
    }

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
    }

    public MutableLiveData<List<UploadSource>> getRedundantSourceCleanLiveData() {
        return redundantSourceCleanLiveData;
    }

    public MutableLiveData<String> getSourceDeleteErrorLiveData() {
        return sourceDeleteErrorLiveData;
    }

    public MutableLiveData<String> getSourceDeleteLiveData() {
        return sourceDeleteLiveData;
    }

    public MutableLiveData<List<ProfileSource>> getSourceLiveData() {
        return sourceLiveData;
    }

    public MutableLiveData<String> getSourceUploadFailLiveData() {
        return sourceUploadFailLiveData;
    }

    public MutableLiveData<String> getSourceUploadLiveData() {
        return sourceUploadLiveData;
    }

    public MutableLiveData<ErrorInfo> getTrainFailLiveData() {
        return trainFailLiveData;
    }

    public MutableLiveData<String> getTrainLiveData() {
        return trainLiveData;
    }

    public MutableLiveData<List<ProfileSource>> getUpdateStateLiveData() {
        return updateStateLiveData;
    }

    public MutableLiveData<UploadProgress> getUploadProgressLiveData() {
        return uploadProgressLiveData;
    }

    public MutableLiveData<List<UploadSource>> getUploadTriggerLiveData() {
        return uploadTriggerLiveData;
    }

    public boolean isNewUser() {
        return userUseCase.isNewUser();
    }

    /**
     * Runs every 3000 ms from the checker and posts the remaining milliseconds as a string. The
     * only thing that matters is that a value arrives; the tick is skipped while
     * LastCheckHasResult is false.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (LastCheckHasResult) {
            checkStateLiveData.postValue(String.valueOf(millisUntilFinished));
        }
    }

    @Override
    public void onTrigger(List<UploadSource> sources) {
        HmLog.logI(TAG, "onTrigger  size = " + sources.size());
        // setValue delivers at once and must be called on the main thread, so the queue has to
        // call onTrigger there, unlike the callbacks that use postValue.
        uploadTriggerLiveData.setValue(sources);
    }

    /**
     * Synchronized on this view model, so removals from several upload callbacks don't run at the
     * same time. A null source is ignored.
     */
    public synchronized void popUploadQueue(UploadSource source) {
        if (source == null) {
            return;
        }

        queue.removeFinished(source);
    }

    /**
     * Failure is ignored, so profileConfigLiveData keeps its last value, or has none if it never
     * loaded.
     */
    public void profileConfig() {
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {

            }

            @Override
            public void onData(ProfileConfig data) {
                profileConfigLiveData.postValue(data);
            }
        });
    }

    /**
     * Null or empty lists are ignored, so the queue never gets an empty batch.
     */
    public void pushUploadQueue(List<UploadSource> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }

        queue.enqueue(sources);
    }

    /**
     * One-off fetch of the profile's sources into sourceLiveData. Failure posts nothing.
     */
    public void remoteSourceData(long profileId, String setType) {
        profileUseCase.getProfileSources(profileId, setType, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {

            }

            @Override
            public void onData(List<ProfileSource> data) {
                sourceLiveData.postValue(data);
            }
        });
    }

    public void setQueueTriggerTimes(int times) {
        HmLog.logI(TAG, "set queue trigger times: " + times);
        queue.setMaxConcurrent(times);
    }

    /**
     * Does nothing if a checker is already running. The Long.MAX_VALUE duration means it never
     * finishes on its own and runs until stopSourceStateCheckTask. The flag is set to true first
     * so the first tick posts.
     */
    public void startSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            return;
        }

        LastCheckHasResult = true;
        sourceStateChecker = new CallbackCountDownTimer(Long.MAX_VALUE, 3000L);
        sourceStateChecker.setListener(this);
        sourceStateChecker.start();
    }

    /**
     * The listener is cleared before cancel so no further tick reaches onTick. The field is then
     * set to null so startSourceStateCheckTask can create a new checker.
     */
    public void stopSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            sourceStateChecker.setListener(null);
            sourceStateChecker.cancel();
            sourceStateChecker = null;
        }
    }

    /**
     * Success posts an empty string to trainLiveData. Failure goes to trainFailLiveData or
     * paymentLiveData depending on the error code, and both outcomes are reported.
     */
    public void trainPro(long profileId) {
        profileUseCase.trainProfileV3(profileId, 2, new DataCallback<Profile>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                // A null or empty message is reported as an empty string.
                report("B1001-310", String.valueOf(1), TextUtils.isEmpty(message) ? "" : message);
                // Error code 30050 posts 1 to paymentLiveData instead of a failure. Every other
                // code becomes an ErrorInfo through getNormalError.
                if (errorCode != 30050 && errorCode != 30050) {
                    ErrorInfo info = getNormalError(errorCode, message);
                    trainFailLiveData.postValue(info);
                } else {
                    paymentLiveData.postValue(1);
                }
            }

            @Override
            public void onData(Profile data) {
                report("B1001-310", String.valueOf(1));
                trainLiveData.postValue("");
            }
        });
    }

    public void triggerUploadQueue() {
        queue.dispatchReady();
    }

    /**
     * Retries earlier failed deletions first, then uploads the file under its fileKey. Success and
     * failure are both reported by fileKey.
     */
    public void uploadProfileSource(UploadSource source, long profileId, String type) {
        HmLog.logI(TAG, "upload file: " + source.file.getName() + "; file key: " + source.fileKey);

        checkDeleteFailSource();

        profileUseCase.uploadFile(source.file, source.fileKey, profileId, type, new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                HmLog.logI(TAG, "upload onFail: " + source.file.getName() + Thread.currentThread().getName());
                // Failure is delivered by posting a runnable to the main looper and calling
                // setValue there, because setValue may only run on the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sourceUploadFailLiveData.setValue(source.fileKey);
                    }
                });
            }

            @Override
            public void onData(String data) {
                sourceUploadLiveData.postValue(source.fileKey);
            }
        });
    }

    /**
     * Asks for a COS upload target for the fileKey, then hands off to uploadFileToCos. Unlike
     * uploadProfileSource, this path does not retry failed deletions.
     */
    public void uploadProfileSourceByCos(UploadSource source, long profileId, String type) {

        HmLog.logI(TAG, "upload file cos: " + source.file.getName() + "; file key: " + source.fileKey);

        profileUseCase.getCosInfos(profileId, source.fileKey, new DataCallback<List<CosInfo>>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                sourceUploadFailLiveData.postValue(source.fileKey);
            }

            @Override
            public void onData(List<CosInfo> date) {
                // Only the first CosInfo is used. If the list is empty, the source keeps the
                // CosName and CosUrl it already had, and the upload still goes ahead.
                if (date.size() > 0) {
                    source.CosName = date.get(0).objectName;
                    source.CosUrl = date.get(0).putUrl;
                }
                HmLog.logI(TAG, "upload file cos  cosname:  " + source.CosName + "; cos url: " + source.CosUrl);
                uploadFileToCos(source, type, profileId);
            }
        });

    }

    /**
     * Clears the flag before the request so timer ticks pause. Both callbacks set it back, but
     * only success posts the list.
     */
    public void uploadSourceState(long profileId, String setType) {
        LastCheckHasResult = false;

        profileUseCase.getProfileSources(profileId, setType, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onFail(int errorCode, @Nullable String message) {
                LastCheckHasResult = true;
            }

            @Override
            public void onData(List<ProfileSource> data) {
                LastCheckHasResult = true;
                updateStateLiveData.postValue(data);
            }
        });
    }

    /**
     * File keys are consecutive numbers starting at the current time in milliseconds. If that time
     * is T, three images get T, T+1 and T+2, so keys within one batch are distinct.
     */
    public List<UploadSource> wrapData(List<GalleryImage> images) {
        List<UploadSource> sources = new ArrayList<>();
        long fileKey = System.currentTimeMillis();
        for (GalleryImage image : images) {
            UploadSource source = new UploadSource();
            // Local gallery items get source 2 and state 1, while wrapSource marks server items
            // with source 1 and a state from checkSourceState.
            source.source = 2;
            source.state = 1;
            source.file = new File(image.filePath);
            source.fileKey = String.valueOf(fileKey);
            source.uploadProgress = new UploadProgress();
            source.galleryImage = image;
            sources.add(source);

            fileKey = fileKey + 1;
        }

        return sources;
    }

    /**
     * Converts server sources into UploadSource items. The image is referenced by URL only, with
     * no local file, and the server's reason is copied into errorInfo only for state 5.
     */
    public List<UploadSource> wrapSource(List<ProfileSource> profileSources) {
        List<UploadSource> sources = new ArrayList<>();
        for (ProfileSource data : profileSources) {
            UploadSource source = new UploadSource();
            source.source = 1;
            source.state = checkSourceState(data.state);
            source.fileKey = data.fileKey;

            GalleryImage galleryImage = new GalleryImage();
            galleryImage.uri = data.imageUrl;
            source.galleryImage = galleryImage;

            if (source.state == 5) {
                source.errorInfo = new ErrorInfo();
                source.errorInfo.message = data.reason;
            }

            sources.add(source);
        }

        return sources;
    }

    /**
     * Left empty, since the Long.MAX_VALUE duration means the checker only ends through cancel.
     */
    @Override
    public void onFinish() {

    }
}
