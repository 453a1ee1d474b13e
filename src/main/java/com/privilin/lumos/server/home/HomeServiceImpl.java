/*
 * Implements HomeService on top of HomeApi, with each method following the same steps. It puts the
 * arguments into a string map and turns the map into a RequestBody with the inherited
 * buildEncryptedMapBody. It then calls the endpoint and composes the result with
 * ApiClientFactory.applySchedulers. The ResultObserver passes response.data to notifyData on
 * success, and the error code and message to notifyFail on failure.
 */
package com.privilin.lumos.server.home;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeServiceImpl extends ServerRequestEncoder implements HomeService {

    /**
     * Built once per instance at construction and shared by all four methods.
     */
    private HomeApi api = ApiClientFactory.createBusinessService(HomeApi.class);

    @Override
    public void regeneratePhoto(long batchId, DataCallback<RetryPhotoResult> callback) {
        Map<String, String> param = new HashMap<>();
        // The long id is sent as a string, so 42 becomes "42".
        param.put("batchId", String.valueOf(batchId));
        RequestBody requestBody = buildEncryptedMapBody(param);
        api.regeneratePhotoRequest(requestBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<RetryPhotoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RetryPhotoResult> response) {
                        // Only the payload is passed on; the BaseResponse wrapper stays here.
                        notifyData(response.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        notifyFail(code, errMsg, callback);
                    }
                }));
    }

    @Override
    public void regenerateImage(long profileId, DataCallback<RetryImageResult> callback) {
        Map<String, String> param = new HashMap<>();
        // Keyed profileId, the parameter the retrain endpoint receives.
        param.put("profileId", String.valueOf(profileId));
        RequestBody requestBody = buildEncryptedMapBody(param);
        api.regenerateImageRequest(requestBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<RetryImageResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RetryImageResult> response) {
                        notifyData(response.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        notifyFail(code, errMsg, callback);
                    }
                }));
    }

    @Override
    public void getUsage(DataCallback<UseData> callback) {
        // No parameters: the body is built from an empty map, so this endpoint still receives a
        // body made the same way as the others.
        Map<String, String> map = new HashMap<>();
        RequestBody requestBody = buildEncryptedMapBody(map);
        api.fetchUsage(requestBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<UseData>>() {
                    @Override
                    public void onSuccess(BaseResponse<UseData> response) {
                        notifyData(response.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        notifyFail(code, errMsg, callback);
                    }
                }));
    }

    @Override
    public void getTaskList(int pageNum, int pageSize, DataCallback<Page<TaskInfo>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        // Paging values travel as strings, so pageNum 2 and pageSize 10 become "2" and "10".
        param.put("pageSize", String.valueOf(pageSize));
        RequestBody requestBody = buildEncryptedMapBody(param);
        api.listTasks(requestBody)
                .compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<TaskInfo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Page<TaskInfo>> response) {
                        notifyData(response.data, callback);
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        notifyFail(code, errMsg, callback);
                    }
                }));
    }
}
