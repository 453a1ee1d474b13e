/*
 * Declares a mixed repository of boolean flag getters and setters, a getter and setter pair for
 * the upgrade file's local URI, and callback-based requests for upgrade info, attribution
 * reporting, score transactions and the upgrade package download.
 */
package com.privilin.lumos.data.repository.other;

import app.callback.Callback2;
import app.callback.RangeCallback;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;

public interface OtherRepository {

    void setPhoneStatePermission(boolean b);

    boolean isBehaviorReport();

    void setBehaviorReport(boolean b);

    boolean isDiyMixTip();

    void fetchUpgradeInfo(Callback2<UpgradeInfo> callback);

    void setX5StartDownload(boolean b);

    /**
     * Takes no argument, and isProfileCreateDot is the matching check.
     */
    void markProfileCreateDotRead();

    String getUpgradeApkFileLocalUri();

    boolean isPhoneStatePermission();

    /**
     * userId, orderId and type are boxed, so callers may pass null. What null means is left to the
     * remote source.
     */
    void reportAttribution(String imei, String oaid, Long userId, Long orderId, Integer type, Callback2<String>callback);

    boolean isX5StartDownload();

    void setUpgradeApkFileLocalUri(String uri);


    void fetchScoreTransactions(Callback2<ScoreTransData> callback);

    void setDiyMixTip(boolean b);

    boolean isPhotoCreatedDot();

    boolean isProfileCreateDot();

    /**
     * Unlike the other requests, this one takes a RangeCallback, so it can pass on progress while
     * the download runs as well as the final package.
     */
    void downloadUpgradePackage(String url, RangeCallback<UpgradePackage> callback);

    void markPhotoCreatedDotRead();
}
