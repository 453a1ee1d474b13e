/*
 * Loads the home screen's data through the user, scene and cos data sources: scene pages per tag,
 * the tag list, the banner and the diamond positions. Each result is published with postValue to
 * its own LiveData. Every failure goes to the one errorMsgLiveData, tagged with a TYPE_ constant
 * so an observer can tell which request failed. A banner loop runs on a main-thread Handler and
 * emits a rising counter on bannerNextLiveData every bannerInterval seconds until stopBannerLoop
 * or onCleared removes it.
 */
package com.privilin.lumos.viewmode

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.callback2.DataCallback
import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.Page
import com.privilin.lumos.data.entities.cos.DiamondPosition
import com.privilin.lumos.data.entities.cos.parameter.DiamondPositionParameter
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter
import com.privilin.lumos.data.model.cos.CosModel
import com.privilin.lumos.data.model.cos.CosModelImpl
import com.privilin.lumos.data.model.scene.SceneDataSource
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl
import com.privilin.lumos.data.model.user.UserDataSource
import com.privilin.lumos.data.model.user.UserDataSourceImpl
import com.privilin.lumos.util.HmLog

class Home2ViewModel : BaseViewMode() {
    companion object {
        val PAGE_SIZE = 20
    }

    /**
     * Error type for tag-list failures; the other request types use the constants 1 to 3 below.
     */
    var TYPE_TAG = 0
        private set
    /**
     * Counts banner ticks for the life of this view model; stopping or restarting the loop does
     * not reset it.
     */
    private var bannerCount = 0
    val TAG = "Home2ViewModel"
    private var userCase: UserDataSource = UserDataSourceImpl()
    private var sceneCase: SceneDataSource = SceneDataSourceImpl()
    private var cosCase: CosModel = CosModelImpl()
    var allTagLiveData: MutableLiveData<List<Tag>> = MutableLiveData()

    /**
     * Pairs a fetched page with the tag id it was requested for, so an observer of the shared
     * sceneListLiveData can route the page to the right tag.
     */
    class SceneBean {
        var tagID: Long = 0
        var scenePage: Page<Scene> = Page()
    }

    var sceneListLiveData: MutableLiveData<SceneBean> = MutableLiveData()
    var errorMsgLiveData: MutableLiveData<ErrorMsg> = MutableLiveData()
    val bannerLiveData: MutableLiveData<BannerBean> = MutableLiveData()
    val diamondLiveData: MutableLiveData<List<DiamondPosition>> = MutableLiveData()
    var bannerNextLiveData: MutableLiveData<Int> = MutableLiveData()

    val TYPE_SCENELIST = 1
    val TYPE_BANNER = 2
    val TYPE_DIAMOND = 3
    private val handleBanner = Handler(Looper.getMainLooper())
    /**
     * Seconds between banner ticks; startBannerLoop keeps this value when it gets a non-positive
     * interval.
     */
    private var bannerInterval = 5
    /**
     * The runnable reposts itself after each tick, so one post starts a chain that runs until its
     * callbacks are removed.
     */
    private val bannerRunnable = object : Runnable {
        override fun run() {
            bannerNextLiveData.postValue(++bannerCount)
            // With the default of 5, the next tick is posted 5000 ms later.
            handleBanner.postDelayed(this, (bannerInterval * 1000).toLong())
        }
    }

    /**
     * Results arrive through the LiveData fields, not as a return value; sceneType defaults to
     * "ALL".
     */
    fun loadSceneList(page: Int, id: Long, sceneType: String = "ALL") {
        HmLog.logV(TAG, ": loadPageList page " + page + " , id = " + id)
        val param = SceneParameter()
        param.pageNum = page
        param.pageSize = PAGE_SIZE
        param.tagId = id
        param.sceneType = sceneType

        sceneCase.getScenes(param, object : DataCallback<Page<Scene>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_SCENELIST))
                HmLog.logE(TAG, ": loadPageList onFail code = " + code + " , message = " + message)
            }

            override fun onData(scenePage: Page<Scene>) {
                // A page whose pageNum differs from the requested one is dropped without being
                // posted; for example, asking for page 2 and getting pageNum 1 posts nothing,
                // though the log line still runs.
                if (scenePage.pageNum == page) {
                    val bean = SceneBean()
                    bean.tagID = id
                    bean.scenePage = scenePage
                    sceneListLiveData.postValue(bean)
                }
                HmLog.logV(TAG, ": loadPageList onData $scenePage")
            }
        })
    }


    fun getAllTopicTags() {
        val parameter = SceneTagParameter()
        parameter.showType = "HOME"
        parameter.pageNum = 1
        // Only the first page is requested, so tags beyond pageSize are not fetched.
        parameter.pageSize = 127
        sceneCase.getSceneTags(parameter, object : DataCallback<Page<Tag>?> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_TAG))
                HmLog.logE(TAG, ": getAllTopicTags onFail code = " + code + " , message = " + message)
            }

            override fun onData(data: Page<Tag>?) {
                // A null page or a null recordList is only logged; an empty list is still posted.
                if (data?.recordList != null) {
                    allTagLiveData.postValue(data.recordList)
                } else {
                    HmLog.logE(TAG, "getAllTopicTags  data is empty ")
                }
                HmLog.logV(TAG, ": getAllTopicTags onData $data")
            }
        })
    }

    fun loadBanner() {
        userCase.fetchBanner("HOME", object : DataCallback<BannerBean> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_BANNER))
                HmLog.logE(TAG, " banner Error : $code $message")
            }

            override fun onData(data: BannerBean?) {
                // Null banner data is logged and nothing is posted, so observers keep their
                // previous value.
                if (data != null) {
                    bannerLiveData.postValue(data)
                } else {
                    HmLog.logI(TAG, " banner data is empty")
                }

            }
        })
    }

    fun loadDiamondPosition() {
        // The request is sent with no fields set on the parameter.
        var position = DiamondPositionParameter()

        cosCase.getDiamondPositions(position, object : DataCallback<List<DiamondPosition>> {

            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_DIAMOND))
                HmLog.logE(TAG, " diamond position Error : $code $message")
            }

            override fun onData(data: List<DiamondPosition>?) {
                if (data != null) {
                    HmLog.logI(TAG, " diamond position data is :$data")
                    diamondLiveData.postValue(data)
                } else {
                    HmLog.logI(TAG, " diamond position data is empty")
                }

            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the pending tick so the Handler stops running the self-rescheduling runnable
        // once the view model is cleared.
        handleBanner.removeCallbacks(bannerRunnable)
    }

    /**
     * 开始轮播
     *
     * @param interval 轮播间隔 s
     */
    fun startBannerLoop(interval: Int) {
        // Removing any pending tick first keeps a single chain; without it, calling start twice
        // would tick twice per interval.
        handleBanner.removeCallbacks(bannerRunnable)
        // For example, startBannerLoop(3) followed by startBannerLoop(0) keeps the 3-second
        // interval.
        if (interval > 0) {
            bannerInterval = interval
        }
        // The first tick comes one full interval after the call, not at once.
        handleBanner.postDelayed(bannerRunnable, (bannerInterval * 1000).toLong())
    }

    fun stopBannerLoop() {
        // bannerCount keeps its value, so a restarted loop goes on from the last number.
        handleBanner.removeCallbacks(bannerRunnable)
    }

}
