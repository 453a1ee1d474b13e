/*
 * Pages through the special topic list: topics loads page 1 and posts it directly, and
 * moreCosSubjects posts whatever an earlier call buffered in moreData before requesting the next
 * page. topics does not prefetch, so the first moreCosSubjects call posts an empty list and
 * requests page 2. The second call posts page 2 and requests page 3. Failures from either kind of
 * request go to topicFailLiveData.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicParameter;
import com.privilin.lumos.data.model.config.ConfigModel;
import com.privilin.lumos.data.model.config.ConfigModelImpl;
import com.privilin.lumos.data.model.cos.CosModel;
import com.privilin.lumos.data.model.cos.CosModelImpl;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback2.DataCallback;

public class SpecialTopicViewMode extends BaseViewMode {

    private static final String TAG = "SpecialTopicViewMode";
    private int pageNum = 1;
    private CosModel cosUseCase = new CosModelImpl();
    private ConfigModel configCase = new ConfigModelImpl();
    /**
     * Filled by moreCosSubject and handed out on the next moreCosSubjects call.
     */
    private List<SpecialTopic> moreData = new ArrayList<>();
    private final MutableLiveData<List<SpecialTopic>> topicLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> topicFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<SpecialTopic>> moreTopicLiveData = new MutableLiveData<>();
    /**
     * Public and mutable; it is read again on every request.
     */
    public static int PAGE_SIZE = 20;

    public MutableLiveData<List<SpecialTopic>> getTopicLiveData() {
        return topicLiveData;
    }

    public MutableLiveData<ErrorInfo> getTopicFailLiveData() {
        return topicFailLiveData;
    }

    public MutableLiveData<List<SpecialTopic>> getMoreTopicLiveData() {
        return moreTopicLiveData;
    }


    /**
     * Resets the counter and the buffer so that a reload starts again at page 1. A null or empty
     * result is still posted; only the log line differs.
     */
    public void topics() {
        moreData.clear();
        SpecialTopicParameter parameter = new SpecialTopicParameter();
        pageNum = 1;
        parameter.pageNum = pageNum;
        parameter.pageSize = PAGE_SIZE;
        cosUseCase.getSpecialTopics(parameter, new DataCallback<List<SpecialTopic>>() {
            @Override
            public void onFail(int code, String message) {
                topicFailLiveData.postValue(getErrorInfo(code, message));
            }

            @Override
            public void onData(List<SpecialTopic> result) {
                if (result == null || result.isEmpty()) {
                    HmLog.logI(TAG, "get special topic data: null");
                } else {
                    HmLog.logI(TAG, "get special topic data: " + Arrays.toString(result.toArray()));
                }
                topicLiveData.postValue(result);
            }
        });
    }

    private void moreCosSubject(int page) {
        SpecialTopicParameter parameter = new SpecialTopicParameter();
        parameter.pageNum = page;
        parameter.pageSize = PAGE_SIZE;
        cosUseCase.getSpecialTopics(parameter, new DataCallback<List<SpecialTopic>>() {
            @Override
            public void onFail(int code, String message) {
                // pageNum is not rolled back here, so the next moreCosSubjects call requests the
                // page after the one that failed.
                topicFailLiveData.postValue(getErrorInfo(code, message));
            }

            @Override
            public void onData(List<SpecialTopic> result) {
                // Nothing is buffered for an empty page, so the next moreCosSubjects posts an
                // empty list.
                if (result == null || result.isEmpty()) {
                    return;
                }
                moreData.addAll(result);
            }
        });
    }

    public void moreCosSubjects() {
        // Copied before the clear below, because postValue delivers later, after moreData has been
        // emptied.
        ArrayList<SpecialTopic> more = new ArrayList<>(moreData);
        moreTopicLiveData.postValue(more);
        moreData.clear();
        moreCosSubject(++pageNum);
    }
}
