/*
 * Gives the app access to scene data (tags, availability checks, counts, covers, details and paged
 * scene lists) by forwarding each call to a SceneRepositoryImpl created in the constructor. Each
 * method wraps the caller's app-layer DataCallback in a server-layer one, so that success goes to
 * notifyData and failure goes to notifyFail with the same code and message, then passes its
 * arguments unchanged to one repository method. The methods return void and share only the
 * repository field, so no call order is required.
 */
package com.privilin.lumos.data.source.remote;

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
import com.privilin.lumos.server.scene.SceneRepository;
import com.privilin.lumos.server.scene.SceneRepositoryImpl;

import datasource.BaseRemoteSource;
import app.callback2.DataCallback;

import java.util.List;

public class SceneRemoteDataSource extends BaseRemoteSource {

    /**
     * Assigned only in the constructor. It is typed as the SceneRepository interface, and every
     * method sends its request through it.
     */
    private SceneRepository sceneService;

    public SceneRemoteDataSource() {
        sceneService = new SceneRepositoryImpl();
    }

    /**
     * Maps to loadSceneTags. The Page<Tag> reaches the caller without this code changing it.
     */
    public void fetchTags(SceneTagParameter sceneTagParameter,
                          final DataCallback<Page<Tag>> callback) {
        com.privilin.lumos.server.DataCallback<Page<Tag>> mCallback = new com.privilin.lumos.server.DataCallback<Page<Tag>>() {
            @Override
            public void onData(Page<Tag> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        sceneService.loadSceneTags(sceneTagParameter, mCallback);
    }

    public void checkSceneAvailable(@NonNull SceneAvailableParameter sceneAvailableParameter,
                              final DataCallback<Boolean> callback) {
        com.privilin.lumos.server.DataCallback<Boolean> mCallback = new com.privilin.lumos.server.DataCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        sceneService.checkSceneAvailable(sceneAvailableParameter, mCallback);
    }


    /**
     * The whole ids list goes to loadSceneCounts in one call. This code does not check for
     * duplicates or empty input.
     */
    public void fetchSceneCounts(List<Long> ids,
                                 final DataCallback<List<SceneCount>> callback) {
        com.privilin.lumos.server.DataCallback<List<SceneCount>> mCallback = new com.privilin.lumos.server.DataCallback<List<SceneCount>>() {
            @Override
            public void onData(List<SceneCount> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        sceneService.loadSceneCounts(ids, mCallback);
    }

    /**
     * sceneId is forwarded unchanged to loadSceneCovers, and the cover list comes back in whatever
     * order the repository gives.
     */
    public void fetchSceneCovers(long sceneId,
                                 final DataCallback<List<SceneCover>> callback) {
        com.privilin.lumos.server.DataCallback<List<SceneCover>> mCallback = new com.privilin.lumos.server.DataCallback<List<SceneCover>>() {
            @Override
            public void onData(List<SceneCover> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        sceneService.loadSceneCovers(sceneId, mCallback);
    }

    public void fetchSceneDetail(@NonNull SceneDetailParameter sceneDetailParameter,
                                 final DataCallback<SceneDetail> callback) {
        com.privilin.lumos.server.DataCallback<SceneDetail> mCallback = new com.privilin.lumos.server.DataCallback<SceneDetail>() {
            @Override
            public void onData(SceneDetail data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        sceneService.loadSceneDetail(sceneDetailParameter, mCallback);
    }


    /**
     * Maps to loadScenes. Any paging and filtering are carried inside SceneParameter, which this
     * class forwards without reading.
     */
    public void fetchScenes(SceneParameter sceneParameter,
                            final DataCallback<Page<Scene>> callback) {
        com.privilin.lumos.server.DataCallback<Page<Scene>> mCallback = new com.privilin.lumos.server.DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        };
        sceneService.loadScenes(sceneParameter, mCallback);
    }


}
