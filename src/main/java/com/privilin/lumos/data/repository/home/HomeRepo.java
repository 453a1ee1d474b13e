/*
 * Declares home data operations, each reporting through a Callback2: retrying a photo or an image
 * by its long id, loading a page of TaskInfo, and loading UseData.
 */
package com.privilin.lumos.data.repository.home;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

public interface HomeRepo {

    void retryPhoto(long photoId, Callback2<RetryPhotoResult> callback);

    void loadTaskList(int page, int pageSize, Callback2<Page<TaskInfo>> callback);

    void loadUseData(Callback2<UseData> callback);

    void retryImage(long imageId, Callback2<RetryImageResult> callback);

}
