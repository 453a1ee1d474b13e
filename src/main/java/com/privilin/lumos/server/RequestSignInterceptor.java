/*
 * Adds client, version, timestamp, nonce, token, signature, channel and device headers from
 * AppInfoProvider to business requests. A request with a non-empty download marker header passes
 * through untouched, and a multipart form-data upload gets only the client type, version and token
 * headers, with no signature. For other bodies the string data field of the JSON body is what gets
 * signed, and its decoded form is used only for logging. A missing body, or one whose data field
 * cannot be read and decoded, is signed as an empty string.
 */
package com.privilin.lumos.server;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 获取请求的公共header
 */
public class RequestSignInterceptor implements Interceptor {

    /**
     * Used here only to decode the data field for the log line.
     */
    public  static final String AES_KEY = "abcdefghijklmnop";
    public  static final String AES_IV = "0123456789123456";

    private AppInfoProvider appInfo;

    public RequestSignInterceptor(AppInfoProvider appInfo) {
        this.appInfo = appInfo;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Download requests get no headers at all, so they are neither signed nor carry the token.
        if (!TextUtils.isEmpty(request.header("Privilin-download"))) {
            return chain.proceed(request);
        }
        RequestBody requestBody = request.body();
        String bodyStr = "";
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            // For multipart form-data the body is not read, and the request gets identity headers
            // without timestamp, nonce or signature.
            if (("multipart".equals(mediaType.type())) && "form-data".equals(mediaType.subtype())) {
                // 文件上传参数直接添加appinfo
                Request originRequest = chain.request();
                Request.Builder newRequest = originRequest.newBuilder();
                String appId = String.valueOf(appInfo.getClientType());
                String appVersion = appInfo.getAppVersion();
                String token = appInfo.getToken();
                newRequest.addHeader("Privilin-ClientType", appId);
                newRequest.addHeader("Privilin-Version", appVersion);
                newRequest.addHeader("Privilin-Token", token);
                return chain.proceed(newRequest.build());
            }
            Buffer buffer = new Buffer();
            // The body is copied into a Buffer only for parsing; the request sent below still
            // carries the same body object.
            chain.request().body().writeTo(buffer);
            // The charset named by the body's media type is used when present, otherwise UTF-8,
            // since Charset.forName matches names case-insensitively.
            String rawBody = buffer.readString(mediaType.charset(Charset.forName("UTf-8")));
            try {
                JsonElement data = JsonParser.parseString(rawBody);
                JsonObject jsonObject = data.getAsJsonObject();
                // The still-encoded value s, exactly as it appears in the body, is what gets
                // signed; because bodyStr is set only after decoding succeeds, a value that fails
                // to decode is signed as empty.
                String s = jsonObject.get("data").getAsString();
                String value = CryptUtil.decode(AES_KEY, AES_IV, Uri.decode(s));
                HmLog.logI(ApiClientFactory.LOG_TAG, "request interceptor body by decoded: " + value);
                bodyStr = s;

            } catch (Exception e) {
                HmLog.logI(ApiClientFactory.LOG_TAG, "request interceptor body: " + rawBody);
            }
        }

        String appId = String.valueOf(appInfo.getClientType());
        String appVersion = appInfo.getAppVersion();
        String timestamp = String.valueOf(appInfo.getTimestamp());
        String nonce = appInfo.generateNonce();
        // The same timestamp, nonce and token strings go into both the signature and the headers,
        // so the server can recompute the signature.
        String token = appInfo.getToken();

        String signature = appInfo.createSignature(token, nonce, timestamp, appId, appVersion, bodyStr);
        HmLog.logI( "request header sign: " + signature);
        Request originRequest = chain.request();
        Request.Builder newRequest = originRequest.newBuilder();
        newRequest.addHeader("Privilin-ClientType", appId);
        newRequest.addHeader("Privilin-Version", appVersion);
        newRequest.addHeader("Privilin-Timestamp", timestamp);
        newRequest.addHeader("Privilin-Nonce", nonce);
        // OkHttp rejects null header values, so every AppInfoProvider getter used below must
        // return a non-null string.
        newRequest.addHeader("Privilin-Token", token);
        newRequest.addHeader("Privilin-Signature", signature);
        newRequest.addHeader("Privilin-Channel", appInfo.getChannel());
        newRequest.addHeader("Privilin-Did", appInfo.getDeviceId());
        newRequest.addHeader("Privilin-Dinfo", appInfo.getDeviceInfoJson());
        newRequest.addHeader("Privilin-Imei", appInfo.getImei());
        newRequest.addHeader("Privilin-Oaid", appInfo.getOaid());
        return chain.proceed(newRequest.build());
    }
}
