/*
 * Loads the data for a scene browser filtered by tag: the full tag list, a banner, and pages of
 * scenes for a chosen tag. Each request goes through a data-source object and reports back through
 * its own LiveData. Tag failures and scene-list failures share errorMsgLiveData and are told apart
 * by the TYPE_TAG (0) or TYPE_SCENELIST (1) value stored in each ErrorMsg. When tag or banner data
 * comes back empty, it is only logged, so observers receive nothing in that case.
 */
package com.privilin.lumos.viewmode

import androidx.lifecycle.MutableLiveData
import app.callback2.DataCallback
import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.Page
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter
import com.privilin.lumos.data.model.config.ConfigModel
import com.privilin.lumos.data.model.config.ConfigModelImpl
import com.privilin.lumos.data.model.scene.SceneDataSource
import com.privilin.lumos.data.model.scene.SceneDataSourceImpl
import com.privilin.lumos.data.model.user.UserDataSource
import com.privilin.lumos.data.model.user.UserDataSourceImpl
import com.privilin.lumos.util.HmLog

class MixerViewModel() : BaseViewMode() {

    companion object {
        /**
         * Number of scenes requested per page by loadSceneList.
         */
        val PAGE_SIZE = 20
    }

    /**
     * Kind code put into ErrorMsg when the tag request fails. It stays 0 because this class never
     * assigns it.
     */
    var TYPE_TAG = 0
        private set
    private val TAG = "Home2ViewModel"
    private var userCase: UserDataSource = UserDataSourceImpl()
    private var sceneCase: SceneDataSource = SceneDataSourceImpl()
    private var configCase: ConfigModel = ConfigModelImpl()
    var allTagLiveData = MutableLiveData<List<Tag>>()
    var sceneListLiveData = MutableLiveData<SceneBean>()
    var errorMsgLiveData = MutableLiveData<ErrorMsg>()
    var coverLiveData = MutableLiveData<BannerBean>()

    val TYPE_SCENELIST = 1

    /**
     * Pairs a page of scenes with the tag id it was requested for, so an observer can tell which
     * tag a posted page belongs to.
     */
    class SceneBean() {
        var tagID = 0L

        var scenePage: Page<Scene> = Page()
    }


    fun getAllTopicTags() {
        // All tags are requested in one call: page 1 with a page size of 127, filtered by the
        // RUBBING show type.
        val tagParam = SceneTagParameter()
        tagParam.showType = "RUBBING"
        tagParam.pageNum = 1
        tagParam.pageSize = 127

        sceneCase.getSceneTags(tagParam, object : DataCallback<Page<Tag>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_TAG))
                HmLog.logE(TAG, ": getAllTopicTags onFail code = $code , message = $message")
            }

            override fun onData(tagPage: Page<Tag>?) {
                // If the page or its record list is null, nothing is posted, so allTagLiveData
                // keeps its previous value.
                if (tagPage?.recordList != null) {
                    allTagLiveData.postValue(tagPage?.recordList)
                } else {
                    HmLog.logE(TAG, "getAllTopicTags  data is empty ")
                }
                HmLog.logV(TAG, ": getAllTopicTags onData $tagPage")
            }
        })


    }

    // 获取 banner 地址
    fun getCoverUrl() {
        userCase.fetchBanner("RUBBING", object : DataCallback<BannerBean?> {
            override fun onFail(code: Int, message: String) {
                // On failure, null is posted, and observers must handle it. A null banner on
                // success, however, posts nothing.
                coverLiveData.postValue(null)
                HmLog.logE(TAG, " banner Error : $code $message")
            }

            override fun onData(bannerBean: BannerBean?) {
                if (bannerBean != null) {
                    coverLiveData.postValue(bannerBean!!)
                } else {
                    HmLog.logI(TAG, " banner data is empty")
                }
            }
        })

    }

    // 根据 page 获取场景
    fun loadSceneList(page: Int, id: Long, sceneType: String = "ALL") {
        HmLog.logV(TAG, ": loadPageList page $page , id = $id")
        var sceneParam = SceneParameter()
        sceneParam.pageNum = page
        sceneParam.pageSize = PAGE_SIZE
        sceneParam.tagId = id
        sceneParam.sceneType = sceneType
        sceneCase.getScenes(sceneParam, object : DataCallback<Page<Scene>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(
                    ErrorMsg(
                        code,
                        message,
                        TYPE_SCENELIST
                    )
                )
                HmLog.logE(TAG, ": loadPageList onFail code = $code , message = $message")
            }

            // A reply whose pageNum differs from the requested page is dropped. For example, a
            // request for page 3 that comes back with pageNum 2 posts nothing but is still logged.
            override fun onData(t: Page<Scene>) {
                if (t.pageNum == page) {
                    var bean = SceneBean()
                    bean.tagID = id
                    bean.scenePage = t
                    sceneListLiveData.postValue(bean)
                }
                HmLog.logV(TAG, ": loadPageList onData $t")
            }
        })
    }
}
