/*
 * Exposes four requests, each as one call to HomeService whose reply is adapted to the caller's
 * callback2 callback: a paged task list, usage data, and regeneration of an image or a photo for a
 * task. Results go through deliverData and failures through deliverFailure, with no caching or
 * state beyond the service instance.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.home.HomeService;
import com.privilin.lumos.server.home.HomeServiceImpl;

public class HomeRemoteDataSource extends datasource.BaseRemoteSource {

    /**
     * Each data source creates its own HomeServiceImpl when it is constructed.
     */
    private HomeService homeApi = new HomeServiceImpl();

    public HomeRemoteDataSource() {

    }

    /**
     * pageIndex is forwarded as the page argument without adjustment, so the service decides
     * whether indexing starts at zero or one.
     */
    public void queryTasks(int pageIndex, int pageSize,
                           final app.callback2.DataCallback<Page<TaskInfo>> callback) {
        homeApi.getTaskList(pageIndex, pageSize, new DataCallback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                deliverFailure(code, message, callback);
            }
        });
    }

    /**
     * Takes no parameters; the service alone decides whose usage is returned.
     */
    public void queryUseData(final app.callback2.DataCallback<UseData> callback) {
        homeApi.getUsage(new DataCallback<UseData>() {
            @Override
            public void onData(UseData data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                deliverFailure(code, message, callback);
            }
        });
    }

    /**
     * taskId picks the task whose image is regenerated; this method is named retry, while the
     * service call it makes is regenerateImage.
     */
    public void retryImage(long taskId, final app.callback2.DataCallback<RetryImageResult> callback) {
        homeApi.regenerateImage(taskId, new DataCallback<RetryImageResult>() {
            @Override
            public void onData(RetryImageResult data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                deliverFailure(code, message, callback);
            }
        });
    }

    /**
     * The photo counterpart of retryImage, taking the same taskId input and returning its own
     * result type.
     */
    public void retryPhoto(long taskId, final app.callback2.DataCallback<RetryPhotoResult> callback) {
        homeApi.regeneratePhoto(taskId, new DataCallback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                deliverFailure(code, message, callback);
            }
        });
    }
}
