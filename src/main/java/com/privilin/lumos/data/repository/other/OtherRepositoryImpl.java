package com.privilin.lumos.data.repository.other;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;
import app.callback.RangeCallback;
import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.source.local.CommonPrefs;
import com.privilin.lumos.data.source.remote.OtherRemoteDataSource;

/**
 * Remote results go through CallbackDispatcher. Flags are stored in CommonPrefs, and the
 * preference each method touches is the one named in its call, not in the method name.
 */
public class OtherRepositoryImpl extends CallbackDispatcher implements OtherRepository {
    private OtherRemoteDataSource remoteSource = new OtherRemoteDataSource();
    /**
     * The preferences are built from the application instance, so LumosApplication must exist
     * before this repository is constructed.
     */
    private CommonPrefs localSource = new CommonPrefs(LumosApplication.getInstance());

    @Override
    public void setSoundEnabled(boolean enable) {
        // This writes the preference that isPrivacyAccepted reads, so enabling sound also changes
        // what isPrivacyAccepted returns.
        localSource.setPhoneStatePermission(enable);
    }

    @Override
    public boolean isSoundEnabled() {
        return localSource.isBehaviorReport();
    }

    @Override
    public void setNotificationEnabled(boolean enable) {
        // This writes the behavior-report preference, which isSoundEnabled reads.
        localSource.setBehaviorReport(enable);
    }

    @Override
    public boolean isNotificationEnabled() {
        return localSource.isDiyMixTip();
    }

    @Override
    public void fetchUpgradeInfo(Callback2<UpgradeInfo> callback) {
        remoteSource.queryUpgradeInfo(new DataCallback<UpgradeInfo>() {
            @Override
            public void onData(UpgradeInfo data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void setAutoSaveEnabled(boolean enable) {
        // This writes the preference that isDarkMode reads.
        localSource.setX5StartDownload(enable);
    }

    @Override
    public void markGuideShown() {
        // This sets the preference that isVibrationEnabled reads, so after this call
        // isVibrationEnabled returns true.
        localSource.setProfileCreateDot(true);
    }

    @Override
    public String getDeviceToken() {
        // This reads the same preference that setLanguage writes.
        return localSource.getUpgradeApkFileLocalUri();
    }

    @Override
    public boolean isPrivacyAccepted() {
        return localSource.isPhoneStatePermission();
    }

    @Override
    public void createScoreTransfer(String targetUserNo, String transferType, Long scoreAmount, Long durationSeconds, Integer toUserId, Callback2<String> callback) {
        remoteSource.submitUpgrade(targetUserNo, transferType, scoreAmount, durationSeconds, toUserId, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public boolean isDarkMode() {
        return localSource.isX5StartDownload();
    }

    @Override
    public void setLanguage(String la) {
        // The language string is stored where getDeviceToken reads from.
        localSource.setUpgradeApkFileLocalUri(la);
    }

    @Override
    public void fetchScoreTransactions(Callback2<ScoreTransData> callback) {
        remoteSource.queryScoreTrans(new DataCallback<ScoreTransData>() {
            @Override
            public void onData(ScoreTransData data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void setDarkMode(boolean b) {
        // This writes the preference that isNotificationEnabled reads.
        localSource.setDiyMixTip(b);
    }

    @Override
    public boolean isAutoSaveEnabled() {
        return localSource.isPhotoCreatedDot();
    }

    @Override
    public boolean isVibrationEnabled() {
        return localSource.isProfileCreateDot();
    }

    @Override
    public void downloadUpgradePackage(String url, RangeCallback<UpgradePackage> callback) {
        remoteSource.downloadUpgradePackage(url, new ProgressCallback<UpgradePackage>() {
            @Override
            public void onProgress(long progress, long total) {
                // Progress is passed on unchanged as a (progress, total) pair. Any percentage is
                // computed by the receiver.
                dispatchRange(progress, total, callback);
            }

            @Override
            public void onData(UpgradePackage data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void markPrivacyShown() {
        // This sets the preference that isAutoSaveEnabled reads, so after this call
        // isAutoSaveEnabled returns true.
        localSource.setPhotoCreatedDot(true);
    }
}
