/*
 * Implements HomeModel by forwarding each request to a HomeRepo created with the instance and
 * adapting its Callback2 result to the caller's DataCallback. Success data is handed unchanged to
 * the inherited notifySuccess, and failures go with their code and message to handleFailure.
 * Whatever further handling applies to results is decided in CallbackDispatcher, not here.
 */
package com.privilin.lumos.data.model.home;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.data.repository.home.HomeRepo;
import com.privilin.lumos.data.repository.home.HomeRepoImpl;

/**
 * 首页业务实现类，负责把仓库结果转交给回调。
 */
public class HomeModelImpl extends CallbackDispatcher implements HomeModel {

    /**
     * One repository per model instance. It is private, so all four methods share it and it cannot
     * be replaced from outside.
     */
    private HomeRepo homeRepository = new HomeRepoImpl();

    @Override
    public void retryPhoto(long photoId, DataCallback<RetryPhotoResult> callback) {
        homeRepository.retryPhoto(photoId, new Callback2<RetryPhotoResult>() {
            @Override public void onData(RetryPhotoResult data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void loadTaskPage(int page,
                             int pageSize,
                             DataCallback<Page<TaskInfo>> callback) {
        // Maps to the repository's loadTaskList. page and pageSize are passed as given with no
        // range check here, so zero or negative values reach the repository.
        homeRepository.loadTaskList(page, pageSize, new Callback2<Page<TaskInfo>>() {
            @Override public void onData(Page<TaskInfo> data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void retryImage(long imageId, DataCallback<RetryImageResult> callback) {
        // Calls the repository's retryImage, which is distinct from its retryPhoto; the imageId is
        // passed as given.
        homeRepository.retryImage(imageId, new Callback2<RetryImageResult>() {
            @Override public void onData(RetryImageResult data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void loadUseData(DataCallback<UseData> callback) {
        homeRepository.loadUseData(new Callback2<UseData>() {
            @Override public void onData(UseData data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }
}
