/*
 * Backs the main screen. It holds shared UI state such as the title bar flag and the last selected
 * navigation index, and it answers login and stored-preference checks through the user and other
 * data sources. It also exposes LiveData for transferable VIP days, unclaimed invite rewards and
 * new-item signals. It registers for server messages in the constructor and unregisters in
 * onCleared, and onMessage turns two command types into signals on the photo and invite LiveData.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.invite.InviteRewardData;
import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.model.other.OtherModel;
import com.privilin.lumos.data.model.other.OtherModelImpl;
import com.privilin.lumos.data.model.user.UserDataSource;
import com.privilin.lumos.data.model.user.UserDataSourceImpl;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.HmTimeUtil;
import com.privilin.lumos.websocket.ServerMessage;

public class MainViewModel extends UpgradeViewMode {
    private final String TAG = MainViewModel.class.getSimpleName();
    /**
     * Starts as true, so the title bar is shown until something posts false.
     */
    public MutableLiveData<Boolean> isShowTitleBar = new MutableLiveData<>(true);
    public long profileId;
    public long similarity;
    public long generateNum;
    private MutableLiveData<Integer> photoNewLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> inviteNewLiveData = new MutableLiveData<>();
    public MutableLiveData<ScoreTransData> transVipDayLiveData = new MutableLiveData<>();

    /**
     * Starts at -1 before any selection is stored.
     */
    public int lastSelectNav = -1;
    private OtherModel otherUseCase;
    private UserDataSource userUseCase;
    public MutableLiveData<Boolean> unReceiveInviteLiveData = new MutableLiveData<>();

    public MainViewModel() {
        otherUseCase = new OtherModelImpl();
        userUseCase = new UserDataSourceImpl();
        // This registration pairs with removeMessageCallback in onCleared, so messages stop
        // reaching this instance once it is cleared.
        addMessageCallback(this);
    }

    /**
     * Compares today's "yyyy-MM-dd" string with the value from getVipGoTime(). On a mismatch,
     * it stores today through setVipGoTime and returns true.
     */
    public boolean ableGoVipAty() {
        String currentDay = userUseCase.getVipGoTime();
        String toady = HmTimeUtil.timestamp2String(System.currentTimeMillis(),
                "yyyy-MM-dd");
        if (toady.equals(currentDay)) {
            return false;
        } else {
            userUseCase.setVipGoTime(toady);
            return true;
        }
    }

    /**
     * Only runs when a token is stored. It posts true when any record has state 0. A failure, an
     * empty list or other states post nothing, so observers only ever receive true.
     */
    public void checkInviteReward() {
        if (userUseCase.hasToken()) {
            DataCallback<InviteRewardResult> callback = new DataCallback<InviteRewardResult>() {
                @Override
                public void onFail(int errorCode, String message) {
                }

                @Override
                public void onData(InviteRewardResult data) {
                    if (data != null && data.recordList != null && data.recordList.size() > 0) {
                        boolean notReceiver = false;
                        for (InviteRewardData invited : data.recordList) {
                            if (invited.state == 0) {
                                notReceiver = true;
                                break;
                            }
                        }
                        // The loop stops at the first record with state 0, since one such record
                        // is enough to post.
                        if (notReceiver) unReceiveInviteLiveData.postValue(true);
                    }
                }
            };
            userUseCase.getInviteRewards(1, callback);
        }
    }

    /**
     * A failure posts null, and success posts the data as received, which may also be null.
     * Observers must therefore treat null as nothing available, unlike the login flow, which falls
     * back to fetching user info.
     */
    public void getAbleTransVipDay() {
        DataCallback<ScoreTransData> callback = new DataCallback<ScoreTransData>() {
            @Override
            public void onFail(int errorCode, String message) {
                HmLog.logE(TAG, "getAbleTransVipDay  = code = " + errorCode + ": " + message);
                transVipDayLiveData.postValue(null);
            }

            @Override
            public void onData(ScoreTransData data) {
                HmLog.logI(TAG, "getAbleTransVipDay  = " + data);
                transVipDayLiveData.postValue(data);
            }
        };
        otherUseCase.loadScoreTransData(callback);
    }

    public MutableLiveData<Integer> getInviteNewLiveData() {
        return inviteNewLiveData;
    }

    public MutableLiveData<Integer> getPhotoNewLiveData() {
        return photoNewLiveData;
    }

    /**
     * Returns null without touching the data source while the user is not logged in.
     */
    public UserInfo getUserInfo() {
        if (!isUserLogin()) {
            HmLog.logE(TAG, "getUserInfo error  not login");
            return null;
        }
        return userUseCase.getUserInfo();
    }

    public boolean isAllowChannel() {
        return TextUtils.equals("origin", "KSAD1") || TextUtils.equals("origin", "DYAD1") ||
                TextUtils.equals("origin", "DYGF1");
    }

    /**
     * Reads the stored flag that setAllowRequestPhoneStatePermission writes.
     */
    public boolean isAllowRequestPhoneStatePermission() {
        return otherUseCase.isPhoneStatePermission();
    }

    public boolean isPhotoDotRead() {
        return otherUseCase.isPhotoCreatedDot();
    }

    public boolean isReportInstallBehavior() {
        return otherUseCase.isBehaviorReport();
    }

    public boolean isShowGuide() {
        return needFirstGuide();
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        removeMessageCallback(this);
    }

    /**
     * The stored flag is set to true when the report fails and to false when it succeeds, so
     * isReportInstallBehavior shows whether the last attempt failed.
     */
    public void reportInstallBehavior(String key, String value) {
        DataCallback<String> callback = new DataCallback<String>() {
            @Override
            public void onFail(int errorCode, String message) {
                otherUseCase.setBehaviorReport(true);
            }

            @Override
            public void onData(String data) {
                otherUseCase.setBehaviorReport(false);
            }
        };
        otherUseCase.reportAttribution(key, value, null, null, 1, callback);
    }

    public void setAllowRequestPhoneStatePermission(boolean value) {
        otherUseCase.setPhoneStatePermission(value);
    }

    /**
     * Both callbacks are empty, so this fetch posts nothing from this class.
     */
    public void updateUserInfo() {
        DataCallback<UserInfo> callback = new DataCallback<UserInfo>() {
            @Override
            public void onFail(int errorCode, String message) {

            }

            @Override
            public void onData(UserInfo data) {

            }
        };
        userUseCase.fetchUserInfo(callback);
    }

    @Override
    public void onMessage(ServerMessage message) {
        super.onMessage(message);
        if (message == null) return;
        if (message.data == null) return;
        if (message.data.cmdType == 103001) {
            photoNewLiveData.postValue(1);
        }
        if (message.data.cmdType == 103010) {
            inviteNewLiveData.postValue(1);
        }
    }
}
