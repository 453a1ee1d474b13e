/*
 * Implements OtherModel over one OtherRepository built with the instance. Flag getters, setters
 * and mark-read calls go straight to the repository and return its values synchronously, with no
 * callback. The four network operations wrap the caller's callback in a Callback2 or
 * RangeCallback, which sends data to the inherited notifySuccess and failures to handleFailure.
 * For the download it also sends progress to reportProgress. Some model names differ from the
 * repository's; for example, checkUpgrade calls fetchUpgradeInfo.
 */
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
     * Private and created once, so every flag and network call on this model goes through the same
     * repository object.
     */
    private OtherRepository otherRepository = new OtherRepositoryImpl();

    @Override
    public void setPhoneStatePermission(boolean enabled) {
        // Pass-through with no local caching; a later isPhoneStatePermission call reads back
        // whatever the repository keeps.
        otherRepository.setPhoneStatePermission(enabled);
    }

    @Override
    public boolean isBehaviorReport() {
        return otherRepository.isBehaviorReport();
    }

    @Override
    public void checkUpgrade(DataCallback<UpgradeInfo> callback) {
        // The repository method is fetchUpgradeInfo, and the UpgradeInfo arrives unchanged in
        // notifySuccess.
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
    public void setBehaviorReport(boolean enabled) {
        otherRepository.setBehaviorReport(enabled);
    }

    @Override
    public boolean isDiyMixTip() {
        return otherRepository.isDiyMixTip();
    }

    @Override
    public void setX5StartDownload(boolean enabled) {
        otherRepository.setX5StartDownload(enabled);
    }

    @Override
    public void markProfileCreateDotRead() {
        // Marking is one-way at this layer: no method sets the profile dot back on.
        otherRepository.markProfileCreateDotRead();
    }

    @Override
    public String getUpgradeApkFileLocalUri() {
        return otherRepository.getUpgradeApkFileLocalUri();
    }

    @Override
    public void downloadUpgradePackage(String downloadUrl, ProgressCallback<UpgradePackage> callback) {
        // RangeCallback adds onRange to the Callback2 pair, so this adapter forwards three events.
        // current and max are passed on as raw longs, so no percentage is computed here and a max
        // of zero reaches reportProgress unchanged.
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
    public boolean isPhoneStatePermission() {
        return otherRepository.isPhoneStatePermission();
    }

    @Override
    public void loadScoreTransData(DataCallback<ScoreTransData> callback) {
        // Maps to the repository's fetchScoreTransactions.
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
    public void reportAttribution(String imei, String oaid,
                                  Long userId, Long orderId, Integer type,
                                  DataCallback<String> callback) {
        // All five arguments are handed over in the same order, and null Long or Integer
        // values are passed unchanged. The result String arrives only via the callback.
        otherRepository.reportAttribution(imei, oaid, userId, orderId, type, new Callback2<String>() {
            @Override public void onData(String data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public boolean isX5StartDownload() {
        return otherRepository.isX5StartDownload();
    }

    @Override
    public void setUpgradeApkFileLocalUri(String uri) {
        // The stored URI string is returned later by getUpgradeApkFileLocalUri; nothing here
        // checks that it points to an existing file.
        otherRepository.setUpgradeApkFileLocalUri(uri);
    }

    @Override
    public void setDiyMixTip(boolean enabled) {
        otherRepository.setDiyMixTip(enabled);
    }

    @Override
    public boolean isPhotoCreatedDot() {
        return otherRepository.isPhotoCreatedDot();
    }

    @Override
    public boolean isProfileCreateDot() {
        return otherRepository.isProfileCreateDot();
    }

    @Override
    public void markPhotoCreatedDotRead() {
        // Like markProfileCreateDotRead, this only marks read; isPhotoCreatedDot then reflects the
        // repository's stored state.
        otherRepository.markPhotoCreatedDotRead();
    }
}
