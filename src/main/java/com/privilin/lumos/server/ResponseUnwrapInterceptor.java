/*
 * OkHttp interceptor that logs how long each call took and, for text-like responses, replaces an
 * encrypted data field with its decrypted JSON. Null or untyped bodies and video or image bodies
 * pass through untouched, and so does application/octet-stream while logging is enabled. Every
 * other body is read fully into a string and parsed into BaseResponse. When decrypting its data
 * yields text, the body is rebuilt as a JSON object with code, msg and data keys.
 */
package com.privilin.lumos.server;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseUnwrapInterceptor implements Interceptor {
    // 解密响应 data 字段所用的密钥与向量
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static final String AES_IV = "AES_IV_PLACEHOLDER";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        //获取当前时间
        long requestStartTime = System.currentTimeMillis();
        //请求
        Request request = chain.request();
        Response originResponse = chain.proceed(request);
        //耗时
        long totalRequestTime = System.currentTimeMillis() - requestStartTime;
        HmLog.logI("NetWork", ">>>>>>>requestSpendTime = " + totalRequestTime + "ms");
        ResponseBody body = originResponse.body();
        if (null == body) {
            return originResponse;
        }
        MediaType mediaType = body.contentType();
        if (null == mediaType) {
            return originResponse;
        }

        if (mediaType.type().toLowerCase().contains("video")) {
            return originResponse;
        }
        //不为空时 就判断是否开启了日志，开启了，则判断是否为字节流数据或者图片，如果是则直接跳过，否则继续，同理没有开启则同样
        if (ApiClientFactory.enableLogging) {
            if ("application".equals(mediaType.type()) && "octet-stream".equals(mediaType.subtype())) {
                return originResponse;
            } else if ("image".equals(mediaType.type())) {
                return originResponse;
            }
        } else if ("image".equals(mediaType.type())) {
            return originResponse;
        }

        //String body convert
        String responseBodyString = body.string();

        // Stays null unless the data field is decrypted and rebuilt. body.string() has consumed
        // the original, so a null value here, as with an empty body, makes the code re-wrap the
        // same text at the end.
        ResponseBody responseBody = null;
        if (!TextUtils.isEmpty(responseBodyString)) {
            try {
                BaseResponse baseResponse = new Gson().fromJson(responseBodyString, BaseResponse.class);
                // With no data field the response is not rewritten and falls through to the
                // re-wrap below.
                if (null != baseResponse.data) {
                    String strEncode = baseResponse.data.toString();
                    String strDecode = null;
                    try {
                        strDecode = CryptUtil.decode(AES_KEY, AES_IV, strEncode);
                        HmLog.logI("NetWork", ">>>>>>>response body = " + strDecode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A decode exception is only printed and leaves strDecode null, so a failed or
                    // empty decryption also keeps the original text.
                    if (!TextUtils.isEmpty(strDecode)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("code", baseResponse.code);
                        // The message field goes under the key msg. For example, code 0 and
                        // message ok with data decrypting to {"a":1} give
                        // {"code":0,"msg":"ok","data":{"a":1}}.
                        jsonObject.addProperty("msg", baseResponse.message);
                        try {
                            JsonElement jsonElement = JsonParser.parseString(strDecode);
                            jsonObject.add("data", jsonElement);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Decrypted text that is not valid JSON becomes an IOException here.
                            // It is not a JsonSyntaxException, so the outer handler does not catch
                            // it and it goes straight to the caller.
                            throw new IOException(e.getCause());
                        }
                        // The rebuilt body keeps the original media type.
                        responseBody = ResponseBody.create(jsonObject.toString(), mediaType);
                        originResponse = originResponse.newBuilder()
                                .body(responseBody)
                                .build();
                    }
                }
            } catch (JsonSyntaxException exception) {
                HmLog.logI("NetWork", ">>>>>>>response body parse error = " + Log.getStackTraceString(exception));
                // Only a body that cannot be parsed as BaseResponse lands here, and the call then
                // fails with a plain IOException.
                throw new IOException();// 抛出异常交由此方法调用者处理
            }
        }
        if (null == responseBody) {
            responseBody = ResponseBody.create(responseBodyString, mediaType);
            originResponse = originResponse.newBuilder()
                    .body(responseBody)
                    .build();
        }
        return originResponse;
    }
}
