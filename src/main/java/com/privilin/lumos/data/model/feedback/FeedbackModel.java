/*
 * Declares the feedback operations the UI layer calls: submitting feedback with attached files,
 * and two paged listings of feedback with replies. Each delivers its result asynchronously through
 * a DataCallback rather than a return value.
 */
package com.privilin.lumos.data.model.feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

import app.callback2.DataCallback;

/**
 * 反馈相关业务接口。
 */
public interface FeedbackModel {
    /**
     * deviceId, taskId and feedbackType are boxed types, so null can be passed for them.
     */
    void submitFeedback(List<File> files,
                        Long deviceId,
                        Long taskId,
                        Integer feedbackType,
                        String content,
                        DataCallback<String> callback);

    void loadFeedbacks(int page,
                       int pageSize,
                       DataCallback<Page<FeedbackWithReply>> callback);

    void loadFeedbackHistory(int page,
                             int pageSize,
                             DataCallback<Page<FeedbackWithReply>> callback);
}
