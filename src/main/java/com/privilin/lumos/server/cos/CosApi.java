/*
 * Declares the Retrofit endpoints for the image-source and topic features. Every method is a JSON
 * POST whose body is a prebuilt RequestBody, and each reply arrives as an RxJava Observable of
 * BaseResponse wrapping the typed payload. Callers build and encode the body themselves, so these
 * methods add only the Content-Type header, the path and, for one call, a path segment.
 */
package com.privilin.lumos.server.cos;

import com.privilin.lumos.data.entities.cos.CosFilterCover;
import com.privilin.lumos.data.entities.cos.CosSourceState;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.data.entities.cos.MixerScene;
import com.privilin.lumos.data.entities.cos.MixerTag;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CosApi {

    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/processProfileUploadImages")
    Observable<BaseResponse<String>> uploadProfileImages(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/rubbing/getPreSignedObjectUrl")
    Observable<BaseResponse<List<CosInfo>>> getPreSignedObjectUrls(@Body RequestBody body);

    /**
     * Three methods post to the same /user/profile/train path and differ only in the payload type
     * Retrofit converts the reply into. The server's reply shape must therefore match whichever
     * method the caller picks.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<BaseResponse<List<CosFilterCover>>> trainFilterCovers(@Body RequestBody body);

    /**
     * The remaining count comes back as a String payload rather than a number, and conversion is
     * left to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/getRubbingRemainCount")
    Observable<BaseResponse<String>> getRemainingRubbingCount(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/listSourceImage")
    Observable<BaseResponse<List<CosSourceState>>> listSourceImages(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/topic/list")
    Observable<BaseResponse<List<SpecialTopic>>> listTopics(@Body RequestBody body);

    /**
     * The topicId is substituted into the path, so topic 42 posts to /user/topic/42, and the body
     * still has to be supplied.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/topic/{topicId}")
    Observable<BaseResponse<SpecialTopic>> getTopic(@Path("topicId") long topicId, @Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/rubbing/deleteSourceImage")
    Observable<BaseResponse<String>> deleteSourceImage(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<BaseResponse<List<MixerScene>>> trainMixerScenes(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/diamondPosition/list")
    Observable<BaseResponse<List<DiamondPosition>>> listDiamondPositions(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<BaseResponse<List<MixerTag>>> trainMixerTags(@Body RequestBody body);
}
