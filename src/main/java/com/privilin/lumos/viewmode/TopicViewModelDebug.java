/*
 * Runs a debug batch of photo generation over topic scenes. getAllTopicTags publishes the tag list
 * through LiveData. If isAutoGenerate is set, it also loads the first page of scenes for the first
 * tag, fetches each scene's covers, and requests one photo per cover plus one extra per scene. The
 * counters and the id buffer are shared by all the asynchronous callbacks. Each generation result
 * pushes back one delayed main-thread message, so the summary is logged once results stop arriving
 * for 500 ms.
 */
package com.privilin.lumos.viewmode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.adapter.GeneratePhotoParam;
import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter;
import com.privilin.lumos.data.model.photo.PhotoModel;
import com.privilin.lumos.data.model.photo.PhotoModelImpl;
import com.privilin.lumos.data.model.scene.SceneDataSource;
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl;
import com.privilin.lumos.util.HmLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.callback2.DataCallback;

public class TopicViewModelDebug extends BaseViewMode {

    private static final String TAG = "TopicViewModelDebug";
    private PhotoModel photoUseCase;
    private SceneDataSource sceneUseCase;
    private MutableLiveData<List<Tag>> allTags;
    private MutableLiveData<ErrorMsg> errorMsg;
    /**
     * One-shot switch that must be set before calling getAllTopicTags; the tag callback reads it
     * and clears it after starting a run.
     */
    public boolean isAutoGenerate = false;
    /**
     * Bound to the application's main looper, so the summary message is handled on the main thread
     * whichever thread delivers the callbacks.
     */
    private InnerH innerH;
    private static final int LOG_INFO = 1;
    private static final int LOG_INFO_DELAY = 500;
    /**
     * Counts generation requests as they are issued, not completions; errorCount counts the onFail
     * callbacks among them.
     */
    private AtomicInteger totalCount = new AtomicInteger(0);
    /**
     * StringBuffer has synchronized appends, so callbacks on different threads can add ids without
     * corrupting the buffer.
     */
    private StringBuffer sbIds = new StringBuffer();
    private AtomicInteger errorCount = new AtomicInteger(0);

    public TopicViewModelDebug() {
        isAutoGenerate = false;
        photoUseCase = new PhotoModelImpl();
        sceneUseCase = new SceneDataSourceImpl();
        allTags = new MutableLiveData<>();
        errorMsg = new MutableLiveData<>();
        innerH = new InnerH(LumosApplication.getInstance().getMainLooper());
    }

    private void generatePhoto(long sceneId, long profileId, int sourceType, int style, long coverId) {
        photoUseCase.generatePhotoById(sceneId, profileId, "", sourceType, style, coverId, new DataCallback<GeneratedPhoto>() {

            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG, "generatePhoto  onFail code " + code + " , message = " + message);
                errorCount.getAndAdd(1);
                // Removing the pending message before posting a new one debounces the summary:
                // callbacks at 0, 300 and 700 ms give a single log at 1200 ms.
                innerH.removeMessages(LOG_INFO);
                innerH.sendEmptyMessageDelayed(LOG_INFO, LOG_INFO_DELAY);
            }

            @Override
            public void onData(GeneratedPhoto generatedPhoto) {
                HmLog.logI(TAG, "generatePhoto onData generatedPhoto  " + generatedPhoto);
                // Success and failure both reschedule the summary, so it waits for the last result
                // of either kind.
                innerH.removeMessages(LOG_INFO);
                innerH.sendEmptyMessageDelayed(LOG_INFO, LOG_INFO_DELAY);
            }
        });
    }

    private void getShowPhotoList(long sceneId) {
        HmLog.logI(TAG, "getShowPhotoList sceneId = " + sceneId);
        sceneUseCase.getSceneCovers(sceneId, new DataCallback<List<SceneCover>>() {
            @Override
            public void onFail(int code, String message) {
                // A cover failure posts an error but does not touch the handler, so that scene
                // adds nothing to the counts.
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG, "getShowPhotoList  onFail code " + code + " , message = " + message);
            }

            @Override
            public void onData(List<SceneCover> sceneCover) {
                HmLog.logI(TAG, "getShowPhotoList onData sceneCover  " + sceneCover);
                // Each cover is requested with sourceType 0 and style 3 under its own coverId. A
                // scene with two covers therefore adds three to totalCount, counting the extra
                // request below.
                for (SceneCover cover : sceneCover) {
                    generatePhoto(sceneId, GeneratePhotoParam.INSTANCE.getProfileId(), 0, 3, cover.coverId);
                    sbIds.append("coverId:").append(cover.coverId).append(",");
                    totalCount.getAndAdd(1);
                }
                // One more request per scene with sourceType 100, style 9 and coverId -1, which is
                // recorded in the id log as -1.
                generatePhoto(sceneId, GeneratePhotoParam.INSTANCE.getProfileId(), 100, 9, -1);
                totalCount.getAndAdd(1);
                sbIds.append("coverId:").append("-1").append(",");
            }

        });
    }

    /**
     * 加载某个标签下的某页
     *
     * @param page
     * @param id   标签id
     */
    private void loadPageList(int page, long id) {
        HmLog.logV(TAG + ": loadPageList page " + page + " , id = " + id);
        SceneParameter parameter = new SceneParameter();
        parameter.pageNum = page;
        // Only page 1 is ever requested, so scenes beyond that first page are never processed.
        parameter.pageSize = 127;
        parameter.tagId = id;
        sceneUseCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG + ": loadPageList onFail code = " + code + " , message = " + message);
            }

            @Override
            public void onData(Page<Scene> scenePage) {
                // Cover fetches run asynchronously, so coverId entries can interleave with later
                // sceneId entries in sbIds.
                for (Scene scene : scenePage.recordList) {
                    getShowPhotoList(scene.id);
                    sbIds.append("sceneId:").append(scene.id).append(",");
                }
                HmLog.logV(TAG + ": loadPageList onData " + scenePage);
            }
        });
    }

    public MutableLiveData<List<Tag>> getAllTags() {
        return allTags;
    }

    /**
     * 获取所有专题标签
     */

    public void getAllTopicTags() {
        SceneTagParameter parameter = new SceneTagParameter();
        parameter.pageNum = 1;
        // Tags are likewise read from a single page of this size.
        parameter.pageSize = 127;
        sceneUseCase.getSceneTags(parameter, new DataCallback<Page<Tag>>() {
            @Override
            public void onFail(int code, String message) {
                errorMsg.postValue(new ErrorMsg(code, message));
                HmLog.logE(TAG + ": getAllTopicTags onFail code = " + code + " , message = " + message);
            }

            @Override
            public void onData(Page<Tag> tagPage) {
                allTags.postValue(tagPage.recordList);
                HmLog.logV(TAG + ": getAllTopicTags onData " + tagPage);
                if (isAutoGenerate) {
                    // Resets the shared state before a new run by replacing the buffer rather than
                    // clearing it.
                    sbIds = new StringBuffer();
                    totalCount.set(0);
                    errorCount.set(0);
                    // Only the first tag is used, so this path needs the tag page to hold at least
                    // one record.
                    loadPageList(1, tagPage.recordList.get(0).id);
                    // Clearing the flag makes later calls only refresh the tag LiveData without
                    // starting another batch.
                    isAutoGenerate = false;
                }
            }
        });
    }

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public class InnerH extends Handler {

        public InnerH(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // LOG_INFO is the only message handled; it prints totals and ids from the fields
            // shared with the callbacks.
            switch (msg.what) {
                case LOG_INFO:
                    HmLog.logE(TAG, "one tap generate finished, totalCount = " + totalCount.get() + " , " +
                            "errorCount = " + errorCount.get() + " ids = " + sbIds.toString());
                    break;
            }
        }
    }
}
