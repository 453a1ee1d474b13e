/*
 * Contract for the upgrade check, download, attribution and recharge-conversion calls; every
 * result comes back through the given callback rather than a return value, and downloadFile takes
 * a ProgressCallback typed to UpgradePackage.
 */
package com.privilin.lumos.server.other;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ProgressCallback;

public interface UpgradeService {

    void downloadFile(String url, ProgressCallback<UpgradePackage> callback);

    void checkUpgrade(DataCallback<UpgradeInfo> callback);

    void reportAttribution(String imei, String oaid, Long userId, Long orderId, Integer type, DataCallback<String> callback);

    void fetchRechargeConvertDays(DataCallback<ScoreTransData> callback);
}
