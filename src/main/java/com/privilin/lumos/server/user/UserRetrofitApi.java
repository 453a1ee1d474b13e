/*
 * Declares the Retrofit endpoints that the user service calls. Each method returns an RxJava
 * Observable of a BaseResponse that wraps the payload type, and Retrofit builds the implementation
 * from these annotations. Every POST takes a RequestBody already built by the caller and declares
 * a JSON Content-Type. The one GET takes no arguments. UserServiceImpl gets an instance from
 * ApiClientFactory and turns each result into callback notifications.
 */
package com.privilin.lumos.server.user;

import com.privilin.lumos.data.entities.invite.InviteRewardResult;
import com.privilin.lumos.data.entities.other.BannerBean;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.user.LoginInfo;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The path on each method is the only thing binding it to a server endpoint, so renaming a Java
 * method is harmless but editing a path string changes the request.
 */
public interface UserRetrofitApi {

    /**
     * The header is declared per method rather than once, so a new endpoint must repeat it to send
     * the same Content-Type.
     */
    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/rapid/verify")
    Observable<BaseResponse<LoginInfo>> loginByRapidToken(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/sms/verify")
    Observable<BaseResponse<LoginInfo>> loginBySms(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/logout")
    Observable<BaseResponse<String>> logout(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/info/basic")
    Observable<BaseResponse<UserInfo>> getBasicUserInfo(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/sms/request")
    Observable<BaseResponse<String>> requestSmsCode(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/session/login")
    Observable<BaseResponse<LoginInfo>> sessionLogin(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/changeMobile/request")
    Observable<BaseResponse<String>> requestChangeMobileCode(@Body RequestBody body);

    /**
     * This returns a list, while UserService.getBanner hands its caller a single BannerBean chosen
     * in UserServiceImpl.
     */
    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/banner/list")
    Observable<BaseResponse<List<BannerBean>>> getBanners(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/changeMobile/verify")
    Observable<BaseResponse<String>> verifyChangeMobile(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/info/bindReferralCodeForServiceTimes")
    Observable<BaseResponse<String>> bindReferralCode(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/rechargeConvertToVip")
    Observable<BaseResponse<String>> convertToVip(@Body RequestBody body);

    /**
     * Annotation order does not matter to Retrofit; this endpoint is a GET with no body, yet it
     * still carries the same header as the POSTs.
     */
    @GET("/user/share/qrcode/user")
    @Headers(value = {"Content-Type: application/json"})
    Observable<BaseResponse<PhotoMark>> getShareQrcode();

    @Headers(value = {"Content-Type: application/json"})
    @POST("/auth/logoff")
    Observable<BaseResponse<String>> logoff(@Body RequestBody body);

    /**
     * The payload is one InviteRewardResult object rather than a list; paging fields are sent in
     * the request body.
     */
    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/benefits/list")
    Observable<BaseResponse<InviteRewardResult>> listBenefits(@Body RequestBody body);

    @Headers(value = {"Content-Type: application/json"})
    @POST("/user/benefits/claim")
    Observable<BaseResponse<String>> claimBenefits(@Body RequestBody body);

}
