/*
 * Contract for app configuration: callback-based fetches of the full config and its per-feature
 * parts, plus synchronous getters and setters for locally kept values such as cancel timestamps, a
 * no-remind version, the agree flag and URLs.
 */
package com.privilin.lumos.data.repository.config;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

public interface ConfigRepository {
    void setOptionalUpgradeCancelTimestamp(long timestamp);

    void fetchConfig(Callback2<Config> callback);

    boolean isAgreeUm();

    SystemConfig getSystemConfig();

    void fetchScreenImageConfig(Callback2<ScreenImageConfig> callback);

    /**
     * In ConfigRepositoryImpl, a failed fallback fetch is reported here as data with null, not
     * through onFail.
     */
    void fetchProfileConfig(Callback2<ProfileConfig> callback);

    long getOptionalInstallCancelTimestamp();

    void setOptionalInstallCancelTimestamp(long timestamp);

    String getLabUrl();

    void setNoRemindVersion(int version);

    String getSubmitMaterialUrl();

    int getNoRemindVersion();

    void setAgreeUm(boolean agree);

    /**
     * Like fetchScreenImageConfig, this is answered from local storage in ConfigRepositoryImpl,
     * with no network fallback.
     */
    void fetchPhotoConfig(Callback2<PhotoConfig> callback);

    long getOptionalUpgradeCancelTimestamp();
}
