package com.privilin.lumos.server.config;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.server.DataCallback;

/**
 * Config loader
 *
 */
public interface ConfigLoader {
    /**
     * Fetch remote config
     *
     * @param callback The result callback
     */
    void fetchConfig(final DataCallback<Config> callback);
}
