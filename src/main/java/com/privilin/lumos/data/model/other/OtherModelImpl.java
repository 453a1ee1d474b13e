package com.privilin.lumos.data.model.other;

import app.callback.Callback2;
import app.callback.RangeCallback;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.repository.other.OtherRepository;
import com.privilin.lumos.data.repository.other.OtherRepositoryImpl;

/**
 * 杂项业务实现类，负责把仓库结果转交给回调。
 */
public class OtherModelImpl extends CallbackDispatcher implements OtherModel {

    /**
     * There is one OtherRepositoryImpl per instance, and every setting and network call goes
     * through it.
     */
    private OtherRepository otherRepository = new OtherRepositoryImpl();

    @Override
    public void setPushEnabled(boolean enabled) {
        otherRepository.setSoundEnabled(enabled);
    }

    @Override
    public boolean isPushEnabled() {
        return otherRepository.isSoundEnabled();
    }

    @Override
    public void checkUpgrade(DataCallback<UpgradeInfo> callback) {
        // Upgrade info follows the same success and failure routing as the download, but with no
        // progress reports.
        otherRepository.fetchUpgradeInfo(new Callback2<UpgradeInfo>() {
            @Override public void onData(UpgradeInfo data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        otherRepository.setNotificationEnabled(enabled);
    }

    @Override
    public boolean isSoundEnabled() {
        return otherRepository.isNotificationEnabled();
    }

    @Override
    public void setVibrateEnabled(boolean enabled) {
        otherRepository.setAutoSaveEnabled(enabled);
    }

    @Override
    public void clearCache() {
        otherRepository.markGuideShown();
    }

    @Override
    public String getToken() {
        return otherRepository.getDeviceToken();
    }

    @Override
    public void downloadUpgradePackage(String downloadUrl, ProgressCallback<UpgradePackage> callback) {
        // RangeCallback adds onRange to the usual data and failure methods. Each progress report
        // is forwarded with its raw values through reportProgress. For example, current 512 and
        // max 2048 are passed on as they are, and no percentage is computed here.
        otherRepository.downloadUpgradePackage(downloadUrl, new RangeCallback<UpgradePackage>() {
            @Override public void onRange(long current, long max) {
                reportProgress(current, max, callback);
            }

            @Override public void onData(UpgradePackage data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public boolean isVibrateEnabled() {
        return otherRepository.isPrivacyAccepted();
    }

    @Override
    public void loadScoreTransData(DataCallback<ScoreTransData> callback) {
        otherRepository.fetchScoreTransactions(new Callback2<ScoreTransData>() {
            @Override public void onData(ScoreTransData data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void submitRecord(String dateRange, String records,
                             Long importedCount, Long duplicateCount, Integer durationSeconds,
                             DataCallback<String> callback) {
        // All five record fields are handed over in the same order, and null Long or Integer
        // values are passed unchanged. The result String arrives only via the callback.
        otherRepository.createScoreTransfer(dateRange, records, importedCount, duplicateCount, durationSeconds, new Callback2<String>() {
            @Override public void onData(String data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public boolean isAutoUpdateEnabled() {
        return otherRepository.isDarkMode();
    }

    @Override
    public void setToken(String token) {
        otherRepository.setLanguage(token);
    }

    @Override
    public void setAutoUpdateEnabled(boolean enabled) {
        otherRepository.setDarkMode(enabled);
    }

    @Override
    public boolean isDarkModeEnabled() {
        return otherRepository.isAutoSaveEnabled();
    }

    @Override
    public boolean isLocationEnabled() {
        return otherRepository.isVibrationEnabled();
    }

    @Override
    public void logout() {
        otherRepository.markPrivacyShown();
    }
}
