/*
 * Fetches the tags shown on the home screen in one request and posts the list to allTags, or posts
 * an ErrorMsg to errorMsg on failure. No paging state is kept, so each call to getAllTopicTags
 * repeats the full request.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import java.util.List;

import app.callback2.DataCallback;

public class TopicViewModel extends BaseViewMode {
    private static final String TAG = "TopicViewModel";

    private SceneDataSource sceneUseCase = new SceneDataSourceImpl();

    private MutableLiveData<ErrorMsg> errorMsg = new MutableLiveData<>();

    /**
     * Returns the same LiveData instance every time, so observers registered once see every later
     * fetch.
     */
    public MutableLiveData<List<Tag>> getAllTags() {
        return allTags;
    }

    private MutableLiveData<List<Tag>> allTags = new MutableLiveData<>();

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Requests a single page of up to 127 tags of show type HOME; tags beyond that page are not
     * fetched. On success only the record list is posted, not the page metadata. Failures are
     * posted as an ErrorMsg and logged.
     */
    public void getAllTopicTags() {
        SceneTagParameter parameter = new SceneTagParameter();
        parameter.showType = "HOME";
        parameter.pageNum = 1;
        parameter.pageSize = 127;
        sceneUseCase.getSceneTags(parameter, new DataCallback<Page<Tag>>() {
            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG + ": getAllTopicTags onFail code = " + code + " , message = " + message);
            }

            @Override
            public void onData(Page<Tag> result) {
                allTags.postValue(result.recordList);
                HmLog.logV(TAG + ": getAllTopicTags onData " + result);
            }
        });
    }


}
