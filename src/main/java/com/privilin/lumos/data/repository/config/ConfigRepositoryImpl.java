/*
 * Serves configuration by combining a remote source with a preferences-backed local store. The
 * remote source is reached only through fetchConfig, and the store answers every other call.
 * Getters and setters pass straight through to the store. The screen-image and photo configs are
 * delivered from the store through the callback without a network call. The profile config falls
 * back to a full remote fetch when the store holds none. Results and failures reach callers
 * through the inherited dispatch helpers.
 */
package com.privilin.lumos.data.repository.config;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;
import com.privilin.lumos.data.source.local.ConfigPrefs;
import com.privilin.lumos.data.source.remote.ConfigRemoteDataSource;

import app.callback2.DataCallback;

public class ConfigRepositoryImpl extends CallbackDispatcher implements ConfigRepository {
    private ConfigRemoteDataSource remoteSource;
    /**
     * Answers every getter and setter, as well as the screen-image, photo and stored profile
     * configs.
     */
    private ConfigPrefs localStore;

    public ConfigRepositoryImpl() {
        remoteSource = new ConfigRemoteDataSource();
        localStore = new ConfigPrefs(LumosApplication.a());
    }

    @Override
    public void setOptionalUpgradeCancelTimestamp(long timestamp) {
        localStore.setOptionalUpgradeCancelTimestamp(timestamp);
    }

    /**
     * This is the only path to the remote source; the fetched Config goes to the caller and is not
     * written into localStore by this method.
     */
    @Override
    public void fetchConfig(Callback2<Config> callback) {
        remoteSource.queryConfig(new DataCallback<Config>() {
            @Override
            public void onData(Config config) {
                dispatchData(config, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                dispatchFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public boolean isAgreeUm() {
        return localStore.isAgreeUm();
    }

    @Override
    public SystemConfig getSystemConfig() {
        return localStore.getSystemConfig();
    }

    @Override
    public void fetchScreenImageConfig(Callback2<ScreenImageConfig> callback) {
        // Served only from the local store, with no remote fallback, though it is still delivered
        // through the callback like the remote fetches.
        dispatchData(localStore.getScreenImageConfig(), callback);
    }

    @Override
    public void fetchProfileConfig(Callback2<ProfileConfig> callback) {
        ProfileConfig profileConfig = localStore.getProfileConfig();
        // Only a missing stored profile config triggers the full remote fetch; a stored one is
        // dispatched at once.
        if (profileConfig != null) {
            dispatchData(profileConfig, callback);
        } else {
            fetchConfig(new Callback2<Config>() {
                @Override
                public void onData(Config data) {
                    // Just the profileConfig field of the full config is passed on; the rest of
                    // the fetched config is discarded here.
                    dispatchData(data.profileConfig, callback);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // Failure is turned into a data call with null, so callers must treat null as
                    // no profile config and never receive onFail from this method.
                    dispatchData(null, callback);
                }
            });
        }
    }

    @Override
    public long getOptionalInstallCancelTimestamp() {
        return localStore.getOptionalInstallCancelTimestamp();
    }

    @Override
    public void setOptionalInstallCancelTimestamp(long timestamp) {
        localStore.setOptionalInstallCancelTimestamp(timestamp);
    }

    @Override
    public String getLabUrl() {
        return localStore.getLabUrl();
    }

    @Override
    public void setNoRemindVersion(int version) {
        localStore.setNoRemindVersion(version);
    }

    @Override
    public String getSubmitMaterialUrl() {
        return localStore.getSubmitMaterialUrl();
    }

    @Override
    public int getNoRemindVersion() {
        return localStore.getNoRemindVersion();
    }

    @Override
    public void setAgreeUm(boolean agree) {
        localStore.setAgreeUm(agree);
    }

    @Override
    public void fetchPhotoConfig(Callback2<PhotoConfig> callback) {
        dispatchData(localStore.getPhotoConfig(), callback);
    }

    @Override
    public long getOptionalUpgradeCancelTimestamp() {
        return localStore.getOptionalUpgradeCancelTimestamp();
    }
}
