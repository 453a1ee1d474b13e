/*
 * Implements the scene data source as a thin adapter over SceneRepository. Each method passes its
 * arguments unchanged to the matching repository call, together with an anonymous Callback2. That
 * callback's onData hands the result to the inherited notifySuccess along with the caller's
 * DataCallback, and its onFail hands the error code and message to handleFailure. Nothing is
 * transformed, cached or validated here, so behaviour on empty or null input is decided by the
 * repository.
 */
package com.privilin.lumos.data.model.scene;

import androidx.annotation.NonNull;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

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
import com.privilin.lumos.data.repository.scene.SceneRepository;
import com.privilin.lumos.data.repository.scene.SceneRepositoryImpl;

import java.util.List;

public class SceneDataSourceImpl extends CallbackDispatcher implements SceneDataSource {

    /**
     * Created together with the instance, so each SceneDataSourceImpl owns its own
     * SceneRepositoryImpl; this class offers no constructor or setter to replace it.
     */
    private SceneRepository sceneRepository = new SceneRepositoryImpl();

    @Override
    public void getSceneTags(SceneTagParameter parameter, DataCallback<Page<Tag>> callback) {
        // The anonymous Callback2 captures the caller's callback, so that callback is reached only
        // when the repository calls onData or onFail.
        sceneRepository.getSceneTags(parameter, new Callback2<Page<Tag>>() {
            @Override
            public void onData(Page<Tag> tagPage) {
                notifySuccess(tagPage, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void getSceneCounts(List<Long> sceneIds, DataCallback<List<SceneCount>> callback) {
        // The id list is passed on as the same reference, and an empty list is not short-circuited
        // here.
        sceneRepository.getSceneCounts(sceneIds, new Callback2<List<SceneCount>>() {
            @Override
            public void onData(List<SceneCount> sceneCounts) {
                notifySuccess(sceneCounts, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void getSceneDetail(@NonNull SceneDetailParameter parameter, DataCallback<SceneDetail> callback) {
        // The parameter is marked non-null for callers, but nothing here checks it before handing
        // it on.
        sceneRepository.getSceneDetail(parameter, new Callback2<SceneDetail>() {
            @Override
            public void onData(SceneDetail sceneDetail) {
                notifySuccess(sceneDetail, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void getScenes(SceneParameter parameter, DataCallback<Page<Scene>> callback) {
        // The whole page is forwarded to the caller, not just its items.
        sceneRepository.getScenes(parameter, new Callback2<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> sceneList) {
                notifySuccess(sceneList, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void getSceneCovers(long sceneId, DataCallback<List<SceneCover>> callback) {
        sceneRepository.getSceneCovers(sceneId, new Callback2<List<SceneCover>>() {
            @Override
            public void onData(List<SceneCover> sceneCovers) {
                notifySuccess(sceneCovers, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                handleFailure(errCode, errMsg, callback);
            }
        });
    }

    @Override
    public void checkSceneAvailable(@NonNull SceneAvailableParameter parameter, DataCallback<Boolean> callback) {
        // The interface's checkSceneAvailable maps onto the repository's isSceneAvailable, and its
        // Boolean result goes to notifySuccess like every other result in this class.
        sceneRepository.isSceneAvailable(parameter, new Callback2<Boolean>() {
            @Override
            public void onData(Boolean aBoolean) {
                notifySuccess(aBoolean, callback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Every method here routes failures the same way, so changing how scene errors are
                // reported means changing handleFailure, not these methods.
                handleFailure(errCode, errMsg, callback);
            }
        });
    }
}
