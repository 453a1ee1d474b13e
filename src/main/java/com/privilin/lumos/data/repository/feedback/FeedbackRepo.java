/*
 * Declares feedback operations: two paged loads delivering a Page of FeedbackWithReply, and a
 * submit of files, optional ids, a category and text that reports a String, all through callbacks.
 */
package com.privilin.lumos.data.repository.feedback;

import app.callback.Callback2;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import java.io.File;
import java.util.List;

public interface FeedbackRepo {
    void loadFeedbackList(int page, int pageSize, Callback2<Page<FeedbackWithReply>> callback);
    void loadFeedbackHistory(int page, int pageSize, Callback2<Page<FeedbackWithReply>> callback);
    void submitFeedback(List<File> files,Long photoId,Long imageId,Integer photoCategory,
String content, Callback2<String> callback);
}
