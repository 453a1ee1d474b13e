/*
 * Declares four Retrofit endpoints: a streamed GET of an image at a caller-supplied address, and
 * three JSON POSTs for the upgrade check, attribution reporting and the recharge-to-VIP-days
 * conversion, each answering in a BaseResponse.
 */
package com.privilin.lumos.server.other;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 升级检查、归因上报等 Api
 */
public interface UpgradeApi {

    @GET
    @Streaming
    @Headers({ "Privilin-download: image" })
    Observable<ResponseBody> downloadImage(@Url String url);

    @POST("/user/system/checkUpgrade")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<UpgradeInfo>> checkUpgrade(@Body RequestBody body);

    @POST("/user/attribution/behavior")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<String>> reportAttribution(@Body RequestBody body);

    @POST("/user/getRechargeConvertVipDays")
    @Headers({ "Content-Type: application/json" })
    Observable<BaseResponse<ScoreTransData>> fetchRechargeConvertDays(@Body RequestBody body);
}
