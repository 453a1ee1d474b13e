/*
 * Declares the asynchronous scene queries (tags, usage counts, detail, paged scene lists, covers
 * and an availability check), and each one delivers its result or failure through a DataCallback
 * rather than a return value.
 */
package com.privilin.lumos.data.model.scene;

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

import java.util.List;

import app.callback2.DataCallback;

/**
 * 场景管理数据源层。
 */
public interface SceneDataSource {

    /**
     * Tag results come back wrapped in a Page rather than as a plain list.
     */
    void getSceneTags(SceneTagParameter parameter, DataCallback<Page<Tag>> callback);

    /**
     * Takes several scene ids in one call and answers with one list of counts.
     */
    void getSceneCounts(List<Long> sceneIds, DataCallback<List<SceneCount>> callback);

    void getSceneDetail(@NonNull SceneDetailParameter parameter, DataCallback<SceneDetail> callback);

    void getScenes(SceneParameter parameter, DataCallback<Page<Scene>> callback);

    void getSceneCovers(long sceneId, DataCallback<List<SceneCover>> callback);

    /**
     * The Boolean answer arrives through the callback, not as a return value, so callers must wait
     * for it.
     */
    void checkSceneAvailable(@NonNull SceneAvailableParameter parameter, DataCallback<Boolean> callback);
}
