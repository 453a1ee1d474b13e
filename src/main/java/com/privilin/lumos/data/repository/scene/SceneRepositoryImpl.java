/*
 * Implements SceneRepository by forwarding every request to one SceneRemoteDataSource and adapting
 * its DataCallback replies to the caller's Callback2. Each method wraps the callback in an
 * anonymous DataCallback whose onData passes the payload to dispatchData and whose onFail passes
 * the code and message to dispatchFail, both inherited from CallbackDispatcher. The class has no
 * state besides the data source and transforms no data, so results reach the caller exactly as the
 * remote source produced them.
 */
package com.privilin.lumos.data.repository.scene;

import androidx.annotation.NonNull;

import app.callback.CallbackDispatcher;
import app.callback.Callback2;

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
import com.privilin.lumos.data.source.remote.SceneRemoteDataSource;

import app.callback2.DataCallback;

import java.util.List;

public class SceneRepositoryImpl extends CallbackDispatcher implements SceneRepository {

    /**
     * The only data source. Nothing is cached in this class, so each call goes to the remote
     * source again.
     */
    private SceneRemoteDataSource remoteSource;

    /**
     * Builds its own SceneRemoteDataSource, so each repository instance gets a separate source and
     * none can be supplied through the constructor.
     */
    public SceneRepositoryImpl() {
        this.remoteSource = new SceneRemoteDataSource();
    }

    @Override
    public void getSceneCovers(long sceneId, Callback2<List<SceneCover>> callback) {
        // Every method below has this shape: success goes to dispatchData with the payload, and
        // failure goes to dispatchFail with the server's code and message unchanged.
        remoteSource.fetchSceneCovers(sceneId, new DataCallback<List<SceneCover>>() {
            @Override
            public void onData(List<SceneCover> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void getSceneCounts(List<Long> sceneIds, Callback2<List<SceneCount>> callback) {
        // The id list is forwarded as given, with no check for an empty or null list.
        remoteSource.fetchSceneCounts(sceneIds, new DataCallback<List<SceneCount>>() {
            @Override
            public void onData(List<SceneCount> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void getSceneTags(SceneTagParameter param, Callback2<Page<Tag>> callback) {
        remoteSource.fetchTags(param, new DataCallback<Page<Tag>>() {
            @Override
            public void onData(Page<Tag> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void getSceneDetail(@NonNull SceneDetailParameter param, Callback2<SceneDetail> callback) {
        remoteSource.fetchSceneDetail(param, new DataCallback<SceneDetail>() {
            @Override
            public void onData(SceneDetail data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void isSceneAvailable(@NonNull SceneAvailableParameter param, Callback2<Boolean> callback) {
        // A failed check arrives through onFail rather than being turned into false, so callers
        // must handle both the Boolean answer and the failure path.
        remoteSource.checkSceneAvailable(param, new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });
    }

    @Override
    public void getScenes(@NonNull SceneParameter param, Callback2<Page<Scene>> callback) {

        // param is forwarded without any checks; any paging values it carries reach the remote
        // source as given.
        remoteSource.fetchScenes(param, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        });

    }

}
