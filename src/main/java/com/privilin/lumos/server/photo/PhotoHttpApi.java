/*
 * Describes the photo backend's HTTP endpoints for Retrofit, which turns each annotated method
 * into a request on the given path, relative to the client's base URL. Every method returns an
 * RxJava Observable, and all but downloadImage decode a BaseResponse whose generic argument is the
 * entity expected. Apart from downloadImage and the two share qrcode GETs, each call is a POST
 * carrying one RequestBody as its body under a static JSON Content-Type header. Callers must
 * serialize their own parameters into that body before calling.
 */
package com.privilin.lumos.server.photo;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.photo.PhotoBatch;
import com.privilin.lumos.data.entities.photo.PhotoGenerateProgress;
import com.privilin.lumos.data.entities.photo.PhotoLabDetail;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PhotoHttpApi {
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/quota/changeLog")
    Observable<BaseResponse<Page<PhotoQuotaDetail>>> queryQuotaChangeLog(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/list")
    Observable<BaseResponse<Page<Photo>>> listPhotos(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/star")
    Observable<BaseResponse<String>> starPhoto(@Body RequestBody body);

    @Headers({"Privilin-download: image"})
    @Streaming
    @GET
    Observable<ResponseBody> downloadImage(@Url String url);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/task/delete")
    Observable<BaseResponse<String>> deleteTask(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/task/list")
    Observable<BaseResponse<Page<TaskInfo>>> listTasks(@Body RequestBody body);

    /**
     * Decodes a single PhotoBatch rather than a Page, so this query's response carries no paging
     * wrapper.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/queryUserImageList")
    Observable<BaseResponse<PhotoBatch>> queryUserImageList(@Body RequestBody requestBody);

    /**
     * One of four waterfall endpoints, alongside the unversioned, v2 and v4 paths; each posts a
     * JSON body and decodes the same Page of PhotoStream.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/v3/photo/list/waterfall")
    Observable<BaseResponse<Page<PhotoStream>>> listWaterfallV3(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/dynamic/detail")
    Observable<BaseResponse<PhotoLabDetail>> getDynamicDetail(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/v4/photo/list/waterfall")
    Observable<BaseResponse<Page<PhotoStream>>> listWaterfallV4(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/getProfileCoverInfo")
    Observable<BaseResponse<List<ProfileCoverData>>> getProfileCoverInfo(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/v3/photo/photoGenerateAuth")
    Observable<BaseResponse<String>> getPhotoGenerateAuth(@Body RequestBody body);

    /**
     * Retrofit fills {shareType} from the argument and URL-encodes it; getShareQrcode requests the
     * same path without a type segment.
     */
    @Headers({"Content-Type: application/json"})
    @GET("/user/share/qrcode/{shareType}")
    Observable<BaseResponse<PhotoMark>> getShareQrcodeByType(@Path("shareType") String shareType);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/list/waterfall")
    Observable<BaseResponse<Page<PhotoStream>>> listWaterfall(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/rubbing/detail")
    Observable<BaseResponse<PhotoRubbingDetail>> getRubbingDetail(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/v2/photo/list/waterfall")
    Observable<BaseResponse<Page<PhotoStream>>> listWaterfallV2(@Body RequestBody body);

    /**
     * generatePhoto, generateRubbing, generatePhotoV3 and generatePhotoV2 post to separate paths
     * but all decode GeneratedPhoto.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/generate")
    Observable<BaseResponse<GeneratedPhoto>> generatePhoto(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/getProgress")
    Observable<BaseResponse<PhotoGenerateProgress>> getGenerateProgress(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/deleteBatch")
    Observable<BaseResponse<String>> deletePhotoBatch(@Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/rubbing/generate")
    Observable<BaseResponse<GeneratedPhoto>> generateRubbing(@Body RequestBody body);

    /**
     * Decodes a List of Integer, while the similarly named deletePhotoBatch endpoint decodes a
     * String.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/batchDelete")
    Observable<BaseResponse<List<Integer>>> batchDeletePhotos(@Body RequestBody body);


    @Headers({"Content-Type: application/json"})
    @POST("/user/v3/photo/generate")
    Observable<BaseResponse<GeneratedPhoto>> generatePhotoV3(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/generateV2")
    Observable<BaseResponse<GeneratedPhoto>> generatePhotoV2(@Body RequestBody body);
    /**
     * Regeneration decodes a RetryPhotoResult rather than the GeneratedPhoto returned by the
     * generate endpoints.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/regenerate")
    Observable<BaseResponse<RetryPhotoResult>> regeneratePhoto(@Body RequestBody body);


    @Headers({"Content-Type: application/json"})
    @GET("/user/share/qrcode")
    Observable<BaseResponse<PhotoMark>> getShareQrcode();
}
