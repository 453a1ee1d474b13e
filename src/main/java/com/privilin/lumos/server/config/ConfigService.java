/*
 * Retrofit endpoint that posts the config request body to /user/system/getConfig with a JSON
 * content type header and emits the wrapped Config.
 */
package com.privilin.lumos.server.config;

import com.privilin.lumos.data.entities.config.Config;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ConfigService {
  @Headers({"Content-Type: application/json"})
  @POST("/user/system/getConfig")
  Observable<BaseResponse<Config>> getConfig(@Body RequestBody requestBody);
}
