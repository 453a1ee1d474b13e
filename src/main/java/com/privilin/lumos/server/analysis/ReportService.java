/*
 * Retrofit endpoint that posts one prepared report body to /rpt2 with a text/plain content type
 * and emits the server's BaseResponse with string data.
 */
package com.privilin.lumos.server.analysis;

import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ReportService {
    @Headers({"Content-Type: text/plain"})
    @POST("/rpt2")
    Observable<BaseResponse<String>> reportEvent(@Body RequestBody requestBody);
}
