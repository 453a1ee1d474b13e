/*
 * Implements UpgradeService over UpgradeApi. Each network method fills a map, or passes null,
 * turns it into a RequestBody with the inherited buildEncryptedMapBody, posts it, and routes the
 * reply through an anonymous ResultObserver. On success response.data is forwarded, and on failure
 * the code and message. Both go through static deliver helpers that call the inherited notifyData
 * or notifyFail with the caller's callback.
 */
package com.privilin.lumos.server.other;

import android.text.TextUtils;

import com.privilin.lumos.data.entities.other.UpgradeInfo;
import com.privilin.lumos.data.entities.other.UpgradePackage;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ProgressCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;
import com.privilin.lumos.util.CryptoUtils;
import com.privilin.lumos.util.HmLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 升级检查、归因上报等服务
 */
public class UpgradeServiceImpl extends ServerRequestEncoder implements UpgradeService {

    /**
     * Made once per instance in the constructor and shared by all three network methods.
     */
    private UpgradeApi api;

    public UpgradeServiceImpl() {
        api = ApiClientFactory.createBusinessService(UpgradeApi.class);
    }

    /**
     * The six static helpers come in success/error pairs with identical bodies; they differ only
     * in name, forwarding to notifyData or notifyFail on the given instance.
     */
    public static void deliverUpgradeSuccess(UpgradeServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverUpgradeError(UpgradeServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    public static void deliverAttributionSuccess(UpgradeServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverAttributionError(UpgradeServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    public static void deliverVipSuccess(UpgradeServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverVipError(UpgradeServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    @Override
    public void downloadFile(String url, final ProgressCallback<UpgradePackage> callback) {
        HmLog.logI("download file", url);
    }

    @Override
    public void checkUpgrade(final DataCallback<UpgradeInfo> callback) {
        // Null, not a map, is handed to buildEncryptedMapBody, so no request fields are supplied
        // here; fetchRechargeConvertDays instead passes an empty map.
        final RequestBody body = buildEncryptedMapBody(null);
        api.checkUpgrade(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<UpgradeInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UpgradeInfo> response) {
                deliverUpgradeSuccess(UpgradeServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverUpgradeError(UpgradeServiceImpl.this, code, msg, callback);
            }
        }));
    }

    @Override
    public void reportAttribution(String imei, String oaid, Long userId, Long orderId, Integer type,
                                  DataCallback<String> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so a missing identifier is sent as an
        // empty string instead of going through getMD5; for example, imei null gives imeiMD5 "".
        String imeiMd5 = TextUtils.isEmpty(imei) ? "" : CryptoUtils.getMD5(imei);
        String oaidMd5 = TextUtils.isEmpty(oaid) ? "" : CryptoUtils.getMD5(oaid);
        bodyMap.put("imeiMD5", imeiMd5);
        bodyMap.put("oaidMD5", oaidMd5);
        // userId and orderId are left out of the map entirely when null, so the body only has keys
        // for values the caller supplied.
        if (userId != null) {
            bodyMap.put("userId", userId);
        }
        if (orderId != null) {
            bodyMap.put("orderId", orderId);
        }
        // type is put unconditionally, so a null type becomes a key with a null value in the map.
        bodyMap.put("type", type);
        final RequestBody body = buildEncryptedMapBody(bodyMap);
        // The Observable returned by compose is not kept; results reach the caller only through
        // the observer handed to applySchedulers.
        api.reportAttribution(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                deliverAttributionSuccess(UpgradeServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverAttributionError(UpgradeServiceImpl.this, code, msg, callback);
            }
        }));
    }

    @Override
    public void fetchRechargeConvertDays(DataCallback<ScoreTransData> callback) {
        Map<String, Object> map = new HashMap<>();
        // An empty map, so the request supplies no fields of its own.
        RequestBody body = buildEncryptedMapBody(map);
        api.fetchRechargeConvertDays(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<ScoreTransData>>() {
            @Override
            public void onSuccess(BaseResponse<ScoreTransData> response) {
                deliverVipSuccess(UpgradeServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                deliverVipError(UpgradeServiceImpl.this, code, msg, callback);
            }
        }));
    }
}
