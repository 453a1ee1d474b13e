/*
 * Contract for paged scene loading: callers ask for a page and observe the result through a
 * LiveData, with a separate LiveData for the cached load.
 */
package com.privilin.lumos.viewmode.scene;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.scene.Scene;

import java.util.List;

public interface SceneViewMode {

    void scenes(int pageNum, int pageSize, long tagId);

    void appendScenes(int pageNum, int pageSize);

    void cacheScenes(int pageNum, int pageSize, long tagId);

    MutableLiveData<List<Scene>> getSceneLiveData();

    MutableLiveData<List<Scene>> getSceneCacheLiveData();
}
