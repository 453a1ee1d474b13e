/*
 * Logs the round-trip time of each analytics request and rewraps the raw reply into the code, msg
 * and data envelope that BaseResponse expects, using the HTTP status as code.
 */
package com.privilin.lumos.server;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privilin.lumos.util.HmLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TimingResponseInterceptor implements Interceptor {


    /**
     * 针对埋点接口，返回时没有 code 和 msg,可以加上此拦截器，处理统一格式的后台回复包体
     */
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        long t1 = System.currentTimeMillis();
        Request request = chain.request();
        Response response = chain.proceed(request);
        long t2 = System.currentTimeMillis();
        HmLog.logI(ApiClientFactory.LOG_TAG, ">>>>>>>requestSpendTime = " + (t2 - t1) + "ms");
        int code = response.code();
        ResponseBody body = response.body();
        String responseStr = "";
        if (body != null) {
            // string() consumes the original body, which is why a rebuilt body replaces it below.
            responseStr = body.string();
        }
        JsonObject json = new JsonObject();
        // Because the HTTP status becomes code, any status other than 200 fails the later code
        // check; a 200 reply of [1,2] becomes code 200, empty msg and data [1,2].
        json.addProperty("code", code);
        json.addProperty("msg", "");
        try {
            JsonElement jsonElement = JsonParser.parseString(responseStr);
            json.add("data", jsonElement);
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that is not valid JSON fails the call with an IOException instead of
            // reaching the observer as data.
            throw new IOException(e.getCause());
        }
        ResponseBody responseBody = ResponseBody.create(json.toString(), MediaType.parse("application/json"));
        Response newResponse = response.newBuilder().body(responseBody).build();
        return newResponse;
    }
}
