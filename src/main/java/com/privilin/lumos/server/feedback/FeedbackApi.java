/*
 * Declares the Retrofit endpoints for listing feedback, submitting it with a JSON or multipart
 * body, and uploading a single image, each returning an Observable of BaseResponse. The paths
 * begin with a slash, so Retrofit resolves them against the host root of the base URL.
 */
package com.privilin.lumos.server.feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Three methods post to the same submit path and differ only in body form: a list of image parts,
 * one image part, or a JSON body. In each of them the QueryMap entries become query parameters.
 */
public interface FeedbackApi {

    // 获取反馈列表（listFeedback）
    @Headers({"Content-Type: application/json"})
    @POST("/user/feedback/list")
    Observable<BaseResponse<Page<FeedbackWithReply>>> listFeedback(@Body RequestBody request);

    // 提交反馈（submitFeedback）-多图
    @Multipart
    @POST("/user/feedback/submit")
    Observable<BaseResponse<String>> submitFeedbackWithImages(
            @QueryMap Map<String, Object> profileId,
            @Part List<MultipartBody.Part> images
    );

    // 提交反馈（submitFeedback）-json接口
    @Headers({"Content-Type: application/json"})
    @POST("/user/feedback/submit")
    Observable<BaseResponse<String>> submitFeedbackJson(
            @QueryMap Map<String, Object> profileId,
            @Body RequestBody requestBody
    );

    // 获取带回复的反馈列表（listFeedbackWithReply）
    @Headers({"Content-Type: application/json"})
    @POST("/user/feedback/listWithReply")
    Observable<BaseResponse<Page<FeedbackWithReply>>> listFeedbackWithReply(@Body RequestBody request);

    /**
     * Sends one file part, with query parameters for its index and its feedbackId, as built by
     * FeedbackServiceImpl.uploadFeedbackImage.
     */
    @Multipart
    @POST("/user/feedback/submitImage")
    Observable<BaseResponse<String>> uploadFeedbackImage(
            @QueryMap Map<String, String> param,
            @Part MultipartBody.Part files
    );

    // 提交反馈（submitFeedback）-单图
    @Multipart
    @POST("/user/feedback/submit")
    Observable<BaseResponse<String>> submitFeedbackWithImage(
            @QueryMap Map<String, Object> profileId,
            @Part MultipartBody.Part images
    );
}
