/*
 * Declares four Retrofit POST endpoints: regenerating a photo batch, retraining a profile,
 * fetching total usage and paging the task list. Each takes a prebuilt JSON RequestBody and
 * returns an Observable of BaseResponse with the typed payload.
 */
package com.privilin.lumos.server.home;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HomeApi {
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/regenerate")
    Observable<BaseResponse<RetryPhotoResult>> regeneratePhotoRequest(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json"})
    @POST("/user/profile/retrain")
    Observable<BaseResponse<RetryImageResult>> regenerateImageRequest(@Body RequestBody requestBody);

    /**
     * Takes a body even though HomeServiceImpl puts no parameters into it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/scene/totalUsage")
    Observable<BaseResponse<UseData>> fetchUsage(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json"})
    @POST("/user/task/list")
    Observable<BaseResponse<Page<TaskInfo>>> listTasks(@Body RequestBody requestBody);
}
