/*
 * Groups unrelated remote calls backed by one UpgradeService: a score transfer query, an
 * attribution report, an upgrade check and an upgrade package download. The first three map a
 * DataCallback onto the caller's callback. The download also forwards current and total progress
 * through deliverProgress before its final data or failure.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ProgressCallback;
import com.privilin.lumos.server.other.UpgradeService;
import com.privilin.lumos.server.other.UpgradeServiceImpl;

public class OtherRemoteDataSource extends datasource.BaseRemoteSource {

    /**
     * Although the field is named otherApi, it is typed as UpgradeService and serves all four
     * requests.
     */
    private UpgradeService otherApi = new UpgradeServiceImpl();

    /**
     * Calls fetchRechargeConvertDays on the service and delivers the reply typed as
     * ScoreTransData.
     */
    public void queryScoreTrans(final app.callback2.DataCallback<ScoreTransData> callback) {
        otherApi.fetchRechargeConvertDays(new DataCallback<ScoreTransData>() {
            @Override
            public void onData(ScoreTransData data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * The arguments keep their order, and boxed values are passed through even when null.
     */
    public void reportAttribution(String imei, String oaid, Long userId, Long orderId, Integer type, final app.callback2.DataCallback<String> callback) {
        // The reply is a plain String and is delivered without being parsed.
        otherApi.reportAttribution(imei, oaid, userId, orderId, type, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Only checks for an upgrade and never starts a download; downloadUpgradePackage needs its URL
     * passed in separately.
     */
    public void queryUpgradeInfo(final app.callback2.DataCallback<UpgradeInfo> callback) {
        otherApi.checkUpgrade(new DataCallback<UpgradeInfo>() {
            @Override
            public void onData(UpgradeInfo data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Downloads the upgrade package from updateUrl, reporting progress.
     */
    public void downloadUpgradePackage(String updateUrl, final app.callback2.ProgressCallback<UpgradePackage> callback) {
        // The callback must be a app.callback2.ProgressCallback because it receives progress updates
        // as well as the final data or failure.
        otherApi.downloadFile(updateUrl, new ProgressCallback<UpgradePackage>() {

            @Override
            public void onProgress(long curr, long total) {
                // curr and total are forwarded unchanged; no percentage is computed here, so a
                // total of zero needs no division guard in this class.
                deliverProgress(curr, total, callback);
            }

            @Override
            public void onData(UpgradePackage data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }
}
