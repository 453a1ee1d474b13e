/*
 * Declares the Retrofit endpoint that posts a JSON request body to /user/scene/list and emits the
 * reply as a BaseResponse wrapping a Page of Lab items.
 */
package com.privilin.lumos.server.lab;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 描述：API 接口
 *
 */

public interface LabApi {

    @POST("/user/scene/list")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<Page<Lab>>> queryLabs(@Body RequestBody body);
}
