/*
 * Implements OtherRepository over two sources that each instance creates. The flag and URI methods
 * read or write CommonPrefs directly and return at once. The four request methods hand a callback
 * adapter to OtherRemoteDataSource instead. Each adapter forwards data and failures to the
 * caller's callback unchanged, and the upgrade download also forwards progress and total counts.
 * The repository keeps no state beyond the two source objects.
 */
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
 * Remote results go through CallbackDispatcher. Flags are stored in CommonPrefs, and each flag
 * method is named after the preference it touches.
 */
public class OtherRepositoryImpl extends CallbackDispatcher implements OtherRepository {
    /**
     * Created once per repository, so every request from one instance goes through the same remote
     * source object.
     */
    private OtherRemoteDataSource remoteSource = new OtherRemoteDataSource();
    /**
     * The prefs are opened with the application instance returned by
     * LumosApplication.getInstance(), which is fetched when this repository is constructed.
     */
    private CommonPrefs localSource = new CommonPrefs(LumosApplication.getInstance());

    @Override
    public void setPhoneStatePermission(boolean enable) {
        localSource.setPhoneStatePermission(enable);
    }

    @Override
    public boolean isBehaviorReport() {
        return localSource.isBehaviorReport();
    }

    @Override
    public void setBehaviorReport(boolean enable) {
        localSource.setBehaviorReport(enable);
    }

    @Override
    public boolean isDiyMixTip() {
        return localSource.isDiyMixTip();
    }

    @Override
    public void fetchUpgradeInfo(Callback2<UpgradeInfo> callback) {
        // Takes no parameters, and the adapter below relays the UpgradeInfo, or the failure code
        // and message, without change.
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
    public void setX5StartDownload(boolean enable) {
        localSource.setX5StartDownload(enable);
    }

    @Override
    public void markProfileCreateDotRead() {
        // After this call isProfileCreateDot returns true.
        localSource.setProfileCreateDot(true);
    }

    @Override
    public String getUpgradeApkFileLocalUri() {
        return localSource.getUpgradeApkFileLocalUri();
    }

    @Override
    public boolean isPhoneStatePermission() {
        return localSource.isPhoneStatePermission();
    }

    @Override
    public void reportAttribution(String imei, String oaid, Long userId, Long orderId, Integer type, Callback2<String> callback) {
        // All five arguments, including the boxed ids that may be null, are passed through as they
        // are, and the returned String reaches the caller untouched.
        remoteSource.reportAttribution(imei, oaid, userId, orderId, type, new DataCallback<String>() {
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
    public boolean isX5StartDownload() {
        return localSource.isX5StartDownload();
    }

    @Override
    public void setUpgradeApkFileLocalUri(String uri) {
        // Passes the URI straight to CommonPrefs, which is also where getUpgradeApkFileLocalUri
        // reads it from.
        localSource.setUpgradeApkFileLocalUri(uri);
    }

    @Override
    public void fetchScoreTransactions(Callback2<ScoreTransData> callback) {
        // Follows the same relay pattern as fetchUpgradeInfo, here for the score transaction data.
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
    public void setDiyMixTip(boolean b) {
        localSource.setDiyMixTip(b);
    }

    @Override
    public boolean isPhotoCreatedDot() {
        return localSource.isPhotoCreatedDot();
    }

    @Override
    public boolean isProfileCreateDot() {
        return localSource.isProfileCreateDot();
    }

    @Override
    public void downloadUpgradePackage(String url, RangeCallback<UpgradePackage> callback) {
        // Uses a ProgressCallback instead of a DataCallback, so download progress can reach the
        // RangeCallback as well as the final package.
        remoteSource.downloadUpgradePackage(url, new ProgressCallback<UpgradePackage>() {
            @Override
            public void onProgress(long progress, long total) {
                // Progress and total are passed on as the same pair of longs. For example, 512 of
                // 2048 arrives at the caller as (512, 2048), and no percentage is computed here.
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
    public void markPhotoCreatedDotRead() {
        // After this call isPhotoCreatedDot returns true.
        localSource.setPhotoCreatedDot(true);
    }
}
