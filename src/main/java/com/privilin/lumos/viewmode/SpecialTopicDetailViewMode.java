/*
 * Loads a special topic and then pages through the scenes attached to it, keeping one page ahead
 * in a buffer. topicDetail fetches the topic and, when it carries jump params, passes their id to
 * scene. scene reloads page 1 and immediately prefetches page 2 into moreData. Each moreScene call
 * hands out the buffered page, clears the buffer and prefetches the next page. Errors for the
 * topic and for the first scene page go to separate fail LiveData, while prefetch failures post
 * nothing.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicDetailParameter;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.model.cos.CosModel;
import com.privilin.lumos.data.model.cos.CosModelImpl;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import app.callback2.DataCallback;

public class SpecialTopicDetailViewMode extends BaseViewMode {

    private static final String TAG = "SpecialTopicDetailViewMode";
    /**
     * Holds the page last requested for the buffer; scene resets it to 1 and each prefetch
     * pre-increments it.
     */
    private int pageNum = 1;
    private CosModel cosCase = new CosModelImpl();
    private SceneDataSource sceneCase = new SceneDataSourceImpl();
    /**
     * The prefetch buffer: moreCosSubject fills it and moreScene drains it.
     */
    private List<Scene> moreData = new ArrayList<>();
    private final MutableLiveData<SpecialTopic> topicLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> topicFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Scene>> sceneLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> sceneFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Scene>> moreSceneLiveData = new MutableLiveData<>();
    /**
     * Public and non-final, so other code can change the page size used by later requests.
     */
    public static int PAGE_SIZE = 20;
    /**
     * Remembered by scene so that later prefetches ask for the same tag.
     */
    private long tagId;

    public MutableLiveData<SpecialTopic> getTopicLiveData() {
        return topicLiveData;
    }

    public MutableLiveData<List<Scene>> getSceneLiveData() {
        return sceneLiveData;
    }

    public MutableLiveData<ErrorInfo> getTopicFailLiveData() {
        return topicFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getSceneFailLiveData() {
        return sceneFailLiveData;
    }

    public MutableLiveData<List<Scene>> getMoreSceneLiveData() {
        return moreSceneLiveData;
    }


    /**
     * The buffer is cleared first so that scenes from an earlier topic are not handed out. Scenes
     * load only when the topic has jump params; otherwise only the topic is posted.
     */
    public void topicDetail(long topicId) {
        moreData.clear();
        SpecialTopicDetailParameter parameter = new SpecialTopicDetailParameter();
        parameter.topicId = topicId;
        cosCase.getSpecialTopicDetail(parameter, new DataCallback<SpecialTopic>() {
            @Override
            public void onFail(int code, String message) {
                topicFailLiveData.postValue(getErrorInfo(code, message));
            }

            @Override
            public void onData(SpecialTopic result) {
                topicLiveData.postValue(result);
                if (result != null && result.getJumpParams() != null)
                    scene(result.getJumpParams().id);
            }
        });
    }

    /**
     * For example, scene(7) posts page 1, pageNum becomes 2, and page 2 is prefetched for tag 7. A
     * null or empty first page posts null and skips the prefetch, leaving pageNum at 1.
     */
    public void scene(long tagId) {
        HmLog.logV(TAG, ": loadPageList page " + pageNum + " , id = " + tagId);
        this.tagId = tagId;
        moreData.clear();
        SceneParameter parameter = new SceneParameter();
        pageNum = 1;
        parameter.pageNum = pageNum;
        parameter.pageSize = PAGE_SIZE;
        parameter.tagId = tagId;
        parameter.sceneType = "ALL";
        sceneCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onFail(int code, String message) {
                sceneFailLiveData.postValue(getErrorInfo(code, message));
            }

            @Override
            public void onData(Page<Scene> data) {
                if (data == null || data.recordList == null || data.recordList.isEmpty()) {
                    sceneLiveData.postValue(null);
                    return;
                }
                sceneLiveData.postValue(data.recordList);
                // prefetch the next page so moreScene() can hand it out at once
                moreCosSubject(++pageNum);
            }
        });
    }

    private void moreCosSubject(int page) {
        SceneParameter parameter = new SceneParameter();
        parameter.pageNum = page;
        parameter.pageSize = PAGE_SIZE;
        parameter.tagId = tagId;
        parameter.sceneType = "ALL";
        sceneCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            // A failed prefetch leaves the buffer empty, so the next moreScene() posts an empty
            // list and requests that page again.
            @Override
            public void onFail(int code, String message) {
                // Rolls back only if no later request has already moved pageNum on. For example,
                // if page 3 fails after moreScene has advanced to 4, pageNum stays at 4.
                if (pageNum == page) {
                    pageNum--;
                }
            }

            @Override
            public void onData(Page<Scene> data) {
                // An empty page adds nothing, so the next moreScene posts an empty list and still
                // advances to the following page.
                if (data == null || data.recordList == null || data.recordList.isEmpty()) {
                    return;
                }
                moreData.addAll(data.recordList);
            }
        });
    }

    public void moreScene() {
        // A copy is posted because moreData is cleared on the next line, before postValue delivers
        // on the main thread. Posting the buffer itself would hand observers an emptied list.
        ArrayList<Scene> more = new ArrayList<>(moreData);
        moreSceneLiveData.postValue(more);
        moreData.clear();
        moreCosSubject(++pageNum);
    }
}
