/*
 * Implements LabService by filling a map with paging fields and fixed scene-filter fields, turning
 * it into a request body with the inherited buildEncryptedMapBody, and posting it through
 * LabApi.queryLabs. The reply goes to an anonymous ResultObserver. On success it passes only
 * response.data, and on failure the code and message, to the inherited notifyData or notifyFail
 * together with the caller's callback.
 */
package com.privilin.lumos.server.lab;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.lab.parameter.LabsParameter;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 描述：API 服务
 */

public class LabServiceImpl extends ServerRequestEncoder implements LabService {

    /**
     * Retrofit proxy made once in the constructor and reused by every fetchLabs call.
     */
    private LabApi api;

    public LabServiceImpl() {
        api = ApiClientFactory.createBusinessService(LabApi.class);
    }

    public static void deliverLabsSuccess(LabServiceImpl service, Object data, DataCallback callback) {
        service.notifyData(data, callback);
    }

    public static void deliverLabsError(LabServiceImpl service, int status, String message, DataCallback callback) {
        service.notifyFail(status, message, callback);
    }

    @Override
    public void fetchLabs(final LabsParameter parameter, final DataCallback<Page<Lab>> callback) {
        final Map<String, Object> bodyMap = new HashMap<>();
        // pageNum and pageSize are copied from parameter as they are; a null parameter throws
        // NullPointerException here.
        bodyMap.put("pageNum", parameter.pageNum);
        bodyMap.put("pageSize", parameter.pageSize);
        // The remaining three fields are the same on every call, so only the page fields vary.
        bodyMap.put("tagId", -1);
        bodyMap.put("sceneType", "DYNAMIC"); // 动态场景
        bodyMap.put("supportDynamicScene", true);
        final RequestBody body = buildEncryptedMapBody(bodyMap);
        api.queryLabs(body).compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<Lab>>>() {
            @Override
            public void onSuccess(BaseResponse<Page<Lab>> response) {
                deliverLabsSuccess(LabServiceImpl.this, response.data, callback);
            }

            @Override
            public void onFailure(int dataCode, String msg) {
                deliverLabsError(LabServiceImpl.this, dataCode, msg, callback);
            }
        }));
    }
}
