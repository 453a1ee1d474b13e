/*
 * Implements the scene repository by copying each parameter object into a key-value map, encoding
 * it with the inherited buildEncryptedMapBody, and posting it through the matching SceneService
 * endpoint. Each method then passes a ResultObserver to ApiClientFactory.applySchedulers. On
 * failure it forwards the code and message to notifyFail; on success it passes only response.data
 * to notifyData, so callbacks never see the BaseResponse wrapper. The only state is the service
 * proxy, and the six methods neither depend on one another nor need a call order.
 */
package com.privilin.lumos.server.scene;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.data.entities.scene.parameter.SceneAvailableParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneDetailParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.server.BaseResponse;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ResultObserver;
import com.privilin.lumos.server.ServerRequestEncoder;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class SceneRepositoryImpl extends ServerRequestEncoder implements SceneRepository {

    /**
     * The service proxy is created once per repository instance and shared by all six methods.
     */
    private SceneService api = ApiClientFactory.createBusinessService(SceneService.class);

    @Override
    public void loadSceneTags(SceneTagParameter parameter, DataCallback<Page<Tag>> callback) {
        // The map keys are the request field names and are encoded as they stand, so a mistyped
        // key changes the request without any compile error.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", parameter.pageNum);
        params.put("pageSize", parameter.pageSize);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to "HOME"; for
        // example, a null showType sends "HOME". Any non-empty value is sent unchanged.
        if (!TextUtils.isEmpty(parameter.showType)) {
            params.put("showType", parameter.showType);
        } else {
            params.put("showType", "HOME");
        }

        RequestBody requestBody = buildEncryptedMapBody(params);
        Observable<BaseResponse<Page<Tag>>> observable = api.getSceneTags(requestBody);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<Tag>>>() {
            @Override
            public void onFailure(int code, String message) {
                notifyFail(code, message, callback);
            }

            @Override
            public void onSuccess(BaseResponse<Page<Tag>> response) {
                // Only the payload reaches the callback, so a successful response whose data field
                // is null hands null to notifyData.
                notifyData(response.data, callback);
            }
        }));
    }

    @Override
    public void loadSceneCovers(long sceneId, DataCallback<List<SceneCover>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The id is stored as a String, so 42 goes into the map as "42". In contrast,
        // checkSceneAvailable and loadSceneDetail put parameter.sceneId in as it is.
        params.put("sceneId", String.valueOf(sceneId));

        RequestBody requestBody = buildEncryptedMapBody(params);
        Observable<BaseResponse<List<SceneCover>>> observable = api.getSceneCovers(requestBody);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<SceneCover>>>() {
            @Override
            public void onFailure(int code, String message) {
                notifyFail(code, message, callback);
            }

            @Override
            public void onSuccess(BaseResponse<List<SceneCover>> response) {
                notifyData(response.data, callback);
            }
        }));
    }

    @Override
    public void loadSceneCounts(List<Long> profileIds, DataCallback<List<SceneCount>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The whole list goes into the map as one value, and a null list becomes a null entry
        // because HashMap allows null values.
        params.put("profileIds", profileIds);

        RequestBody requestBody = buildEncryptedMapBody(params);
        Observable<BaseResponse<List<SceneCount>>> observable = api.getSceneCounts(requestBody);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<List<SceneCount>>>() {
            @Override
            public void onFailure(int code, String message) {
                notifyFail(code, message, callback);
            }

            @Override
            public void onSuccess(BaseResponse<List<SceneCount>> response) {
                notifyData(response.data, callback);
            }
        }));
    }

    @Override
    public void checkSceneAvailable(@NonNull SceneAvailableParameter parameter, DataCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", parameter.sceneId);

        RequestBody requestBody = buildEncryptedMapBody(params);
        Observable<BaseResponse<Boolean>> observable = api.checkSceneAvailable(requestBody);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Boolean>>() {
            @Override
            public void onFailure(int code, String message) {
                notifyFail(code, message, callback);
            }

            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // The Boolean payload is passed through as it is, so a null data field reaches the
                // callback as null rather than false.
                notifyData(response.data, callback);
            }
        }));
    }

    @Override
    public void loadSceneDetail(@NonNull SceneDetailParameter parameter, DataCallback<SceneDetail> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sceneId", parameter.sceneId);
        // The detail request carries only these two fields: the scene id and the diyRubbing flag
        // from the parameter.
        params.put("diyRubbing", parameter.diyRubbing);

        RequestBody requestBody = buildEncryptedMapBody(params);
        Observable<BaseResponse<SceneDetail>> observable = api.getSceneDetail(requestBody);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<SceneDetail>>() {
            @Override
            public void onFailure(int code, String message) {
                notifyFail(code, message, callback);
            }

            @Override
            public void onSuccess(BaseResponse<SceneDetail> response) {
                notifyData(response.data, callback);
            }
        }));
    }

    @Override
    public void loadScenes(SceneParameter parameter, DataCallback<Page<Scene>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Reading the parameter's fields first means a null parameter throws NullPointerException
        // here, before any body is built or request made.
        params.put("pageNum", parameter.pageNum);
        params.put("pageSize", parameter.pageSize);
        params.put("tagId", parameter.tagId);
        // Video support and multi-person support are always declared true whatever the parameter
        // holds, while rubbing and dynamic support come from the caller.
        params.put("supportVideoScene", true);
        params.put("sceneType", parameter.sceneType);
        params.put("supportRubbingScene", parameter.supportRubbingScene);
        params.put("supportDynamicScene", parameter.supportDynamicScene);
        //multi person
        params.put("supportMultiPersonScene", true);

        RequestBody requestBody = buildEncryptedMapBody(params);
        Observable<BaseResponse<Page<Scene>>> observable = api.getScenes(requestBody);
        observable.compose(ApiClientFactory.applySchedulers(new ResultObserver<BaseResponse<Page<Scene>>>() {
            @Override
            public void onFailure(int code, String message) {
                notifyFail(code, message, callback);
            }

            @Override
            public void onSuccess(BaseResponse<Page<Scene>> response) {
                notifyData(response.data, callback);
            }
        }));
    }

}
