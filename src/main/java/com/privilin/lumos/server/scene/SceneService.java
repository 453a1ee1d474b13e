/*
 * Declares six Retrofit POST endpoints for scene data. Each sends a caller-built RequestBody under
 * a declared JSON content type and returns an Observable of BaseResponse around the payload.
 * SceneRepositoryImpl supplies these bodies from buildEncryptedMapBody and unwraps the data field
 * before calling back.
 */
package com.privilin.lumos.server.scene;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.server.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SceneService {

    @POST("/user/scene/list")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<Scene>>> getScenes(@Body RequestBody requestBody);

    @POST("/user/scene/detail")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<SceneDetail>> getSceneDetail(@Body RequestBody requestBody);

    @POST("/user/scene/isAvailable")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Boolean>> checkSceneAvailable(@Body RequestBody requestBody);

    /**
     * Unlike the other scene calls, this path sits under /user/photo rather than /user/scene, and
     * it returns one SceneCount list for all requested profiles.
     */
    @POST("/user/photo/numByScene")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<List<SceneCount>>> getSceneCounts(@Body RequestBody requestBody);

    @POST("/user/scene/covers")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<List<SceneCover>>> getSceneCovers(@Body RequestBody requestBody);

    @POST("/user/scene/tags")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Page<Tag>>> getSceneTags(@Body RequestBody requestBody);

}
