/*
 * Declares home-screen task operations: a paged task list, usage data, and retries of a single
 * photo or image by id. Each answers through a DataCallback.
 */
package com.privilin.lumos.data.model.home;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

import app.callback2.DataCallback;

/**
 * 首页业务接口，负责处理任务数据相关操作。
 */
public interface HomeModel {

    /**
     * Ids are primitive long, so a null id cannot be passed.
     */
    void retryPhoto(long photoId, DataCallback<RetryPhotoResult> callback);

    void loadTaskPage(int page,
                      int pageSize,
                      DataCallback<Page<TaskInfo>> callback);

    void retryImage(long imageId, DataCallback<RetryImageResult> callback);

    void loadUseData(DataCallback<UseData> callback);
}
