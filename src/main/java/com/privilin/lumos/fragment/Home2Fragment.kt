/*
 * Builds the home screen: a banner carousel, a two-column grid of shortcut entries and a tabbed
 * ViewPager2 with one scene list per tag. onViewCreated and onNetConnect ask Home2ViewModel for
 * tags, banners and shortcut entries, and the LiveData observers set up in initViewModel send each
 * result to a matching receive method. Tags fill mTitleDataList, the same list the topic pager
 * adapter was built with. Scene pages come back keyed by tag id, are merged into the matching Tag,
 * and are then pushed straight into that page's inner RecyclerView. Page changes and lifecycle
 * hooks stop and resume video and the banner loop, and initViewModel must run before onViewCreated
 * touches viewModel.
 */
package com.privilin.lumos.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.R
import com.privilin.lumos.activity.BannerCommonOperationActivity
import com.privilin.lumos.activity.BannerOperationActivity
import com.privilin.lumos.activity.GeneratePhotoActivity
import com.privilin.lumos.activity.InviteRewardActivity
import com.privilin.lumos.activity.MainActivity
import com.privilin.lumos.activity.MixPhotoDIYActivity
import com.privilin.lumos.activity.MixPhotoDetailActivity
import com.privilin.lumos.activity.SpecialTopicActivity
import com.privilin.lumos.activity.SpecialTopicDetailActivity
import com.privilin.lumos.activity.VipBuyActivity
import com.privilin.lumos.activity.me.LoginActivity
import com.privilin.lumos.adapter.GeneratePhotoParam
import com.privilin.lumos.adapter.HomeBannerAdapter
import com.privilin.lumos.adapter.HomeDiamondAdapter
import com.privilin.lumos.adapter.HomeTopicVpAdapter
import com.privilin.lumos.adapter.TopicPageAdapter
import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.cos.DiamondPosition
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.databinding.FragHome2Binding
import com.privilin.lumos.popwindow.HomeSceneFilterPopWindow
import com.privilin.lumos.util.DisplayUtil
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.util.RecycleViewUtil
import com.privilin.lumos.util.ToastUtils
import com.privilin.lumos.viewmode.Home2ViewModel

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Relies on BaseFragment for mContext and the onNetConnect hook it overrides below.
 */
class Home2Fragment : BaseFragment() {
    private val TAG = "Home2Fragment"
    /**
     * Set in onCreateView, so every helper that reads it may only run once the view exists.
     */
    private lateinit var viewBinding: FragHome2Binding
    private lateinit var viewModel: Home2ViewModel

    /**
     * Stays null when the host is not MainActivity, and then goLogin does nothing.
     */
    private var mainAty: MainActivity? = null

    private lateinit var homeTopicAdapter: HomeTopicVpAdapter
    private lateinit var homeBannerAdapter: HomeBannerAdapter
    /**
     * Number of real banners. Zero means no banner data has arrived yet, and the lifecycle hooks
     * check that before touching the loop; the indicator callbacks also divide by it.
     */
    private var bannerSize = 0
    /**
     * Seconds passed to startBannerLoop, replaced by the server interval only when that interval
     * is positive.
     */
    private var bannerInterval = 5
    /**
     * The pager adapter holds this exact instance, so it is changed in place and never reassigned.
     * Index i is pager page i, and each Tag keeps its own paging state: pageIndex, hasMore,
     * filterScene and sceneList.
     */
    private var mTitleDataList = arrayListOf<Tag>()

    private lateinit var homeDiamondAdapter: HomeDiamondAdapter

    //需要刷新的标签
    private var refreshList = arrayListOf<Int>()

    /**
     * Stays -1 until the first onPageSelected, so there is no earlier page whose video needs
     * stopping.
     */
    private var lastTopicPosition = -1

    /**
     * Kept so the old callback can be unregistered before a new one is added when tags reload;
     * otherwise both would fire on every page change.
     */
    private var topicPageCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves mainAty null.
        if (context is MainActivity) {
            mainAty = context
        }
    }

    //Banner滚动指示器
    private fun bannerIndicatorInit(count: Int) {
        // Must be set before the callbacks below run, because they take positions modulo this
        // count.
        bannerSize = count
        viewBinding.indicatorBanner
            .setCount(count)
            .setMargin(4)
            .setNormalDotSize(6, 6)
            .setNormalDotColor(resources.getColor(R.color.color_4DFFFFFF))
            .setScrollDotWidth(6, 6)
            .setScrollDotColor(resources.getColor(R.color.white))
            .show()

        // Forwards pager movement to the dot indicator, folding any pager position onto a dot
        // index.
        viewBinding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // With 3 banners, pager position 7 maps to dot 7 % 3 = 1.
                viewBinding.indicatorBanner.onPageScrolled(
                    position % bannerSize,
                    positionOffset
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.indicatorBanner.onPageSelected(position % bannerSize)
            }

        })
    }

    private fun bannerNext(position: Int) {
        // Called on each bannerNextLiveData tick and moves one page forward; the modulo in the
        // indicator callbacks keeps the dots in range as the position grows.
        viewBinding.vpBanner.setCurrentItem(viewBinding.vpBanner.currentItem + 1)
    }

    /**
     * Returns true after requesting a load when the tag at this position has a null or empty scene
     * list. An out-of-range position returns false. Callers use true to skip resuming video,
     * because the content is still on its way.
     */
    private fun checkPageNeedLoad(position: Int): Boolean {
        if (mTitleDataList.size > position && (mTitleDataList[position].sceneList == null ||
                    mTitleDataList[position].sceneList!!.size == 0)
        ) {
            loadSceneList(mTitleDataList[position])
            return true
        } else {
            return false
        }
    }

    /**
     * Called from the filter popup. It resets to page 1 so receiveTopicList clears the old scenes
     * rather than appending, and it needs at least one tag; the filter button returns early when
     * there are none.
     */
    fun filterScene(filterType: String) {
        mTitleDataList[getCurrentIndex()].filterScene = filterType
        mTitleDataList[getCurrentIndex()].pageIndex = 1
        loadSceneList(mTitleDataList[getCurrentIndex()])
    }

    private fun getCurrentIndex(): Int {
        return viewBinding.vpTopic.currentItem
    }

    private fun goLogin(type: Int) {
        // The launcher result callback is empty, so the banner target is not opened after login
        // and the user must tap again.
        mainAty?.getLoginLauncher { }?.launch(LoginActivity.createIntent(mContext))
    }

    /**
     * Given to HomeTopicVpAdapter, whose pages call back with their own page position.
     */
    private var homeTopicVpListener = object : HomeTopicVpAdapter.TopicVpAdapterListener {
        override fun loadMore(position: Int) {
            if (mTitleDataList.size > position) {
                // hasMore comes from the last response's more flag. pageIndex is raised before the
                // request so receiveTopicList appends instead of clearing.
                if (mTitleDataList[position].hasMore) {
                    HmLog.logI(TAG, "LoadMore Topic $position")
                    mTitleDataList[position].pageIndex = mTitleDataList[position].pageIndex + 1
                    loadSceneList(mTitleDataList[position])
                }
            }
        }

        override fun refreshData(position: Int) {
            if (mTitleDataList.size > position) {
                // Resetting to page 1 makes receiveTopicList replace the list, and
                // notifyTopicItemUpdate then stops the swipe spinner and scrolls to the top.
                mTitleDataList[position].pageIndex = 1
                loadSceneList(mTitleDataList[position])
                refreshList.add(position)
            }
        }

    }

    private fun initViewModel() {
        // AndroidViewModelFactory.create makes a new instance on each call, so every new view gets
        // its own view model rather than one kept in a ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getApplication()).create(
            Home2ViewModel::class.java
        ).apply {
            // Bound to viewLifecycleOwner, so these observers detach when the view is destroyed.
            // They only deliver once that owner is started, which is after onViewCreated has built
            // the adapters the receivers use.
            allTagLiveData.observe(viewLifecycleOwner) { data ->
                receiveTopicTags(data)
            }

            errorMsgLiveData.observe(viewLifecycleOwner) { data ->
                receiveErrorMsg(data)
            }

            sceneListLiveData.observe(viewLifecycleOwner) { data ->
                receiveTopicList(data)
            }

            bannerLiveData.observe(viewLifecycleOwner) { data ->
                receiveBannerData(data)
            }
            bannerNextLiveData.observe(viewLifecycleOwner) { data ->
                bannerNext(data)
            }
            diamondLiveData.observe(viewLifecycleOwner) { data ->
                receiveDiamondPositionData(data)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragHome2Binding.inflate(inflater, container, false)
        // Must run here, before onViewCreated, which reports through viewModel and hands it to the
        // pager adapter.
        initViewModel()
        return viewBinding.root
    }


    /**
     * Sends the tag's current page, id and filter. The answer comes back through sceneListLiveData
     * carrying the tag id, not this Tag object.
     */
    private fun loadSceneList(tag: Tag) {
        val pageIndex = tag.pageIndex
        val tagId = tag.id
        val filterType = tag.filterScene
        viewModel.loadSceneList(pageIndex, tagId, filterType)
    }


    /**
     * ViewPager2's first child is its internal RecyclerView, and the page view is looked up by
     * position. If that page is not laid out, nothing is refreshed here and the scenes stay only
     * in mTitleDataList.
     */
    private fun notifyTopicItemUpdate(position: Int) {
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            val viewItem = recyclerView.layoutManager?.findViewByPosition(position)
            if (viewItem != null) {
                val ryTopic = viewItem.findViewById<RecyclerView>(R.id.ryTopic)!!
                (ryTopic.adapter as? TopicPageAdapter)?.setScenes(mTitleDataList[position].sceneList)
                // For pages after the first, only the newly added block is redrawn: with a
                // PAGE_SIZE of 20, page 3 redraws items 40 to 59. Page 1 redraws everything.
                if (mTitleDataList[position].pageIndex > 1) {
                    val ryAdapter = ryTopic.adapter
                    if (ryAdapter != null) {
                        ryAdapter.
                            notifyItemRangeChanged((mTitleDataList[position].pageIndex - 1)
                                    *Home2ViewModel.PAGE_SIZE, Home2ViewModel.PAGE_SIZE)
                    }

                } else {
                    ryTopic.adapter?.notifyDataSetChanged()
                }


                val swipe = viewItem.findViewById<SwipeRefreshLayout>(R.id.swipe)!!
                // Any response ends a pull-to-refresh, whether or not it was started by a swipe.
                swipe.isRefreshing = false
                // Page 1 means a refresh or a new filter, so the list goes back to the top.
                if (mTitleDataList[position].pageIndex == 1) {
                    ryTopic.smoothScrollToPosition(0)
                }
            }
        }
    }

    private fun receiveBannerData(bannerBean: BannerBean) {
        val detailList = bannerBean.detailList
        // A null or empty list is ignored, which leaves bannerSize at 0 and the loop off.
        if (detailList != null && detailList.size > 0) {
            homeBannerAdapter.setBannerData(detailList)
            homeBannerAdapter.notifyDataSetChanged()
            bannerIndicatorInit(bannerBean.detailList.size)
            val intervalTime = bannerBean.interval
            // Zero or a negative value keeps the previous interval, which starts at 5.
            if (intervalTime > 0) {
                bannerInterval = intervalTime
            }
            viewModel.startBannerLoop(bannerInterval)
        }
    }

    private fun receiveDiamondPositionData(diamonds: List<DiamondPosition>) {
        homeDiamondAdapter.setData(diamonds)
    }

    private fun receiveErrorMsg(error: ErrorMsg) {
        // Shows the message of every error the view model posts as a toast.
        ToastUtils.showToast(error.msg)
    }

    /**
     * Finds the tag by a linear search on id and stops at the first match. A response for a tag no
     * longer in the list is dropped.
     */
    private fun receiveTopicList(scene: Home2ViewModel.SceneBean) {
        //按tagID找到对应的标签并注入数据
        val topicCount = mTitleDataList.size
        if (topicCount > 0) {
            for (i in 0 until topicCount) {
                if (mTitleDataList[i].id == scene.tagID) {
                    // A Tag may arrive with no scene list, so one is created before merging.
                    if (mTitleDataList[i].sceneList == null) {
                        mTitleDataList[i].sceneList = arrayListOf()
                    }

                    // Page 1 replaces the old scenes; later pages append to them.
                    if (mTitleDataList[i].pageIndex == 1) {
                        mTitleDataList[i].sceneList!!.clear()
                    }
                    mTitleDataList[i].sceneList!!.addAll(scene.scenePage.recordList)
                    // Any nonzero more value allows another loadMore.
                    mTitleDataList[i].hasMore = scene.scenePage.more != 0
                    notifyTopicItemUpdate(i)
                    break
                }
            }
        }
    }

    /**
     * Replaces the tags in place and rebuilds the title bar so its count and titles match the new
     * list.
     */
    private fun receiveTopicTags(tags: List<Tag>) {
        mTitleDataList.clear()
        mTitleDataList.addAll(tags)
        topicIndicatorInit()
        homeTopicAdapter.notifyDataSetChanged()
        // New tags hold no scenes, and a page that already shows gets no onPageSelected again.
        if (lastTopicPosition != -1) {
            checkPageNeedLoad(viewBinding.vpTopic.currentItem)
        }
    }

    /**
     * Resumes video in the page at this position. If the page view is not laid out yet, for
     * example just after tags arrive, it posts itself again every 100 ms until the view exists.
     */
    private fun topicAdapterResume(position: Int) {
        HmLog.logI(TAG, "topicAdapterResume  $position")
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            val viewItem = recyclerView.layoutManager?.findViewByPosition(position)
            if (viewItem != null) {
                val ryTopic = viewItem.findViewById<RecyclerView>(R.id.ryTopic)!!
                if (ryTopic.adapter != null && ryTopic.adapter is TopicPageAdapter) {
                    val adapter = ryTopic.adapter as TopicPageAdapter
                    adapter.resumeVideo()
                }
            } else {
                HmLog.logI(TAG, "topicAdapterResumeDelay  $position")
                viewBinding.vpTopic.postDelayed({
                    topicAdapterResume(position)
                }, 100)
            }
        }
    }

    /**
     * Releases video in that page. There is no retry, because a page that is not laid out has
     * nothing to release.
     */
    private fun topicAdapterStop(position: Int) {
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            val viewItem = recyclerView.layoutManager?.findViewByPosition(position)
            if (viewItem != null) {
                val ryTopic = viewItem.findViewById<RecyclerView>(R.id.ryTopic)!!
                if (ryTopic.adapter != null && ryTopic.adapter is TopicPageAdapter) {
                    val adapter = ryTopic.adapter as TopicPageAdapter
                    adapter.releaseVideo()
                }
            }
        }
    }

    private fun topicIndicatorInit() {
        // A new navigator is built on each call so the title count and labels follow
        // mTitleDataList.
        val navigator = CommonNavigator(mContext)
        navigator.leftPadding = UIUtil.dip2px(mContext, 18.0)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(mContext)
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                indicator.setColors(Color.parseColor("#FFCD63"))
                indicator.xOffset = DisplayUtil.dpTopx(mContext, 7).toFloat()
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(mContext)
                simplePagerTitleView.setNormalColor(
                    mContext.resources.getColor(
                        R.color
                            .white_transparent_70, null
                    )
                )
                simplePagerTitleView.setSelectedColor(Color.WHITE)
                simplePagerTitleView.textSize = 16F
                // Each title shows Tag.tag, and tapping it switches the pager to that index.
                simplePagerTitleView.text = mTitleDataList[index].tag
                simplePagerTitleView.setOnClickListener { viewBinding.vpTopic.setCurrentItem(index) }
                return simplePagerTitleView
            }
        }
        viewBinding.indicatorTopic.setNavigator(navigator)
        topicPageCallback?.let { viewBinding.vpTopic.unregisterOnPageChangeCallback(it) }
        topicPageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                viewBinding.indicatorTopic.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                viewBinding.indicatorTopic.onPageScrolled(
                    position, positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                // Order matters here: update the indicator, stop the old page's video, then load
                // or resume the new page, report, and record the position.
                viewBinding.indicatorTopic.onPageSelected(position)
                if (lastTopicPosition != -1) {
                    topicAdapterStop(lastTopicPosition)
                }
                // A page that needed a load has no content yet, so resuming is skipped.
                if(!checkPageNeedLoad(position)){
                    topicAdapterResume(position)
                }
                //上报曝光
                viewModel.report(
                    "A1002-100",
                    mTitleDataList[position].id.toString(),
                    mTitleDataList[position].filterScene
                )
                // Updated last so that topicAdapterStop above still received the previous page.
                lastTopicPosition = position
            }
        }
        viewBinding.vpTopic.registerOnPageChangeCallback(topicPageCallback!!)

        RecycleViewUtil.fixTouchSlop(
            viewBinding.vpTopic.getChildAt(0) as RecyclerView,
            DisplayUtil.dpTopx(mContext, 50)
        )
    }

    private val scrollListener = object : ScrollListener() {
        // Passed to HomeTopicVpAdapter, but its scroll callback does nothing here.
        override fun scroll(view: View) {
        }
    }

    fun clickHighLightItem() {
        // Public entry point. It needs the first tag to hold at least one loaded scene.
        val highLightScene = mTitleDataList[0].sceneList!![0]
        viewModel.report(
            "A1002-101",
            highLightScene.id.toString(),
            Scene.getReportTag(mContext, highLightScene.activitiesType),
            highLightScene.reportSceneType
        )
        // Rubbing scenes open the mix detail page. Other scenes start guided generation using the
        // values currently stored in GeneratePhotoParam.
        if (highLightScene.isRubbing) {
            mContext.startActivity(
                MixPhotoDetailActivity.newIntent(
                    context,
                    highLightScene.id,
                    null
                )
            );
        } else {
            GeneratePhotoActivity.startGuideGeneratePhotoActivity(
                mContext,
                highLightScene.name,
                highLightScene.id,
                GeneratePhotoParam.profileId,
                GeneratePhotoParam.profileIdSecond,
                GeneratePhotoParam.similarity,
                GeneratePhotoParam.generateNum
            )
        }
    }

    /**
     * Gives the bounds of the first scene item on the first topic page, using window coordinates
     * moved up by the status bar height. It returns an empty Rect when that page or item is not
     * laid out. Example: window y 600, status bar 80 and height 300 give top 520 and bottom 820.
     */
    fun getFirstTopicItemRect(): Rect {
        var result = Rect()
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            val viewPage = recyclerView.layoutManager?.findViewByPosition(0)
            viewPage?.let {
                val ryTopic = viewPage.findViewById<RecyclerView>(R.id.ryTopic)!!
                val viewItem = ryTopic.layoutManager?.findViewByPosition(0)
                viewItem?.let {
                    val location = intArrayOf(0, 0)
                    it.getLocationOnScreen(location)
                    HmLog.logE(TAG, "screenPosition = ${location[0]} , ${ location[1]}")
                    // This overwrites the screen position, which was only logged; the rectangle
                    // uses window coordinates.
                    it.getLocationInWindow(location)
                    HmLog.logE(TAG, "windowPosition =  ${location [0]}  ${location [1]}")
                    val statusBarHeight = DisplayUtil.getStatusBarHeight()
                    result.left = location[0]
                    result.top = location[1] - statusBarHeight
                    result.right = location[0] + it.width
                    result.bottom = location[1] + it.height-statusBarHeight
                }
            }
        }
        return result
    }
    override fun onNetConnect() {
        // Reloads all three sources when the network comes back.
        viewModel.getAllTopicTags()
        viewModel.loadBanner()
        viewModel.loadDiamondPosition()
    }

    override fun onResume() {
        super.onResume()
        // The loop is restarted only once a banner exists.
        if (bannerSize > 0) {
            viewModel.startBannerLoop(bannerInterval)
        }
        // Video resumes only when the fragment is not hidden, so a fragment hidden behind another
        // tab stays paused.
        if (mTitleDataList.size > 0 && !isHidden) {
            topicAdapterResume(viewBinding.vpTopic.currentItem)
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onResume, so the banner loop and video only run while the fragment is started.
        if (bannerSize > 0) {
            viewModel.stopBannerLoop()
        }
        if (mTitleDataList.size > 0 && !isHidden) {
            topicAdapterStop(viewBinding.vpTopic.currentItem)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Show and hide transactions do not call onResume or onStop, so video is handled here
        // instead.
        super.onHiddenChanged(hidden)
        if (mTitleDataList.size > 0) {
            if (hidden) {
                topicAdapterStop(viewBinding.vpTopic.currentItem)
            } else {
                topicAdapterResume(viewBinding.vpTopic.currentItem)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so viewModel is already set.
        viewModel.report("A1001")
        // Builds the adapter around mTitleDataList itself, so later in-place changes are visible
        // to it.
        homeTopicAdapter = HomeTopicVpAdapter(mTitleDataList, viewModel, homeTopicVpListener, scrollListener)
        homeTopicAdapter.setHomeTopicVpAdapterListener(object :
            HomeTopicVpAdapter.HomeTopicVpAdapterListener {
            override fun onScrolledEnd() {
                if (activity is MainActivity) {
                    (activity as MainActivity?)?.setMenusVisible(true)
                }
            }

            // An orientation of 1 shows the activity menus; any other value hides them.
            override fun onScrolling(orientation: Int) {
                if (activity is MainActivity) {
                    (activity as MainActivity?)?.setMenusVisible(orientation == 1)
                }
            }

        })
        //限制预加载两页
        viewBinding.vpTopic.offscreenPageLimit = 2
        // This page limit also sets which pages notifyTopicItemUpdate and the video helpers can
        // find as laid-out views.
        viewBinding.vpTopic.adapter = homeTopicAdapter
        homeBannerAdapter = HomeBannerAdapter(object : HomeBannerAdapter.OnBannerItemListener {
            override fun onItemClick(item: BannerBean.BannerItemBean) {
                // For types 3 and 4, jumpParams is read as "id;name" split on ';'. A bad number or
                // a missing second field throws inside the try and shows up as a toast.
                when (item.jumpType) {
                    /**
                     * 1 会员购买
                     * 2 邀请奖励
                     * 3 生成照片
                     * 4 专题详情
                     * 97 运营页
                     */
                    1 -> {
                        //会员
                        if (!viewModel.isLogin()) {
                            // Without login, the tap is reported and login opens, and the return
                            // skips the target page.
                            viewModel.report("A1010-001")
                            goLogin(item.jumpType)
                            return
                        }
                        viewModel.report(
                            "A3000",
                            item.jumpType.toString(),
                            "null"
                        )
                        VipBuyActivity.start(mContext)
                    }
                    2 -> {
                        //邀请
                        if (!viewModel.isLogin()) {
                            viewModel.report("A1010-002")
                            goLogin(item.jumpType)
                            return
                        }
                        viewModel.report(
                            "A3000",
                            item.jumpType.toString(),
                            "null"
                        )
                        InviteRewardActivity.StartActivity(mContext)
                    }
                    3 -> {
                        if (TextUtils.isEmpty(item.jumpParams)) {
                            ToastUtils.showToast("Param Empty")
                        } else {
                            val jumpParams = item.jumpParams
                            // "123;Title" gives split[0] = "123", which becomes 123L, and split[1]
                            // = "Title". "abc;Title" fails in toLong.
                            val split = jumpParams!!.split(";")
                            try {
                                viewModel.report(
                                    "A3000",
                                    item.jumpType.toString(),
                                    split[0]
                                )
                                GeneratePhotoActivity.start(
                                    mContext,
                                    split[0].toLong(),
                                    split[1]
                                )
                            } catch (e: Exception) {
                                ToastUtils.showToast(e.toString())
                            }
                        }
                    }
                    4 -> {
                        if (TextUtils.isEmpty(item.jumpParams)) {
                            ToastUtils.showToast("Param Empty")
                        } else {


                            val jumpParams = item.jumpParams
                            val split = jumpParams!!.split(";")
                            try {
                                viewModel.report(
                                    "A3000",
                                    item.jumpType.toString(),
                                    split[0]
                                )
                                startActivity(
                                    SpecialTopicDetailActivity.buildIntent(
                                        mContext, split[0].toLong(),
                                        split[1]
                                    )
                                )
                            } catch (e: Exception) {
                                ToastUtils.showToast(e.toString())
                            }
                        }
                    }
                    97 -> {
                        //跳转运营页
                        val jumpParams = item.jumpParams
                        // split[1] is passed on as the url. With exactly three fields the third
                        // goes to BannerCommonOperationActivity; otherwise BannerOperationActivity
                        // gets item.content.
                        val split = jumpParams!!.split(";")
                        val url = split[1]
                        val jumpContent = item.content
                        viewModel.report(
                            "A3000",
                            item.jumpType.toString(),
                            split[0]
                        )
                        if (split.size == 3) {
                            startActivity(
                                BannerCommonOperationActivity.newIntent(
                                    mContext,
                                    1, url, split[2]
                                )
                            )
                        } else {
                            startActivity(
                                BannerOperationActivity.newIntent(
                                    mContext, 1,
                                    url, jumpContent
                                )
                            )
                        }
                    }
                }
            }
        })
        viewBinding.vpBanner.adapter = homeBannerAdapter

        viewBinding.imgFilter.setOnClickListener {
            // With no tags there is nothing to filter, and filterScene would index an empty list.
            if(mTitleDataList.size==0){
                return@setOnClickListener
            }
            val sceneTag = mTitleDataList[getCurrentIndex()].filterScene
            // The popup opens with the current tag's filter selected, and a choice comes back
            // through filterScene.
            var filterWindow = HomeSceneFilterPopWindow(mContext, sceneTag) { filterType ->
                filterScene(filterType)
            }
            filterWindow.showAsDropDown(viewBinding.imgFilter)
        }
        // Initial load. Results go to the adapters built above through the observers from
        // initViewModel.
        viewModel.getAllTopicTags()
        viewModel.loadBanner()
        viewModel.loadDiamondPosition()




        viewBinding.appBarTop.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            // Keeps the RGB of color and scales its alpha by fraction. Opaque black with 0.25
            // gives alpha (255 * 0.25).toInt() = 63.
            fun changeAlpha(color: Int, fraction: Float): Int {
                var red = Color.red(color)
                var green = Color.green(color)
                var blue = Color.blue(color)
                var alpha = (Color.alpha(color) * fraction).toInt()
                return Color.argb(alpha, red, green, blue)
            }

            // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
            // collapses, down to -totalScrollRange.
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                HmLog.logI(TAG, "onOffsetChanged  === $verticalOffset")
                if(verticalOffset==0){
                    // Fully expanded: the cover is cleared and the banner margin is reset.
                    viewBinding.cover.setBackgroundColor(Color.TRANSPARENT)
                    // 恢复到初始状态
                    val layoutParams = viewBinding.flBanner.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = 0
                    viewBinding.flBanner.layoutParams = layoutParams
                }else{
                    val absY = Math.abs(verticalOffset)
                    // Fully collapsed: the margin is fixed at -295dp, and the cover keeps the last
                    // color set while collapsing.
                    if(absY>=viewBinding.appBarTop.totalScrollRange){
                        // 彻底折叠
                        val layoutParams = viewBinding.flBanner.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = -DisplayUtil.dpTopx( context, 295)
                        viewBinding.flBanner.layoutParams = layoutParams
                    }else{

                        // 遮罩随折叠程度加深
                        var progress = (Math.abs(verticalOffset*1F) / viewBinding.appBarTop.totalScrollRange)
                        HmLog.logI(TAG, "onOffsetChanged  === $progress")
                        viewBinding.cover.setBackgroundColor(
                            changeAlpha(
                                resources.getColor(R.color.black, null),
                                progress
                            )
                        )

                        // layout上移
                        val layoutParams = viewBinding.flBanner.layoutParams as ConstraintLayout.LayoutParams
                        // The negative offset becomes the top margin, so the banner moves up
                        // together with the app bar.
                        layoutParams.topMargin = verticalOffset
                        viewBinding.flBanner.layoutParams = layoutParams

                    }
                }
            }
        })



        viewBinding.diamonds.layoutManager = GridLayoutManager(mContext, 2)
        homeDiamondAdapter = HomeDiamondAdapter()
        homeDiamondAdapter.setItemClickListener { index, position ->
            when (position.jumpType) {
                22 -> {
                    viewModel.report("A3001-100")
                    startActivity(MixPhotoDIYActivity.newIntent(mContext, null))
                }
                23 -> {
                    startActivity(SpecialTopicActivity.getStartIntent(mContext))
                }
                else -> {
                    if (position.jumpParams == null) {
                        return@setItemClickListener
                    }
                    viewModel.report("A3001-101")
                    when (position.jumpType) {
                        20 -> startActivity(
                            SpecialTopicDetailActivity.buildIntent(
                                mContext,
                                position.jumpParams!!.id, position.jumpParams!!.name
                            )
                        )
                    }
                }
            }
        }
        viewBinding.diamonds.adapter = homeDiamondAdapter

    }


}
