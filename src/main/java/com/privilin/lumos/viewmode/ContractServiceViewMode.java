/*
 * Loads the feedback history in pages of ten and keeps one page prefetched. feedbackWithReply
 * fetches page 1, posts it, then fetches page 2 into cache. Each getMoreData posts the cached page
 * and prefetches the next one. An empty or failed prefetch leaves cache empty, which makes
 * getMoreData stop requesting. A failure on the first page goes to feedbackWithReplyFailLiveData.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.data.model.feedback.FeedbackModel;
import com.privilin.lumos.data.model.feedback.FeedbackModelImpl;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class ContractServiceViewMode extends BaseViewMode {

    private FeedbackModel useCase = new FeedbackModelImpl();

    private MutableLiveData<List<FeedbackWithReply>> feedbackWithReplyLiveData;
    private MutableLiveData<ErrorInfo> feedbackWithReplyFailLiveData;
    /**
     * volatile so a list assigned in a model callback is seen by getMoreData on another thread.
     */
    private volatile List<FeedbackWithReply> cache = new ArrayList<>();

    private  MutableLiveData<List<FeedbackWithReply>> cacheReplyLiveData;


    /**
     * Number of the latest page requested; feedbackWithReply resets it to 1.
     */
    private int pageNum = 1;

    /**
     * Replaces cache with the page's records, or with an empty list on failure, a null page or a
     * page with no records.
     */
    private void loadToCache(int pageNum,int pageSize) {
        useCase.loadFeedbackHistory(pageNum, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onFail(int errorCode, String message) {
                cache = new ArrayList<>();
            }

            @Override
            public void onData(Page<FeedbackWithReply> page) {
                cache = new ArrayList<>();
                if (page == null || page.recordList.isEmpty()) {
                    return ;
                }
                cache = new ArrayList<>(page.recordList);
            }
        });
    }

    public ContractServiceViewMode() {
        feedbackWithReplyLiveData = new MutableLiveData<>();
        feedbackWithReplyFailLiveData = new MutableLiveData<>();
        cacheReplyLiveData = new MutableLiveData<>();
    }

    private int pageSize = 10;

    public void feedbackWithReply() {
        pageNum = 1;
        useCase.loadFeedbackHistory(pageNum, pageSize, new DataCallback<Page<FeedbackWithReply>>() {
            @Override
            public void onFail(int errorCode, String message) {
                feedbackWithReplyFailLiveData.postValue(getNormalError(errorCode, message));
            }

            @Override
            public void onData(Page<FeedbackWithReply> page) {
                // An empty first page posts null and skips the prefetch, so pageNum stays 1.
                if (page == null || page.recordList.isEmpty()) {
                    feedbackWithReplyLiveData.postValue(null);
                    return ;
                }
                feedbackWithReplyLiveData.postValue(page.recordList);
                ++pageNum;
                loadToCache(pageNum, pageSize);
            }
        });
    }

    public MutableLiveData<List<FeedbackWithReply>> getCacheReplyLiveData() {
        return cacheReplyLiveData;
    }

    public MutableLiveData<ErrorInfo> getFeedbackWithReplyFailLiveData() {
        return feedbackWithReplyFailLiveData;
    }

    public MutableLiveData<List<FeedbackWithReply>> getFeedbackWithReplyLiveData() {
        return feedbackWithReplyLiveData;
    }

    public void getMoreData() {
        // Posts the current list instance. loadToCache puts a new list in cache rather than
        // changing this one, so the posted page stays intact. Example: the first getMoreData posts
        // page 2 and starts loading page 3.
        cacheReplyLiveData.postValue(cache);
        // An empty cache marks the end of the history, so no further request is made, though
        // observers still receive the empty list.
        if (cache == null || cache.isEmpty()) {
            return ;
        }
        ++pageNum;
        loadToCache(pageNum, pageSize);
    }
}
