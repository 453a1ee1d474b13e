/*
 * Implements HomeRepo by delegating each call to a HomeRemoteDataSource and translating its
 * DataCallback into the caller's Callback2. Results go through the inherited dispatchData, and
 * failures go with their code and message through dispatchFail. retryPhoto and retryImage share
 * one shape but carry different result types, and loadTaskList passes its paging values through
 * unchanged.
 */
package com.privilin.lumos.data.repository.home;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.data.source.remote.HomeRemoteDataSource;
import app.callback2.DataCallback;

public class HomeRepoImpl extends CallbackDispatcher implements HomeRepo {

    /**
     * Public and not final, so code outside the class can read or replace the data source; each
     * method reads the field at call time, so a replacement affects only later calls.
     */
    public HomeRemoteDataSource remoteSource = new HomeRemoteDataSource();

    @Override
    public void retryPhoto(long photoId, final Callback2<RetryPhotoResult> callback) {
        remoteSource.retryPhoto(photoId, new DataCallback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }

    @Override
    public void loadTaskList(int page, int pageSize, final Callback2<Page<TaskInfo>> callback) {
        // The page and pageSize values are not validated here; they reach queryTasks unchanged.
        remoteSource.queryTasks(page, pageSize, new DataCallback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }

    @Override
    public void loadUseData(final Callback2<UseData> callback) {
        // This is the only call that takes no id or paging input.
        remoteSource.queryUseData(new DataCallback<UseData>() {
            @Override
            public void onData(UseData data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }

    @Override
    public void retryImage(long imageId, final Callback2<RetryImageResult> callback) {
        // The imageId is passed straight through, in the same way that retryPhoto passes photoId.
        remoteSource.retryImage(imageId, new DataCallback<RetryImageResult>() {
            @Override
            public void onData(RetryImageResult data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }
}
