/*
 * Backs the create-profile screen: it calls the config, profile and user models and publishes each
 * result through its own MutableLiveData, posting from callbacks so results may arrive on any
 * thread. Gallery images and server-side sources are wrapped as UploadSource objects and pushed
 * into a CreateProfileQueue; lists the queue passes to onTrigger are forwarded to observers.
 * startSourceStateCheckTask starts a timer whose ticks are posted to checkStateLiveData.
 * uploadSourceState sorts the server's sources into pass, fail and check groups. As a lifecycle
 * observer it loads the profile config on ON_CREATE and stops the timer on ON_DESTROY.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.profile.CreateProfileQueue;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.activity.me.LogoffDoingActivity.ListenableCountdownTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.DataCallback;
import com.privilin.lumos.activity.me.LogoffDoingActivity.CountdownListener;

public class CreateProfileViewMode extends BaseViewMode implements CreateProfileQueue.TriggerListener,
    CountdownListener, LifecycleObserver {
    private static final String TAG = "CreateProfile";

    /**
     * Non-null only while a check timer exists. startSourceStateCheckTask uses it to avoid
     * creating a second timer, and stopSourceStateCheckTask resets it to null.
     */
    private ListenableCountdownTimer sourceStateChecker;

    /**
     * These four collections are cleared and refilled on each uploadSourceState result, and the
     * same map instance is posted every time. An observer holding the map sees its contents
     * replaced by the next result.
     */
    private HashMap<String, List<ProfileSource>> stateMap = new HashMap<>();
    private ArrayList<ProfileSource> checking = new ArrayList<>();
    private ArrayList<ProfileSource> checkFail = new ArrayList<>();
    private ArrayList<ProfileSource> checkPass = new ArrayList<>();

    private MutableLiveData<ProfileConfig> profileConfigLiveData;
    private MutableLiveData<List<UploadSource>> uploadTriggerLiveData;
    private MutableLiveData<String> sourceUploadLiveData;
    private MutableLiveData<String> sourceUploadFailLiveData;
    private MutableLiveData<UploadProgress> uploadProgressLiveData;
    private MutableLiveData<String> checkStateLiveData;
    private MutableLiveData<List<ProfileSource>> sourceLiveData;
    private MutableLiveData<Map<String, List<ProfileSource>>> stateUpdateLiveData;
    private MutableLiveData<String> trainLiveData;
    private MutableLiveData<ErrorInfo> trainFailLiveData;

    private ConfigModel configUseCase = new ConfigModelImpl();
    private ProfileModel profileUseCase = new ProfileModelImpl();
    private UserDataSource userUseCase = new UserDataSourceImpl();
    private CreateProfileQueue queue = new CreateProfileQueue();

    public CreateProfileViewMode() {
        // Hands this object to the queue. onTrigger is the TriggerListener callback through which
        // lists from the queue reach uploadTriggerLiveData.
        queue.setUploader(this);
        profileConfigLiveData = new MutableLiveData<>();
        uploadTriggerLiveData = new MutableLiveData<>();
        sourceUploadLiveData = new MutableLiveData<>();
        sourceUploadFailLiveData = new MutableLiveData<>();
        uploadProgressLiveData = new MutableLiveData<>();
        checkStateLiveData = new MutableLiveData<>();
        sourceLiveData = new MutableLiveData<>();
        stateUpdateLiveData = new MutableLiveData<>();
        trainLiveData = new MutableLiveData<>();
        trainFailLiveData = new MutableLiveData<>();
    }

    @Override
    public void onTick(long lastTimeMs) {
        // postValue accepts ticks from any thread. If several arrive before the main thread runs,
        // observers see only the latest value.
        checkStateLiveData.postValue(String.valueOf(lastTimeMs));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTrigger(List<UploadSource> confirms) {
        uploadTriggerLiveData.postValue(confirms);
    }

    // 3: 检测中, 5: 检测失败, 4: 检测通过
    private int checkSourceState(String stateName) {
        // Any state other than the three listed, including an unknown one, counts as passed (4).
        // For example, "DETECT_SUBMIT_FAILED" gives 5 and "CREATED" gives 3. A null state makes
        // the string switch throw NullPointerException.
        switch (stateName) {
            case "CREATED":
                return 3;
            case "DETECT_FAILED":
            case "DETECT_SUBMIT_FAILED":
                return 5;
        }
        return 4;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void profileConfig() {
        // Failures are ignored, so profileConfigLiveData holds no value until a load succeeds.
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onData(ProfileConfig data) {
                profileConfigLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // do nothing
            }
        });
    }

    public void cancelUploadSources(String fileKey) {
        profileUseCase.cancelUpload(fileKey);
    }

    public void cleanErrorSource(List<String> deleteSource) {
        // A null callback is passed, so the result of the batch delete is not reported anywhere.
        profileUseCase.batchDeleteSourceImages(deleteSource, null);
    }

    public void deleteUploadSource(final String fileKey) {
        // Success is only logged and failure is ignored; no LiveData changes in either case.
        profileUseCase.deleteSourceImage(fileKey, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                HmLog.logI(TAG, "source deleted: " + fileKey);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public MutableLiveData<String> getCheckStateLiveData() {
        return checkStateLiveData;
    }

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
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

    public MutableLiveData<Map<String, List<ProfileSource>>> getStateUpdateLiveData() {
        return stateUpdateLiveData;
    }

    public MutableLiveData<ErrorInfo> getTrainFailLiveData() {
        return trainFailLiveData;
    }

    public MutableLiveData<String> getTrainLiveData() {
        return trainLiveData;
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

    public void popUploadQueue(UploadSource source) {
        // A null source is ignored instead of being passed to the queue.
        if (source == null) {
            return;
        }
        queue.removeFinished(source);
    }

    /**
     * 新增数据源，就加入到上传队列里
     */
    public void pushUploadQueue(List<UploadSource> source) {
        // Null or empty lists return early, so the queue is never given an empty batch.
        if (source == null || source.isEmpty()) {
            return;
        }

        queue.enqueue(source);
    }

    public void setQueueTriggerTimes(final int landmarkCount) {
        HmLog.logI(TAG, "set queue trigger times: " + landmarkCount);
        // landmarkCount is passed straight through as the queue's max-concurrent value.
        queue.setMaxConcurrent(landmarkCount);
    }

    public void sourceData(long stylizationId, String path) {
        // Posts the list unchanged and ignores failures. uploadSourceState makes the same query
        // but groups the results by state.
        profileUseCase.getProfileSources(stylizationId, path, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> profileSources) {
                sourceLiveData.postValue(profileSources);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 开启数据源检测任务
     */
    public void startSourceStateCheckTask() {
        // Returns early while a timer exists, so repeated calls never start a second one.
        if (sourceStateChecker != null) {
            return;
        }

        // Built with Long.MAX_VALUE and 3000 ms. In this class, stopSourceStateCheckTask is the
        // only code that ends the timer.
        sourceStateChecker = new ListenableCountdownTimer(Long.MAX_VALUE, 3 * 1000);
        sourceStateChecker.setListener(this);
        sourceStateChecker.start();
    }

    /**
     * 停止数据源检测任务
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            // Clearing the listener before cancel detaches this object from the timer. Nulling the
            // field lets a later startSourceStateCheckTask create a new timer.
            sourceStateChecker.setListener(null);
            sourceStateChecker.cancel();
            sourceStateChecker = null;
        }
    }

    public void train(final long stylizationId) {
        profileUseCase.trainProfile(stylizationId, new DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                // Success is signalled with an empty string; the returned Profile is not
                // forwarded.
                trainLiveData.postValue("");
            }

            @Override
            public void onFail(int code, String msg) {
                // The inherited getNormalError builds the ErrorInfo that observers receive from
                // code and msg.
                trainFailLiveData.postValue(getNormalError(code, msg));
            }
        });
    }

    /**
     * 手动触发上传队列
     */
    public void triggerUploadQueue() {
        queue.dispatchReady();
    }

    /**
     * 上传文件
     */
    public void uploadProfileSource(final UploadSource source, long stylizationId, String path) {
        // source and source.file must be non-null, since both are dereferenced for this log line
        // before the upload starts.
        HmLog.logI(TAG, "upload file: " + source.file.getName() + "; file key: " + source.fileKey);
        profileUseCase.uploadFile(source.file, source.fileKey, stylizationId, path, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                // Both outcomes post only the fileKey, so observers match a success or failure to
                // its item by key.
                sourceUploadLiveData.postValue(source.fileKey);
            }

            @Override
            public void onFail(int code, String msg) {
                sourceUploadFailLiveData.postValue(source.fileKey);
            }
        });
    }

    /**
     * 检测数据源状态
     */
    public void uploadSourceState(long stylizationId, String path) {
        profileUseCase.getProfileSources(stylizationId, path, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> profileSources) {
                // The shared lists are cleared first so entries from an earlier poll do not carry
                // over.
                stateMap.clear();
                checking.clear();
                checkFail.clear();
                checkPass.clear();

                for (ProfileSource source : profileSources) {
                    switch (checkSourceState(source.state)) {
                        case 3:
                            checking.add(source);
                            break;
                        case 5:
                            checkFail.add(source);
                            break;
                        case 4:
                            checkPass.add(source);
                            break;
                    }
                }

                // All three keys are put on every result, even with an empty list, so observers
                // can read each one without a null check.
                stateMap.put("pass", checkPass);
                stateMap.put("fail", checkFail);
                stateMap.put("check", checking);
                stateUpdateLiveData.postValue(stateMap);
            }

            @Override
            public void onFail(int code, String msg) {
                // do nothing
            }
        });
    }

    public List<UploadSource> wrapData(List<GalleryImage> images) {
        List<UploadSource> sources = new ArrayList<>();
        for (GalleryImage image : images) {
            UploadSource source = new UploadSource();
            // Gallery items get source 2 and state 1, while wrapSource uses source 1 and a state
            // from checkSourceState.
            source.source = 2;
            source.state = 1;
            source.file = new File(image.filePath);
            // The key is the file name with the current milliseconds appended; for example,
            // "a.jpg" at 123 ms gives "a.jpg123". Two files with the same name wrapped in the same
            // millisecond get the same key.
            source.fileKey = source.file.getName() + System.currentTimeMillis();
            source.uploadProgress = new UploadProgress();
            source.galleryImage = image;
            sources.add(source);
        }
        return sources;
    }

    public List<UploadSource> wrapSource(List<ProfileSource> profileSources) {
        List<UploadSource> sources = new ArrayList<>();
        for (ProfileSource profileSource : profileSources) {
            UploadSource source = new UploadSource();
            source.source = 1;
            source.state = checkSourceState(profileSource.state);
            source.fileKey = profileSource.fileKey;
            // Server sources get no File; the image is referenced only through galleryImage.uri,
            // taken from imageUrl.
            source.galleryImage = new GalleryImage();
            source.galleryImage.uri = profileSource.imageUrl;

            // Only failed sources (state 5) carry an ErrorInfo, with the server's reason as its
            // message.
            if (source.state == 5) {
                source.errorInfo = new ErrorInfo();
                source.errorInfo.message = profileSource.reason;
            }

            sources.add(source);
        }
        return sources;
    }
}
