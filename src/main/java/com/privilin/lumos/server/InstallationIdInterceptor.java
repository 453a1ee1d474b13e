/*
 * Adds an identity header and a fixed app header to each analytics request; ApiClientFactory
 * installs it on the analytics client only.
 */
package com.privilin.lumos.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打点埋点请求服务，增加ID 获取
 */
public class InstallationIdInterceptor implements Interceptor {

    private UserPrefs localStore;

    public InstallationIdInterceptor() {
        localStore = UserPrefs.getInstance();
    }


    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder request = originRequest.newBuilder();
        // The stored device id is preferred; the installation id is used only when it is empty.
        String unionId = localStore.getDeviceId();
        if (!TextUtils.isEmpty(unionId)) {
            request.addHeader("i", unionId);
        } else {
            //获取的唯一标识小于 20 字符，拼接补到20 字符
            String installationId = Util.getInstallationId(LumosApplication.getInstance());
            // Ids shorter than 20 characters get a fixed suffix appended, the same padding
            // ServerRequestEncoder.getAesKey applies; longer ids are sent unchanged.
            if (installationId.length() < 20) {
                installationId += "5C940DE9C166A32DC1F63D9DAFC6822F";
            }
            request.addHeader("i", installationId);
        }
        String appName = "meta/yuanse";
        // addHeader keeps any header of the same name already on the request rather than replacing
        // it.
        request.addHeader("t", appName);
        return chain.proceed(request.build());
    }


}
