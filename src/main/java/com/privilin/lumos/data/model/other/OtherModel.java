/*
 * Declares miscellaneous operations in two groups. Flag and stored-value accessors take or return
 * values directly. Network operations (upgrade check, upgrade download with progress, score
 * transactions, attribution report) answer through callbacks. Each read has a matching write, but
 * the two dot flags can only be marked read.
 */
package com.privilin.lumos.data.model.other;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

import app.callback2.DataCallback;
import app.callback2.ProgressCallback;

/**
 * 杂项业务接口，包含升级与积分相关操作。
 */
public interface OtherModel {

    void setPhoneStatePermission(boolean enabled);

    boolean isBehaviorReport();

    void checkUpgrade(DataCallback<UpgradeInfo> callback);

    void setBehaviorReport(boolean enabled);

    boolean isDiyMixTip();

    void setX5StartDownload(boolean enabled);

    void markProfileCreateDotRead();

    String getUpgradeApkFileLocalUri();

    /**
     * This is the only operation that reports progress, so it takes a ProgressCallback instead of
     * a DataCallback.
     */
    void downloadUpgradePackage(String downloadUrl,
                                ProgressCallback<UpgradePackage> callback);

    boolean isPhoneStatePermission();

    void loadScoreTransData(DataCallback<ScoreTransData> callback);

    void reportAttribution(String imei, String oaid,
                           Long userId, Long orderId, Integer type,
                           DataCallback<String> callback);

    boolean isX5StartDownload();

    void setUpgradeApkFileLocalUri(String uri);

    void setDiyMixTip(boolean enabled);

    boolean isPhotoCreatedDot();

    boolean isProfileCreateDot();

    void markPhotoCreatedDotRead();
}
