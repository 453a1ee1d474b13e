/*
 * Loads one page of scenes for a tag on request and posts it to listData, or posts an ErrorMsg to
 * errorMsg on failure. The caller owns paging: it passes the page number and tag id on every call,
 * and this class keeps no page state of its own.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import app.callback2.DataCallback;

public class TopicPageViewModel extends BaseViewMode {
    private static final String TAG = "TopicPageViewModel";

    private SceneDataSource sceneUseCase = new SceneDataSourceImpl();

    private MutableLiveData<Page<Scene>> listData = new MutableLiveData<>();

    private MutableLiveData<com.privilin.lumos.data.entities.ErrorMsg> errorMsg = new MutableLiveData<>();

    /**
     * Fixed at ten scenes per request and kept separate from the public PAGE_SIZE fields of the
     * topic view models.
     */
    private static final int PAGE_SIZE = 10;

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public MutableLiveData<Page<Scene>> getListData() {
        return listData;
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * page is final so that the callback can compare it with the returned pageNum. A response
     * whose pageNum differs is logged but not posted; for example, asking for page 3 and getting
     * page 2 back posts nothing.
     */
    public void loadPageList(final int page, long id) {
        HmLog.logV(TAG + ": loadPageList page " + page + " , id = " + id);
        SceneParameter parameter = new SceneParameter();
        parameter.pageNum = page;
        parameter.pageSize = PAGE_SIZE;
        parameter.tagId = id;
        parameter.sceneType = "ALL";
        sceneUseCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onFail(int code, String message) {
                // Failures are both posted and logged, with their code and message.
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG + ": loadPageList onFail code = " + code + " , message = " + message);
            }

            @Override
            public void onData(Page<Scene> pageResult) {
                // ignore responses that belong to a different page request
                if (pageResult.pageNum == page) {
                    listData.postValue(pageResult);
                }
                HmLog.logV(TAG + ": loadPageList onData " + pageResult);
            }
        });
    }


}
