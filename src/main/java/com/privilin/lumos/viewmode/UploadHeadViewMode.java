/*
 * View model for a screen that uploads a profile's source images and then starts training on that
 * profile. Work runs through asynchronous use-case callbacks that report back only by calling
 * postValue on the MutableLiveData fields, so observers receive results on the main thread
 * whatever thread the callback ran on. An upload takes one of two paths: a one-step direct upload,
 * or a COS path that fetches upload info, uploads the file to COS and then registers the object
 * name. Both paths end in sourceUploadLiveData, posting the fileKey, or in
 * sourceUploadFailLiveData. Registered as a lifecycle observer, it loads the profile config on
 * ON_CREATE and stops the 3-second state polling timer on ON_DESTROY.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileSource;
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
import com.privilin.lumos.activity.me.LogoffDoingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback2.DataCallback;

/**
 * Acts as listener for the create queue, for countdown ticks and for lifecycle events, so one
 * instance is both the data source and the callback target.
 */
public class UploadHeadViewMode extends BaseViewMode implements
        CreateProfileQueue.TriggerListener, LogoffDoingActivity.CountdownListener, LifecycleObserver {
    private static final String TAG = "UploadHeadViewMode";

    private MutableLiveData<ProfileConfig> profileConfigLiveData;
    private MutableLiveData<List<UploadSource>> uploadTriggerLiveData;
    private MutableLiveData<String> sourceUploadLiveData;
    private MutableLiveData<ErrorInfo> sourceUploadFailLiveData;
    private MutableLiveData<String> checkStateLiveData;
    private MutableLiveData<List<ProfileSource>> sourceLiveData;
    private MutableLiveData<Map<String, ProfileSource>> stateUpdateLiveData;
    private MutableLiveData<String> trainLiveData;
    private MutableLiveData<ErrorInfo> trainFailLiveData;
    private final MutableLiveData<String> normalTrainLiveData;
    private final MutableLiveData<ErrorInfo> normalTrainFailLiveData;
    private final MutableLiveData<String> trainProfileAuthPassLiveData;
    private final MutableLiveData<ErrorInfo> trainProfileAuthFailLiveData;
    private final MutableLiveData<Integer> paymentLiveData;

    /**
     * Null whenever no polling is running; startSourceStateCheckTask relies on this to avoid a
     * second timer, and stopSourceStateCheckTask resets it so polling can be restarted.
     */
    private CallbackCountDownTimer sourceStateChecker;
    /**
     * One map reused by every uploadSourceState call; it is cleared and refilled, and this same
     * instance is posted each time, so an observer holding it sees later refills too.
     */
    private HashMap<String, ProfileSource> stateMap = new HashMap<>();


    private ConfigModel configUseCase = new ConfigModelImpl();
    private ProfileModel profileUseCase = new ProfileModelImpl();
    private UserDataSource userUseCase = new UserDataSourceImpl();

    /**
     * Each view model owns its own queue; the constructor links the queue back to this instance.
     */
    private CreateProfileQueue queue = new CreateProfileQueue();


    public UploadHeadViewMode() {

        // Passes this instance to the queue as its uploader, the link through which queue batches
        // can arrive at onTrigger.
        queue.setUploader(this);

        profileConfigLiveData = new MutableLiveData<>();
        uploadTriggerLiveData = new MutableLiveData<>();
        sourceUploadLiveData = new MutableLiveData<>();
        sourceUploadFailLiveData = new MutableLiveData<>();
        checkStateLiveData = new MutableLiveData<>();
        sourceLiveData = new MutableLiveData<>();
        stateUpdateLiveData = new MutableLiveData<>();
        trainLiveData = new MutableLiveData<>();
        trainFailLiveData = new MutableLiveData<>();
        normalTrainLiveData = new MutableLiveData<>();
        normalTrainFailLiveData = new MutableLiveData<>();
        trainProfileAuthPassLiveData = new MutableLiveData<>();
        trainProfileAuthFailLiveData = new MutableLiveData<>();
        paymentLiveData = new MutableLiveData<>();
    }


    /**
     * Private and called only through the ON_CREATE lifecycle annotation, hence the unused
     * suppression. Failures are ignored, so profileConfigLiveData changes only when a config
     * arrives.
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void profileConfig() {
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onData(ProfileConfig config) {
                profileConfigLiveData.postValue(config);
            }
        });
    }

    /**
     * Second stage of the COS path; it reads source.CosUrl and source.CosName, which
     * uploadProfileSourceByCos fills in beforehand.
     */
    private void uploadFileToCos(final UploadSource source, final String profileType, final long profileId) {

        // This is a two-step upload: first the file goes to COS, then the COS object name is sent
        // to the profile's processUploadImages. Success is posted only after both steps; a failure in either step
        // goes to sourceUploadFailLiveData.
        CosUtil.UploadFileToCos(source.CosUrl, source.file, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                sourceUploadFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(String result) {
                profileUseCase.processUploadImages(profileId, profileType, source.CosName, new DataCallback<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.code = code;
                        errorInfo.message = message;
                        sourceUploadFailLiveData.postValue(errorInfo);
                    }

                    @Override
                    public void onData(String result) {
                        sourceUploadLiveData.postValue(source.fileKey);
                    }
                });
            }
        });
    }

    /**
     * Asks for training authorization with mode 2. Failure code 30050 is sent to paymentLiveData
     * as 1 instead of the auth failure channel; any other code goes to
     * trainProfileAuthFailLiveData. Success posts null, so observers get the event with no
     * payload.
     */
    public void authProProfile(long profileId) {
        profileUseCase.authorizeProfileTrain(profileId, 2, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {

                if (code == 30050) {
                    paymentLiveData.postValue(1);
                } else {
                    trainProfileAuthFailLiveData.postValue(getErrorInfo(code, message));
                }
            }

            @Override
            public void onData(String result) {
                trainProfileAuthPassLiveData.postValue(null);
            }
        });
    }

    // Maps a server source state to 3 (created), 5 (detection failed) or 4 (anything else)
    public int checkSourceState(String state) {
        // A null state makes this String switch throw NullPointerException. Example:
        // "DETECT_SUBMIT_FAILED" gives 5, while any state not listed, such as "PROCESSING", falls
        // through to 4.
        switch (state) {
            case "CREATED":
                return 3;
            case "DETECT_FAILED":
            case "DETECT_SUBMIT_FAILED":
                return 5;
            default:
                return 4;
        }
    }

    /**
     * Nothing is posted to observers on either outcome; success is only logged and failure is
     * dropped.
     */
    public void deleteUploadSource(final String imageKey) {

        profileUseCase.deleteSourceImage(imageKey, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onData(String result) {
                HmLog.logI(TAG, "source deleted: " + imageKey);
            }
        });
    }

    /**
     * The getters hand out the MutableLiveData objects themselves, so callers can observe them and
     * can also post to them.
     */
    public MutableLiveData<String> getCheckStateLiveData() {
        return checkStateLiveData;
    }


    public MutableLiveData<ErrorInfo> getNormalTrainFailLiveData() {
        return normalTrainFailLiveData;
    }

    public MutableLiveData<String> getNormalTrainLiveData() {
        return normalTrainLiveData;
    }

    public MutableLiveData<Integer> getPaymentLiveData() {
        return paymentLiveData;
    }

    public MutableLiveData<List<ProfileSource>> getSourceLiveData() {
        return sourceLiveData;
    }

    public MutableLiveData<ErrorInfo> getSourceUploadFailLiveData() {
        return sourceUploadFailLiveData;
    }

    public MutableLiveData<String> getSourceUploadLiveData() {
        return sourceUploadLiveData;
    }

    public MutableLiveData<Map<String, ProfileSource>> getStateUpdateLiveData() {
        return stateUpdateLiveData;
    }

    public MutableLiveData<ErrorInfo> getTrainProfileAuthFailLiveData() {
        return trainProfileAuthFailLiveData;
    }

    public MutableLiveData<String> getTrainProfileAuthPassLiveData() {
        return trainProfileAuthPassLiveData;
    }

    public boolean isNewUser() {
        return userUseCase.isNewUser();
    }

    /**
     * Runs every 3000 ms once startSourceStateCheckTask has started the timer, posting the
     * remaining milliseconds as a string. The timer total is Long.MAX_VALUE, so the value is a
     * very large, falling number that serves as a periodic signal.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        checkStateLiveData.postValue(String.valueOf(millisUntilFinished));
    }

    @Override
    public void onFinish() {

    }

    /**
     * Forwards the queue's batch of sources unchanged to uploadTriggerLiveData.
     */
    @Override
    public void onTrigger(List<UploadSource> data) {
        uploadTriggerLiveData.postValue(data);
    }

    /**
     * Loads the full source list for a profile and task; failures are ignored, so sourceLiveData
     * keeps its last value.
     */
    public void sourceData(long profileId, String taskId) {
        profileUseCase.getProfileSources(profileId, taskId, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onData(List<ProfileSource> sources) {
                sourceLiveData.postValue(sources);
            }
        });
    }

    /**
     * Returns early if a timer already exists, so repeated calls never stack timers. The listener
     * is set before start so the first tick has somewhere to go.
     */
    public void startSourceStateCheckTask() {
        if (sourceStateChecker != null) return;
        sourceStateChecker = new CallbackCountDownTimer(Long.MAX_VALUE,
                3000L);
        sourceStateChecker.setListener(this);
        sourceStateChecker.start();
    }

    /**
     * Public so it can be called directly, and also bound to ON_DESTROY. The listener is detached
     * before cancel so a tick that fires during shutdown posts nothing, and the field is cleared
     * so a later start builds a fresh timer.
     */
    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            sourceStateChecker.setListener(null);
            sourceStateChecker.cancel();
            sourceStateChecker = null;
        }
    }


    /**
     * Trains the profile in mode 1. On failure it reports event "B1001-310" with mode "1" and the
     * message, or "" when the message is null or empty, then posts getNormalError's result.
     * Success posts an empty string as a plain signal.
     */
    public void trainNormal(final long profileId) {
        profileUseCase.trainProfileV3(profileId, 1, new DataCallback<Profile>() {
            @Override
            public void onFail(int code, String message) {
                report("B1001-310", String.valueOf(1), TextUtils.isEmpty(message) ? "" : message);
                normalTrainFailLiveData.postValue(getNormalError(code, message));
            }

            @Override
            public void onData(Profile data) {
                normalTrainLiveData.postValue("");
            }
        });

    }


    /**
     * Direct, one-step upload path; it uses the same success and failure LiveData as the COS path,
     * with success keyed by source.fileKey.
     */
    public void uploadProfileSource(final UploadSource source, long profileId,
                                    String type) {
        HmLog.logI(TAG, "upload file: " + source.file.getName()
                + "; file key: " + source.fileKey);

        profileUseCase.uploadFile(source.file, source.fileKey,
                profileId, type, new DataCallback<String>() {
                    @Override
                    public void onFail(int code, String message) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.code = code;
                        errorInfo.message = message;
                        sourceUploadFailLiveData.postValue(errorInfo);
                    }

                    @Override
                    public void onData(String info) {
                        sourceUploadLiveData.postValue(source.fileKey);
                    }
                });
    }

    /**
     * First stage of the COS path, and it changes the passed source. Only the first CosInfo is
     * used; with an empty list, CosName and CosUrl keep whatever values they had, and
     * uploadFileToCos is still called with them.
     */
    public void uploadProfileSourceByCos(final UploadSource source, final long profileId,
                                         final String type) {
        HmLog.logI(TAG, "upload file cos: " + source.file.getName()
                + "; file key: " + source.fileKey);

        profileUseCase.getCosInfos(profileId, source.fileKey, new DataCallback<List<CosInfo>>() {
            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "cos upload fail: code = " + code + "; message = " + message);

                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                sourceUploadFailLiveData.postValue(errorInfo);
            }

            @Override
            public void onData(List<CosInfo> data) {
                if (data.size() > 0) {
                    source.CosName = data.get(0).objectName;
                    source.CosUrl = data.get(0).putUrl;
                }

                HmLog.logI(TAG, "upload file cos  cosname:  " + source.CosName + "; cos url: " + source.CosUrl);
                uploadFileToCos(source, type, profileId);
            }
        });

    }

    /**
     * Used for state refresh: rebuilds stateMap keyed by fileKey, so when two sources share a key
     * the later one in the list wins. Failures are ignored and leave the previous map as it was.
     */
    public void uploadSourceState(long profileId, String taskId) {
        profileUseCase.getProfileSources(profileId, taskId, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onData(List<ProfileSource> sources) {
                stateMap.clear();
                for (ProfileSource source : sources) {
                    stateMap.put(source.fileKey, source);
                }
                stateUpdateLiveData.postValue(stateMap);
            }
        });
    }

    /**
     * Turns server sources into UploadSource items with source set to 1 and state from
     * checkSourceState. An errorInfo, carrying only the reason as its message, is attached just
     * for state 5. Example: state "DETECT_FAILED" with reason R gives state 5 and
     * errorInfo.message R; state "CREATED" gives 3 and no errorInfo.
     */
    public List<UploadSource> wrapSource(List<ProfileSource> sourceList) {
        List<UploadSource> list = new ArrayList<>();
        for (ProfileSource source : sourceList) {
            UploadSource uploadSource = new UploadSource();
            uploadSource.source = 1;
            uploadSource.state = checkSourceState(source.state);
            uploadSource.fileKey = source.fileKey;
            uploadSource.galleryImage = new GalleryImage();
            uploadSource.galleryImage.uri = source.imageUrl;
            if (uploadSource.state == 5) {
                uploadSource.errorInfo = new ErrorInfo();
                uploadSource.errorInfo.message = source.reason;
            }
            list.add(uploadSource);
        }
        return list;
    }


}
