/*
 * Adapts a config repository to the ConfigModel contract. Every synchronous getter and setter
 * passes straight through to the repository, with no caching or checks here, so values and
 * defaults come from the repository. Each load method hands the repository a Callback2 adapter
 * that forwards data to notifySuccess and errors to handleFailure, both inherited from
 * CallbackDispatcher, along with the caller's DataCallback. The repository is the only state and
 * is created once per instance.
 */
package com.privilin.lumos.data.model.config;

import app.callback.Callback2;

import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.entities.config.PhotoConfig;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.config.ScreenImageConfig;
import com.privilin.lumos.data.entities.config.SystemConfig;
import com.privilin.lumos.data.repository.config.ConfigRepository;
import com.privilin.lumos.data.repository.config.ConfigRepositoryImpl;

public class ConfigModelImpl extends CallbackDispatcher implements ConfigModel {

    /**
     * Built in the constructor as a ConfigRepositoryImpl, so each ConfigModelImpl works on its own
     * repository instance; swapping storage means changing that constructor line.
     */
    private ConfigRepository repository;

    public ConfigModelImpl(){
        this.repository = new ConfigRepositoryImpl();
    }

    /**
     * No value is held in this class, so each call asks the repository again.
     */
    @Override
    public boolean isAgreeUm() {
        return this.repository.isAgreeUm();
    }

    @Override
    public void setAgreeUm(boolean agree) {
        this.repository.setAgreeUm(agree);
    }

    /**
     * The value is passed through unchanged, in whatever unit the repository stores.
     */
    @Override
    public long getOptionalUpgradeCancelTimestamp() {
        return this.repository.getOptionalUpgradeCancelTimestamp();
    }

    @Override
    public void setOptionalUpgradeCancelTimestamp(long timestamp) {
        this.repository.setOptionalUpgradeCancelTimestamp(timestamp);
    }

    @Override
    public long getOptionalInstallCancelTimestamp() {
        return this.repository.getOptionalInstallCancelTimestamp();
    }

    @Override
    public void setOptionalInstallCancelTimestamp(long timestamp) {
        this.repository.setOptionalInstallCancelTimestamp(timestamp);
    }

    @Override
    public int getNoRemindVersion() {
        return this.repository.getNoRemindVersion();
    }

    @Override
    public void setNoRemindVersion(int version) {
        this.repository.setNoRemindVersion(version);
    }

    @Override
    public String getLabUrl() {
        return this.repository.getLabUrl();
    }

    @Override
    public String getSubmitMaterialUrl() {
        return this.repository.getSubmitMaterialUrl();
    }

    @Override
    public SystemConfig getSystemConfig() {
        return this.repository.getSystemConfig();
    }

    /**
     * The callback is declared final so the anonymous adapter can capture it; the adapter holds it
     * until the repository answers through onData or onFail.
     */
    @Override
    public void loadConfig(final DataCallback<Config> callback) {
        this.repository.fetchConfig(new Callback2<Config>() {
            @Override
            public void onData(Config data) {
                // Success and failure both go through the dispatcher rather than calling the
                // DataCallback directly, so the same delivery path serves every loader here.
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    /**
     * Same adapter pattern as loadConfig; only the repository call and the data type differ.
     */
    @Override
    public void loadPhotoConfig(final DataCallback<PhotoConfig> callback) {
        this.repository.fetchPhotoConfig(new Callback2<PhotoConfig>() {
            @Override
            public void onData(PhotoConfig data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void loadProfileConfig(final DataCallback<ProfileConfig> callback) {
        this.repository.fetchProfileConfig(new Callback2<ProfileConfig>() {
            @Override
            public void onData(ProfileConfig data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }

    @Override
    public void loadScreenImageConfig(final DataCallback<ScreenImageConfig> callback) {
        this.repository.fetchScreenImageConfig(new Callback2<ScreenImageConfig>() {
            @Override
            public void onData(ScreenImageConfig data) {
                notifySuccess(data, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                handleFailure(errorCode, errorMessage, callback);
            }
        });
    }
}
