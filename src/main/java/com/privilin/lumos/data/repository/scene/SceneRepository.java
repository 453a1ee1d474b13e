/*
 * Declares the asynchronous scene lookups. Each method takes an id, an id list or a parameter
 * object and returns nothing. Its result or failure arrives later through the Callback2 it was
 * given.
 */
package com.privilin.lumos.data.repository.scene;

import androidx.annotation.NonNull;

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

import java.util.List;

public interface SceneRepository {

    void getSceneCovers(long sceneId, Callback2<List<SceneCover>> callback);

    /**
     * Takes several ids in one call and answers with one list; SceneRepositoryImpl passes the list
     * to the remote source unchanged.
     */
    void getSceneCounts(List<Long> sceneIds, Callback2<List<SceneCount>> callback);

    /**
     * The answer is a Page of tags, the same paged wrapper getScenes uses.
     */
    void getSceneTags(SceneTagParameter param, Callback2<Page<Tag>> callback);

    void getSceneDetail(@NonNull SceneDetailParameter param, Callback2<SceneDetail> callback);

    /**
     * The answer is a boxed Boolean delivered through the callback, not a return value.
     */
    void isSceneAvailable(@NonNull SceneAvailableParameter param, Callback2<Boolean> callback);

    void getScenes(SceneParameter param, Callback2<Page<Scene>> callback);
}
