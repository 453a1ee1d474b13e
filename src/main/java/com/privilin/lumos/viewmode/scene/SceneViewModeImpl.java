/*
 * Loads pages of scenes through a SceneDataSource and hands the results to observers through
 * LiveData. scenes() fetches one page and posts its records straight to mSceneLiveData.
 * cacheScenes() fetches a page ahead of time into the in-memory cacheData list, and appendScenes()
 * later posts that list to mSceneCacheLiveData. appendScenes() therefore only has content once a
 * cacheScenes() reply has arrived.
 */
package com.privilin.lumos.viewmode.scene;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.viewmode.BaseViewMode;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class SceneViewModeImpl extends BaseViewMode implements SceneViewMode{

    private MutableLiveData<List<Scene>> mSceneLiveData = new MutableLiveData<>();
    private MutableLiveData<List<Scene>> mAppendLiveData = new MutableLiveData<>();

    private MutableLiveData<List<Scene>> mSceneCacheLiveData = new MutableLiveData<>();

    private SceneDataSource sceneUseCase;


    public SceneViewModeImpl() {
        sceneUseCase = new SceneDataSourceImpl();
    }

    /**
     * 历史数据缓存
     */
    private List<Scene> cacheData = new ArrayList<>();

    @Override
    public void appendScenes(int pageNum, int pageSize) {
        // Posts the same list object that the cacheScenes callbacks clear and refill, not a copy;
        // the page arguments are not read. Its content reflects whichever cacheScenes reply
        // arrived last, or an empty list if none has.
        mSceneCacheLiveData.postValue(cacheData);
    }

    @Override
    public void cacheScenes(int pageNum, int pageSize, long tagId) {
        SceneParameter sceneParameter = new SceneParameter();
        sceneParameter.pageNum = pageNum;
        sceneParameter.pageSize = pageSize;
        sceneParameter.tagId = tagId;
        sceneParameter.sceneType = "ALL";
        sceneUseCase.getScenes(sceneParameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                // Cleared on every reply so the cache holds at most one prefetched page; records
                // are kept only when more == 1, so a reply with any other value leaves the cache
                // empty.
                cacheData.clear();
                if (data.more == 1) {
                    cacheData.addAll(data.recordList);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failed prefetch also empties the cache, so a following appendScenes posts an
                // empty list rather than an older page.
                cacheData.clear();
            }
        });
    }

    @Override
    public MutableLiveData<List<Scene>> getSceneCacheLiveData() {
        return mSceneCacheLiveData;
    }


    @Override
    public MutableLiveData<List<Scene>> getSceneLiveData() {
        return mSceneLiveData;
    }

    @Override
    public void scenes(int pageNum, int pageSize, long tagId) {
        SceneParameter sceneParameter = new SceneParameter();
        sceneParameter.pageNum = pageNum;
        sceneParameter.pageSize = pageSize;
        sceneParameter.tagId = tagId;
        sceneParameter.sceneType = "ALL";

        sceneUseCase.getScenes(sceneParameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                // postValue allows the data source to call back from any thread; a failure leaves
                // the last posted list in place.
                mSceneLiveData.postValue(data.recordList);
            }


            @Override
            public void onFail(int code, String message) {
            }
        });
    }
}
