/*
 * Drives the home screen: it pages the user's generation tasks, retries failed photo and image
 * generations, loads score-to-VIP conversion data, and reads or sets local flags through
 * OtherModel and UserDataSource. Server calls answer through callbacks that postValue into
 * LiveData fields, and failures of the task and retry calls share errorMsg. The constructor
 * registers the view model for server messages, and both release and onCleared unregister it.
 * Incoming messages of two command types post to freshTaskListLiveData, a signal for the screen to
 * reload its tasks.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.config.SystemConfig;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.home.HomeModel;
import com.privilin.lumos.data.model.home.HomeModelImpl;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.profile.ProfileModel;
import com.privilin.lumos.data.model.profile.ProfileModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.ServerMessage;

import java.util.List;

public class HomeViewModel extends UpgradeViewMode {
    private static final String TAG = "HomeViewModel";
    private HomeModel homeUserCase = new HomeModelImpl();
    private ProfileModel useCase = new ProfileModelImpl();
    private OtherModel otherUseCase = new OtherModelImpl();
    private UserDataSource userUseCase = new UserDataSourceImpl();
    private ConfigModel configUseCase = new ConfigModelImpl();

    /**
     * Package-private so that LoadUseDataCallback can post failures and results into errorMsg and
     * useData.
     */
    MutableLiveData<ErrorMsg> errorMsg = new MutableLiveData<>();
    private MutableLiveData<List<TaskInfo>> taskData = new MutableLiveData<>();
    MutableLiveData<UseData> useData = new MutableLiveData<>();

    private MutableLiveData<RetryPhotoResult> retryPhotoResult = new MutableLiveData<>();
    private MutableLiveData<RetryImageResult> retryImageResult = new MutableLiveData<>();
    /**
     * Only ever receives the constant 1 as a refresh signal, so observers should react to each
     * post, not to the value.
     */
    private MutableLiveData<Integer> freshTaskListLiveData = new MutableLiveData<>();
    private MutableLiveData<ScoreTransData> transVipDayLiveData = new MutableLiveData<>();
    /**
     * Page size for getTaskData; the page number comes from the caller.
     */
    private static final int PAGE_SIZE = 10;

    public HomeViewModel() {
        // Registers with the message source inherited from UpgradeViewMode so that onMessage
        // receives server pushes; release or onCleared removes the registration.
        addMessageCallback(this);
    }

    public boolean isShowGuide() {
        return needFirstGuide();
    }

    public boolean isProfileCreatedDotRead() {
        return otherUseCase.isProfileCreateDot();
    }


    public void profileCreatedDotRead() {
        otherUseCase.markProfileCreateDotRead();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Returns null when the user is not logged in, so callers must handle null before reading any
     * field.
     */
    public UserInfo getUserInfo() {
        if (!isUserLogin()) {
            HmLog.logE(TAG, "getUserInfo error  not login");
            return null;
        }
        return userUseCase.getUserInfo();
    }

    public void updateUserInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int code, String message) {

            }

            @Override
            public void onData(UserInfo userInfo) {
            }
        });
    }

    public void loadUseData() {
        HmLog.logI(TAG, "loadUseData: 根据7-26最新需求变更，该内容不做调用");
    }

    /**
     * When the user is not logged in this only logs. Otherwise it posts the record list of the
     * requested page, replacing the previous value instead of appending to it, so a caller that
     * pages must merge the pages itself.
     */
    public void getTaskData(int page) {
        if (!isLogin()) {
            HmLog.logI(TAG, "user is not login");
        } else {
            homeUserCase.loadTaskPage(page, PAGE_SIZE, new DataCallback<Page<TaskInfo>>() {

                @Override
                public void onFail(int code, String message) {
                    errorMsg.postValue(new ErrorMsg(code, message));
                    HmLog.logE(TAG + ": getTaskData onFail code = " + code + " , message = " + message);
                }

                @Override
                public void onData(Page<TaskInfo> taskInfoPage) {
                    HmLog.logI(TAG, "getTaskData taskInfoPage = " + taskInfoPage);
                    taskData.postValue(taskInfoPage.recordList);
                }
            });
        }
    }

    public void getAbleTransVipDay() {
        otherUseCase.loadScoreTransData(new DataCallback<ScoreTransData>() {
            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG, "getAbleTransVipDay  = code = " + code + ": " + message);
                // A failure posts null, so observers see a null ScoreTransData as a failed load.
                transVipDayLiveData.postValue(null);
            }

            @Override
            public void onData(ScoreTransData scoreTransData) {
                HmLog.logI(TAG, "getAbleTransVipDay  = " + scoreTransData);
                transVipDayLiveData.postValue(scoreTransData);
            }
        });
    }

    public MutableLiveData<UseData> observerUseData() {
        return useData;
    }

    /**
     * 获取图片生成状态的
     */
    public MutableLiveData<List<TaskInfo>> observerTaskData() {
        return taskData;
    }


    /**
     * Results go to retryPhotoResult and failures to the shared errorMsg, so from errorMsg alone
     * an observer cannot tell which call failed.
     */
    public void retryGeneratePhoto(long batchId) {
        HmLog.logI(TAG, "retryGeneratePhoto batchId = " + batchId);
        homeUserCase.retryPhoto(batchId, new DataCallback<RetryPhotoResult>() {
            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG + ": retryGeneratePhoto onFail code = " + code + " , message = " + message);

            }

            @Override
            public void onData(RetryPhotoResult result) {
                retryPhotoResult.postValue(result);
                HmLog.logI(TAG, "retryGeneratePhoto data = " + result);

            }

        });

    }

    /**
     * Same pattern as retryGeneratePhoto, but keyed by profile id and posting to retryImageResult.
     */
    public void retryGenerateImage(long profileId) {
        HmLog.logI(TAG, "retryGenerateImage profileId = " + profileId);
        homeUserCase.retryImage(profileId, new DataCallback<RetryImageResult>() {
            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG + ": retryGenerateImage onFail code = " + code + " , message = " + message);

            }

            @Override
            public void onData(RetryImageResult result) {
                retryImageResult.postValue(result);
                HmLog.logI(TAG, "retryGenerateImage data = " + result);

            }

        });

    }

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public MutableLiveData<RetryPhotoResult> getRetryPhotoResult() {
        return retryPhotoResult;
    }

    public MutableLiveData<RetryImageResult> getRetryImageResult() {
        return retryImageResult;
    }

    public MutableLiveData<Integer> getFreshTaskListLiveData() {
        return freshTaskListLiveData;
    }

    /**
     * Lets the screen stop message delivery before the view model is cleared.
     */
    public void release() {
        removeMessageCallback(this);
    }

    public MutableLiveData<ScoreTransData> getTransVipDayLiveData() {
        return transVipDayLiveData;
    }

    public SystemConfig getSystemConfig() {
        return configUseCase.getSystemConfig();
    }


    /**
     * TextUtils.isEmpty treats null and "" the same way, so this is true only when a non-empty
     * code is stored.
     */
    public boolean isInviteCodeBindAlready() {
        return !TextUtils.isEmpty(getBindInviteCode());
    }

    public boolean isAllowRequestPhoneStatePermission() {
        return otherUseCase.isPhoneStatePermission();
    }

    public void setAllowRequestPhoneStatePermission(boolean isAllowRequestPhoneStatePermission) {
        otherUseCase.setPhoneStatePermission(isAllowRequestPhoneStatePermission);
    }

    public boolean isReportInstallBehavior() {
        return otherUseCase.isBehaviorReport();
    }

    public void reportInstallBehavior(String behavior, String content) {
        // The outcome is stored through setBehaviorReport: true after a failure, false after
        // success.
        otherUseCase.reportAttribution(behavior, content, null, null, 1, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                // This is the flag that isReportInstallBehavior reads back, so after a failed
                // report it returns true.
                otherUseCase.setBehaviorReport(true);
            }

            @Override
            public void onData(String s) {
                otherUseCase.setBehaviorReport(false);
            }
        });
    }

    public boolean showBindInviteCodeDialog() {
        return userUseCase.needBindInviteCodeDialog();
    }

    public void setBindInviteCodeDialog(boolean needShowBindInviteCodeDialog) {
        userUseCase.setNeedBindInviteCodeDialog(needShowBindInviteCodeDialog);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        removeMessageCallback(this);
    }

    @Override
    public void onMessage(ServerMessage message) {
        // The parent handler runs first, so it also sees the messages that are ignored below.
        super.onMessage(message);
        // A null message or a null payload is ignored, and nothing is posted.
        if (message == null) {
            return;
        }
        if (message.data == null) {
            return;
        }
        int cmdType = message.data.cmdType;
        switch (cmdType) {
            // Either of these two command types posts 1; any other type changes nothing here.
            case 103001:
            case 103002:
                freshTaskListLiveData.postValue(1);
                break;
        }
    }
}
