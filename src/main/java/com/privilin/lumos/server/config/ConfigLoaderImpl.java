/*
 * Loads the remote Config. fetchConfig builds a request body from a null parameter map and posts
 * it through ConfigService. It then forwards either the result's data or the failure code and
 * message to the callback.
 */
package com.privilin.lumos.server.config;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import okhttp3.RequestBody;

/**
 * Config loader implementation
 *
 */
public class ConfigLoaderImpl extends ServerRequestEncoder implements ConfigLoader {
  /**
   * Public, and created with each instance from the business client factory, not the analysis
   * factory that the event reporter uses.
   */
  public ConfigService configService = ApiClientFactory.createBusinessService(ConfigService.class);

  private static void deliverSuccess(ConfigLoaderImpl loader, Config data, DataCallback<Config> callback) {
    loader.notifyData(data, callback);
  }

  private static void deliverFailure(ConfigLoaderImpl loader, int code, String message, DataCallback<Config> callback) {
    loader.notifyFail(code, message, callback);
  }

  @Override
  public void fetchConfig(final DataCallback<Config> callback) {
    RequestBody requestBody = buildEncryptedMapBody(null);

    configService.getConfig(requestBody)
        .compose(ApiClientFactory.<BaseResponse<Config>>applySchedulers(new ResultObserver<BaseResponse<Config>>() {

          @Override
          public void onSuccess(BaseResponse<Config> result) {
            // Only result.data reaches the callback; on success the response code and message are
            // dropped.
            deliverSuccess(ConfigLoaderImpl.this, result.data, callback);
          }

          @Override
          public void onFailure(int code, String message) {
            deliverFailure(ConfigLoaderImpl.this, code, message, callback);
          }
        }));
  }


}
