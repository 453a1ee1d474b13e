/*
 * Declares the Retrofit HTTP endpoints for profiles: listing, creation and training authorization,
 * training and retraining, upgrades, renaming, starring and topping, deletion, source-image
 * upload, listing and deletion, presigned object URLs, training progress and the quota change log.
 * Each method posts to a fixed path and returns an RxJava Observable of BaseResponse around its
 * payload type. Most take a RequestBody the caller has already built, while the three upload
 * methods use multipart parts or query maps instead. Retrofit builds the implementation from these
 * annotations at runtime, so editing a path or parameter annotation directly changes the request
 * sent over the wire.
 */
package com.privilin.lumos.server.profile;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.data.entities.profile.ProfilePreCreate;
import com.privilin.lumos.data.entities.profile.ProfileQuotaDetail;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.ProfileUpgrade;
import com.privilin.lumos.data.entities.profile.TrainProgress;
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
 * Paths start with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path segment the base URL carries. List, train, listSourceImage, deleteSourceImage and
 * batchDeleteSourceImage each exist at an unversioned path and again under /v2 or /v3 as separate
 * methods. Which server version runs depends only on which method the caller invokes.
 */
public interface ProfileService {

    /**
     * With Retrofit's RxJava call adapter every Observable here is cold, so no request is sent
     * until it is subscribed. The declared application/json header takes precedence over whatever
     * media type the supplied RequestBody carries.
     */
    @POST("/user/profile/retrain")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Profile>> retrainProfile(@Body RequestBody requestBody);

    @POST("/user/profile/list")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<Profile>>> listProfiles(@Body RequestBody requestBody);

    @POST("/user/v3/profile/createProfileAuth")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<ProfilePreCreate>> authorizeProfileCreate(@Body RequestBody requestBody);

    @POST("/user/v3/profile/upgrade")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<ProfileUpgrade>> upgradeProfile(@Body RequestBody requestBody);

    @POST("/user/v2/profile/train")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Profile>> trainProfileV2(@Body RequestBody requestBody);

    @POST("/user/v2/profile/deleteSourceImage")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> deleteSourceImageV2(@Body RequestBody requestBody);

    @POST("/user/profile/listSourceImage")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<List<ProfileSource>>> listSourceImages(@Body RequestBody requestBody);

    @POST("/user/profile/train")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Profile>> trainProfile(@Body RequestBody requestBody);

    @POST("/user/profile/getProfileCoverList")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<ProfileCover>>> getProfileCoverList(@Body RequestBody requestBody);

    /**
     * This multipart upload carries only the image part and no query parameters. It shares its
     * path with the two upload methods further down, which differ only in how parameters and the
     * image are encoded.
     */
    @Multipart
    @POST("/user/profile/uploadSourceImageForFace")
    Observable<BaseResponse<String>> uploadSourceImageForFaceMultipart(@Part MultipartBody.Part image);

    @POST("/user/v3/profile/list")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<Profile>>> listProfilesV3(@Body RequestBody requestBody);

    @POST("/user/profile/getTrainingStateProfileCount")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Integer>> getTrainingProfileCount(@Body RequestBody requestBody);

    @POST("/user/profile/getProgress")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<TrainProgress>> getTrainProgress(@Body RequestBody requestBody);

    @POST(" /user/profile/batchDeleteSourceImage")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> batchDeleteSourceImages(@Body RequestBody requestBody);

    /**
     * The quota change log is paged in the same Page wrapper as the profile lists, with
     * ProfileQuotaDetail entries.
     */
    @POST("/user/profile/quota/changeLog")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<ProfileQuotaDetail>>> listQuotaChangeLog(@Body RequestBody requestBody);

    @POST("/user/v3/profile/updateProfileToppedState")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> updateProfileToppedState(@Body RequestBody requestBody);

    @POST("/user/v2/profile/listSourceImage")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<List<ProfileSource>>> listSourceImagesV2(@Body RequestBody requestBody);

    @POST("/user/v3/profile/profileTrainAuth")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> authorizeProfileTrain(@Body RequestBody requestBody);

    @POST("/user/profile/delete")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> deleteProfile(@Body RequestBody requestBody);

    @POST(" /user/v2/profile/batchDeleteSourceImage")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> batchDeleteSourceImagesV2(@Body RequestBody requestBody);

    /**
     * Same path and multipart form as the image-only upload above, plus query-string entries built
     * from the map. Retrofit converts each value to a string and rejects a map holding a null key
     * or value with IllegalArgumentException.
     */
    @Multipart
    @POST("/user/profile/uploadSourceImageForFace")
    Observable<BaseResponse<String>> uploadSourceImageForFacePart(@QueryMap Map<String, Object> parameters,
            @Part MultipartBody.Part image);

    /**
     * This variant is not multipart and declares no Content-Type header, so the raw RequestBody's
     * own media type is what describes the image to the server.
     */
    @POST("/user/profile/uploadSourceImageForFace")
    Observable<BaseResponse<String>> uploadSourceImageForFace(@QueryMap Map<String, Object> parameters,
            @Body RequestBody requestBody);

    @POST("/user/profile/deleteSourceImage")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> deleteSourceImage(@Body RequestBody requestBody);

    @POST("/user/profile/updateName")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> updateProfileName(@Body RequestBody requestBody);

    @POST("/user/v2/profile/getPreSignedObjectUrl")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<List<CosInfo>>> getPreSignedObjectUrls(@Body RequestBody requestBody);

    @POST("/user/v2/profile/processProfileUploadImages")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> processUploadImages(@Body RequestBody requestBody);

    @POST("/user/profile/star")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<String>> starProfile(@Body RequestBody requestBody);

    @POST("/user/v2/profile/list")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<Profile>>> listProfilesV2(@Body RequestBody requestBody);

    @POST("/user/v3/profile/train")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Profile>> trainProfileV3(@Body RequestBody requestBody);
}
