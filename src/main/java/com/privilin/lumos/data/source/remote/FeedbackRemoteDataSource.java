/*
 * Adapts the feedback service to app-level callbacks for three requests: two paged list queries
 * and one submission that uploads picture files along with text content. Each method calls the
 * service once and routes its reply through the inherited deliverData or deliverFailure.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.feedback.FeedbackService;
import com.privilin.lumos.server.feedback.FeedbackServiceImpl;

import java.io.File;
import java.util.List;

public class FeedbackRemoteDataSource extends datasource.BaseRemoteSource {

    /**
     * Each data source creates its own FeedbackServiceImpl when it is constructed.
     */
    private FeedbackService feedbackApi = new FeedbackServiceImpl();

    /**
     * pageNum and pageSize go to getFeedbackList untouched; no range check happens here, so zero
     * or negative values are left to the service.
     */
    public void queryFeedbacks(int pageNum, int pageSize,
                               final app.callback2.DataCallback<Page<FeedbackWithReply>> callback) {
        feedbackApi.getFeedbackList(pageNum, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * Uses the same paging as queryFeedbacks but calls getFeedbackListWithReply; callback needs no
     * final keyword because it is effectively final for the anonymous class.
     */
    public void queryFeedbackHistory(int pageNum, int pageSize, app.callback2.DataCallback<Page<FeedbackWithReply>> callback) {
        feedbackApi.getFeedbackListWithReply(pageNum, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFailure(code, msg, callback);
            }
        });
    }

    /**
     * The boxed Long and Integer arguments may be null and are passed through as given;
     * picturesTotalSize comes from the caller and is not computed from pictureList here.
     */
    public void uploadFeedback(List<File> pictureList, Long picturesTotalSize,
                               Long versionCode, Integer platformType, String content,
                               final app.callback2.DataCallback<String> callback) {
        // The argument order must match submitFeedback exactly, because several parameters share
        // the types Long and Integer and a swap would still compile.
        feedbackApi.submitFeedback(pictureList, picturesTotalSize, versionCode, platformType,
                content, new DataCallback<String>() {
                    @Override
                    public void onData(String data) {
                        deliverData(data, callback);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        deliverFailure(code, msg, callback);
                    }
                });
    }
}
