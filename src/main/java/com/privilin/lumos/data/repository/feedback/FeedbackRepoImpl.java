/*
 * Implements FeedbackRepo by forwarding each call to a FeedbackRemoteDataSource created with the
 * instance, and by adapting the source's DataCallback to the caller's Callback2. Every onData
 * result goes through the inherited dispatchData, and every onFail code and message goes through
 * dispatchFail, so all three operations report to callers in the same way. No state is kept
 * besides the data source, and a result arrives only when the source invokes its callback.
 */
package com.privilin.lumos.data.repository.feedback;

import app.callback.Callback2;
import app.callback.CallbackDispatcher;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.data.source.remote.FeedbackRemoteDataSource;
import app.callback2.DataCallback;

import java.io.File;
import java.util.List;

public class FeedbackRepoImpl extends CallbackDispatcher implements FeedbackRepo {

    private FeedbackRemoteDataSource remoteSource = new FeedbackRemoteDataSource();

    @Override
    public void loadFeedbackList(int page, int pageSize, final Callback2<Page<FeedbackWithReply>> callback) {
        remoteSource.queryFeedbacks(page, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }

    @Override
    public void loadFeedbackHistory(int page, int pageSize, final Callback2<Page<FeedbackWithReply>> callback) {
        remoteSource.queryFeedbackHistory(page, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onData(Page<FeedbackWithReply> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });

    }

    @Override
    public void submitFeedback(List<File> files,Long photoId,Long imageId,Integer photoCategory,
             String content, final Callback2<String> callback) {
        // The Long and Integer ids may be null; they are forwarded as they are, so a null reaches
        // uploadFeedback untouched.
        remoteSource.uploadFeedback(files,photoId,imageId,photoCategory,content, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int code, String error) {
                dispatchFail(code, error, callback);
            }
        });
    }
}
