/*
 * Contract for app configuration: synchronous accessors for stored flags, two cancel timestamps, a
 * no-remind version, two URLs and the system config, plus loaders that deliver each config type
 * through a DataCallback.
 */
package com.privilin.lumos.data.model.config;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;

import app.callback2.DataCallback;

public interface ConfigModel {

    boolean isAgreeUm();

    void setAgreeUm(boolean agree);

    long getOptionalUpgradeCancelTimestamp();

    void setOptionalUpgradeCancelTimestamp(long timestamp);

    long getOptionalInstallCancelTimestamp();

    void setOptionalInstallCancelTimestamp(long timestamp);

    int getNoRemindVersion();

    void setNoRemindVersion(int version);

    String getLabUrl();

    String getSubmitMaterialUrl();

    SystemConfig getSystemConfig();

    /**
     * Results are delivered through the callback rather than returned.
     */
    void loadConfig(DataCallback<Config> callback);

    void loadPhotoConfig(DataCallback<PhotoConfig> callback);

    void loadProfileConfig(DataCallback<ProfileConfig> callback);

    void loadScreenImageConfig(DataCallback<ScreenImageConfig> callback);
}
