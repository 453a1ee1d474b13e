/*
 * Fetches a Config from the remote loader and writes four of its sections into local preferences
 * before handing the whole object to the caller. Failures skip local storage entirely.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.data.source.local.ConfigPrefs;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.config.ConfigLoader;
import com.privilin.lumos.server.config.ConfigLoaderImpl;

public class ConfigRemoteDataSource extends datasource.BaseRemoteSource {

    private ConfigLoader configApi = new ConfigLoaderImpl();

    /**
     * Built from the application instance, so LumosApplication must be initialised before this
     * source is constructed.
     */
    private ConfigPrefs localConfigSource = new ConfigPrefs(LumosApplication.getInstance());

    public void queryConfig(final app.callback2.DataCallback<Config> callback) {
        configApi.fetchConfig(new DataCallback<Config>() {
            @Override
            public void onData(Config data) {
                // The local saves run before delivery, so the caller's callback sees preferences
                // that are already updated; data must be non-null because its fields are read
                // here.
                localConfigSource.setProfileConfig(data.profileConfig);
                localConfigSource.setPhotoConfig(data.photoConfig);
                localConfigSource.saveScreenImageConfig(data.screenImageConfig);
                localConfigSource.saveSystemConfig(data.systemConfig);
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures go straight to the callback rather than through the base class helper,
                // and they are dropped when no callback was given.
                if (callback != null)
                    callback.onFail(code, msg);
            }
        });
    }
}
