/*
 * Callback-based contract for feedback operations, implemented over FeedbackApi; results and
 * failures arrive through the callback rather than a return value.
 */
package com.privilin.lumos.server.feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.server.DataCallback;
import com.privilin.lumos.server.ProgressCallback;

import java.io.File;
import java.util.List;

public interface FeedbackService {

    void getFeedbackList(int pageNum, int pageSize, DataCallback<Page<FeedbackWithReply>> callback);

    void submitFeedback(List<File> files, Long profileId, Long batchId, Integer type, String content, DataCallback<String> callback);

    /**
     * Takes the same inputs as submitFeedback, with a ProgressCallback for upload progress.
     */
    void submitFeedbackWithProgress(List<File> files, Long profileId, Long batchId, Integer type, String content, ProgressCallback<String> callback);

    void getFeedbackListWithReply(int pageNum, int pageSize, DataCallback<Page<FeedbackWithReply>> callback);

    /**
     * Uploads one file, tagged with an index and a feedbackId.
     */
    void uploadFeedbackImage(File file, int index, long feedbackId, DataCallback<String> callback);
}
