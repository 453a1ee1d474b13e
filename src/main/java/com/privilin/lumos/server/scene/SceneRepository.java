/*
 * Defines a callback-style contract for reading scene data: paged scene lists, one scene's detail,
 * an availability check, per-profile scene counts, a scene's covers and paged tags. Each method
 * returns nothing and reports its result or failure later through the supplied DataCallback, so
 * callers must not expect data to be ready when the call returns.
 */
package com.privilin.lumos.server.scene;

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
import com.privilin.lumos.server.DataCallback;

import java.util.List;

public interface SceneRepository {

    void loadScenes(@NonNull SceneParameter parameter, DataCallback<Page<Scene>> callback);

    void loadSceneDetail(@NonNull SceneDetailParameter parameter, DataCallback<SceneDetail> callback);

    void checkSceneAvailable(@NonNull SceneAvailableParameter parameter, DataCallback<Boolean> callback);

    /**
     * A single request covers every id in the list and yields one combined SceneCount list.
     */
    void loadSceneCounts(List<Long> profileIds, DataCallback<List<SceneCount>> callback);

    void loadSceneCovers(long sceneId, DataCallback<List<SceneCover>> callback);

    void loadSceneTags(SceneTagParameter parameter, DataCallback<Page<Tag>> callback);
}
