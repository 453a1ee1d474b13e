/*
 * Implements FeedbackModel by forwarding each call, with its arguments unchanged, to a
 * FeedbackRepo and adapting the repository's Callback2 answer to the caller's DataCallback. onData
 * goes to notifySuccess and onFail goes to handleFailure, both inherited from CallbackDispatcher,
 * so how results reach the caller is decided there rather than here. The repository is created
 * once per instance and shared by all three methods.
 */
package com.privilin.lumos.data.model.feedback;

import app.callback.Callback2;
import app.callback2.CallbackDispatcher;
import app.callback2.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.data.repository.feedback.FeedbackRepo;
import com.privilin.lumos.data.repository.feedback.FeedbackRepoImpl;

import java.io.File;
import java.util.List;

/**
 * 反馈相关业务实现。
 */
public class FeedbackModelImpl extends CallbackDispatcher implements FeedbackModel {
    /**
     * Public and non-final, so other code can assign a different FeedbackRepo. Each method reads
     * the field at call time, so a swap affects only later calls.
     */
    public FeedbackRepo feedbackRepository = new FeedbackRepoImpl();

    @Override
    public void submitFeedback(List<File> files,
                               Long deviceId,
                               Long taskId,
                               Integer feedbackType,
                               String content,
                               DataCallback<String> callback) {
        // The anonymous Callback2 captures the caller's callback, so that parameter has to stay
        // effectively final.
        feedbackRepository.submitFeedback(files, deviceId, taskId, feedbackType, content, new Callback2<String>() {
            @Override public void onData(String data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void loadFeedbacks(int page,
                              int pageSize,
                              DataCallback<Page<FeedbackWithReply>> callback) {
        // Maps to the repository's loadFeedbackList, so search for that name when tracing the list
        // request.
        feedbackRepository.loadFeedbackList(page, pageSize, new Callback2<Page<FeedbackWithReply>>() {
            @Override public void onData(Page<FeedbackWithReply> data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }

    @Override
    public void loadFeedbackHistory(int page,
                                    int pageSize,
                                    DataCallback<Page<FeedbackWithReply>> callback) {
        feedbackRepository.loadFeedbackHistory(page, pageSize, new Callback2<Page<FeedbackWithReply>>() {
            @Override public void onData(Page<FeedbackWithReply> data) {
                notifySuccess(data, callback);
            }

            @Override public void onFail(int code, String msg) {
                handleFailure(code, msg, callback);
            }
        });
    }
}
