/*
 * Shows a collapsible header with an image or video cover, a tab indicator, and a horizontal pager
 * of topic tags, each page listing scenes for one tag. The header also has a custom
 * pull-to-refresh area. loadData asks MixerViewModel for the cover and the tag list, and results
 * come back through LiveData. onCover applies the cover. receiveTopicTags rebuilds the indicator
 * and the pager. receiveTopicList merges each page of scenes into the matching Tag and notifies
 * that page's inner list. Page changes stop videos on the page being left, then either load the
 * new page's first scenes or resume its videos. initViewModel runs in onCreateView, and its
 * observers deliver only once the view lifecycle has started. By then onViewCreated has created
 * homeTopicAdapter, which receiveTopicTags needs.
 */
package com.privilin.lumos.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.R
import com.privilin.lumos.activity.MainActivity
import com.privilin.lumos.activity.MixPhotoDIYActivity
import com.privilin.lumos.adapter.MixTopicPageAdapter
import com.privilin.lumos.adapter.MixerTopicVpAdapter
import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.databinding.FragMixerBinding
import com.privilin.lumos.util.DisplayUtil
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.util.RecycleViewUtil
import com.privilin.lumos.util.ToastUtils
import com.privilin.lumos.view.LumosExoVideoView
import com.privilin.lumos.viewmode.Home2ViewModel
import com.privilin.lumos.viewmode.MixerViewModel
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class MixerFragment : BaseFragment() {

    private val TAG: String = "MixerFragment"

    /**
     * Topic tags backing both the indicator and the pager adapter. The same instance is passed to
     * MixerTopicVpAdapter, so it is cleared and refilled in place and never reassigned. Each Tag
     * also carries its own paging state (pageIndex, hasMore) and its accumulated sceneList.
     */
    private val mTitleDataList: ArrayList<Tag> = ArrayList()
    private lateinit var homeTopicAdapter: MixerTopicVpAdapter
    lateinit var viewBinding: FragMixerBinding
    private lateinit var viewModel: MixerViewModel

    /**
     * Last cover received, kept so the adapter's hasVideoCover callback can answer after setCover
     * has run.
     */
    private var bannerBean1: BannerBean? = null
    /**
     * Set to true only in setCover for a jumpType 98 cover and never set back to false here. It
     * decides whether the app bar offset listener touches the cover video at all.
     */
    private var isVideoCover = false
    /**
     * Assigned only when the host is MainActivity, so it stays null under any other host.
     */
    private var mainAty: MainActivity? = null
    /**
     * A position is appended on every refresh request. Nothing here removes entries, so repeated
     * refreshes of one page add duplicates.
     */
    private val refreshList = ArrayList<Int>()


    /**
     * Returns true and starts a first-page load when the tag exists and has no scenes yet. An
     * index past the end or a tag that already has scenes returns false. For example, position 3
     * with two tags returns false, so onPageSelected goes on to try resuming videos instead.
     */
    private fun checkPageNeedLoad(position: Int): Boolean {
        if (mTitleDataList.size > position &&
            (mTitleDataList[position].sceneList == null ||
                    mTitleDataList[position].sceneList.size == 0)
        ) {
            loadSceneList(mTitleDataList[position])
            return true
        }
        return false
    }

    /**
     * -1 means no page has been selected yet, so the first onPageSelected has no previous page to
     * stop.
     */
    private var lastTopicPosition = -1
    /**
     * Kept so topicIndicatorInit can unregister the old callback before adding a new one.
     * Otherwise every tag delivery would stack another callback, and stop, resume and report would
     * run once per stacked copy.
     */
    private var topicPageCallback: ViewPager2.OnPageChangeCallback? = null
    private fun getCurrentIndex() = viewBinding.vpTopic.currentItem

    /**
     * Paging requests coming from the pager adapter. loadMore advances pageIndex only while the
     * last reply said there is more. refreshData resets pageIndex to 1, which makes
     * receiveTopicList clear the old scenes when the reply arrives.
     */
    private val homeTopicVpListener = object : MixerTopicVpAdapter.TopicVpAdapterListener {
        override fun loadMore(position: Int) {
            if (mTitleDataList.size > position) {
                val topic = mTitleDataList[position]
                if (topic.hasMore) {
                    HmLog.logI(TAG, "LoadMore Topic $position")
                    // pageIndex is advanced before the request is sent. receiveTopicList and
                    // notifyTopicItemUpdate read it when the reply comes back, to choose between
                    // append and replace and to compute the changed range.
                    topic.pageIndex = topic.pageIndex + 1
                    loadSceneList(topic)
                }
            }
        }

        override fun refreshData(position: Int) {
            if (mTitleDataList.size > position) {
                val topic = mTitleDataList[position]
                topic.pageIndex = 1
                loadSceneList(topic)
                refreshList.add(position)
            }
        }
    }


    /**
     * Gson returns null when content is null and throws when the text is not valid JSON for
     * VideoCover. Either way nothing is caught here.
     */
    private fun getVideoCover(bannerItemBean: BannerBean.BannerItemBean): BannerBean.VideoCover? {
        return Gson().fromJson(bannerItemBean.content, BannerBean.VideoCover::class.java)
    }

    private fun initViewModel() {
        // AndroidViewModelFactory.create builds a new instance on every call. The model is
        // therefore not kept in a ViewModelStore, and each onCreateView gets a fresh one.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(
            LumosApplication.getApplication()
        ).create(MixerViewModel::class.java)
        // Bound to viewLifecycleOwner, so these observers are dropped when the view is destroyed
        // and are not stacked when the view is recreated.
        viewModel.allTagLiveData.observe(viewLifecycleOwner, { receiveTopicTags(it) })
        viewModel.errorMsgLiveData.observe(viewLifecycleOwner, { receiveErrorMsg(it) })
        viewModel.sceneListLiveData.observe(viewLifecycleOwner, { receiveTopicList(it) })
        viewModel.coverLiveData.observe(viewLifecycleOwner, { onCover(it) })
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView at child 0. This looks up the page
     * view at the position and releases videos in its inner ryTopic list. If the page is not
     * currently laid out, nothing happens and there is no retry, unlike topicAdapterResume.
     */
    private fun topicAdapterStop(position: Int) {
        var findViewByPosition: View? = null
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            findViewByPosition = recyclerView.layoutManager?.findViewByPosition(position)
        }

        findViewByPosition?.findViewById<RecyclerView>(R.id.ryTopic)
            ?.let { ryTopic ->
                if (ryTopic.adapter != null && ryTopic.adapter is MixTopicPageAdapter) {
                    val topicAdapter = ryTopic.adapter as MixTopicPageAdapter
                    topicAdapter.releaseVideos()
                }
            }
    }

    /**
     * Resumes videos on the page at the position. The `!!` below means every laid-out page must
     * contain a ryTopic view.
     */
    private fun topicAdapterResume(position: Int) {
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            recyclerView.layoutManager?.findViewByPosition(position)?.let { retView ->
                retView.findViewById<RecyclerView>(R.id.ryTopic)!!
                    .let { ryTopic ->
                        if (ryTopic.adapter != null && ryTopic.adapter is MixTopicPageAdapter) {
                            val topicAdapter = ryTopic.adapter as MixTopicPageAdapter
                            topicAdapter.resumeVideos()
                        }
                    }
            } ?: run {
                // The page is not laid out yet, try again shortly
                HmLog.logI(TAG, "topicAdapterResumeDelay  $position")
                // Each retry repeats the whole lookup, so posting continues every 100 ms for as
                // long as findViewByPosition returns null.
                viewBinding.vpTopic.postDelayed({ topicAdapterResume(position) }, 100)
            }
        }
    }

    /**
     * Sends the tag's current pageIndex, id and filterScene. The reply arrives later through
     * sceneListLiveData and is matched back to the tag by tagID in receiveTopicList.
     */
    private fun loadSceneList(topic: Tag) {
        viewModel.loadSceneList(topic.pageIndex, topic.id, topic.filterScene)
    }


    /**
     * Rebuilds the indicator and the page-change callback from mTitleDataList. It runs on every
     * tag list delivery, so both always reflect the latest list.
     */
    private fun topicIndicatorInit() {
        val commonNavigator = CommonNavigator(mContext).apply {
            leftPadding = UIUtil.dip2px(mContext, 18.0)
        }
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(mContext)
                // Sizes go through the context passed in: a 2 dp corner radius and 2 dp height.
                // MODE_EXACTLY below fixes the line at the 15 dp width rather than the title
                // width.
                linePagerIndicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 15.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#FFCD63"))
                // 14 / 2 is integer division, giving 7 dp converted to pixels.
                linePagerIndicator.xOffset = DisplayUtil.dpTopx(mContext, 14 / 2).toFloat()
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                return linePagerIndicator
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(mContext)
                colorTransitionPagerTitleView.normalColor = mContext.resources.getColor(
                    R.color.white_transparent_70,
                    null
                )
                colorTransitionPagerTitleView.selectedColor = Color.WHITE
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                colorTransitionPagerTitleView.text = mTitleDataList[index].tag
                // Setting currentItem goes through the pager, so onPageSelected below runs the
                // same stop, load and report steps as a swipe.
                colorTransitionPagerTitleView.setOnClickListener {
                    viewBinding.vpTopic.currentItem = index

                }
                return colorTransitionPagerTitleView
            }
        }
        viewBinding.indicatorTopic.navigator = commonNavigator
        // Drop the callback from the previous tag delivery before registering the new one.
        topicPageCallback?.let { viewBinding.vpTopic.unregisterOnPageChangeCallback(it) }
        topicPageCallback = object :
            ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                viewBinding.indicatorTopic.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                viewBinding.indicatorTopic.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            // The order matters. Videos on the page being left are stopped before the new page is
            // handled, and lastTopicPosition is updated only at the end, so the next selection
            // stops this page. A page that needs loading skips the resume, since its list is still
            // empty.
            override fun onPageSelected(position: Int) {
                viewBinding.indicatorTopic.onPageSelected(position)
                if (lastTopicPosition != -1) {
                    topicAdapterStop(lastTopicPosition)
                }
                //page 变换需要加载数据
                if (!checkPageNeedLoad(position)) {
                    topicAdapterResume(position)
                }
                // Indexes mTitleDataList directly, so the selected position must be within the
                // current tag list.
                viewModel.report("G1001-100", mTitleDataList[position].id.toString())
                lastTopicPosition = position
            }
        }
        viewBinding.vpTopic.registerOnPageChangeCallback(topicPageCallback!!)
        // This cast is unchecked, unlike the helpers above, which test that child 0 is a
        // RecyclerView first.
        val childAt: RecyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
        RecycleViewUtil.fixTouchSlop(
            childAt,
            DisplayUtil.dpTopx(mContext, 50)
        )
    }

    /**
     * Both requests answer through LiveData. The cover and the tags can arrive in either order,
     * because each has its own observer.
     */
    private fun loadData() {
        viewModel.getCoverUrl()
        viewModel.getAllTopicTags()
    }

    /**
     * The bean is stored before it is applied, so hasVideoCover sees the same cover that setCover
     * used.
     */
    private fun onCover(bean: BannerBean?) {
        bannerBean1 = bean
        setCover(bean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            mainAty = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragMixerBinding.inflate(inflater, container, false)
        initViewModel()
        return viewBinding.root
    }

    /**
     * True only when the first detail entry has jumpType 98, the same test setCover uses to start
     * the video. Calls with an argument reach this function, while bare uses of isVideoCover reach
     * the field.
     */
    private fun isVideoCover(cover: BannerBean?) =
        cover != null && cover.detailList?.getOrNull(0)?.jumpType == 98

    /**
     * Only the first detail entry counts. For jumpType 99, content is loaded directly as an image
     * URL. For 98, content is parsed as a VideoCover carrying imgUrl and videoUrl. Any other type,
     * a null list or an empty list leaves the cover as it was.
     */
    private fun setCover(bannerBean: BannerBean?) {
        if (bannerBean == null || bannerBean.detailList == null) {
            return
        }

        val detailBean = bannerBean.detailList!!.getOrNull(0)
        if (detailBean == null) {
            return
        }

        val jumpType: Int = detailBean.jumpType
        if (jumpType == 99) {
            Glide.with(viewBinding.coverImg)
                .load(detailBean.content)
                .apply(RequestOptions.centerCropTransform())
                .into(viewBinding.coverImg)
        } else if (jumpType == 98) {
            // The flag is set before parsing. A cover whose JSON yields null, or has no videoUrl,
            // is still treated as a video cover by the offset listener.
            isVideoCover = true
            val videoCover: BannerBean.VideoCover? = getVideoCover(detailBean)
            if (videoCover != null) {
                if (!TextUtils.isEmpty(videoCover.imgUrl)) {
                    Glide.with(viewBinding.coverImg)
                        .load(videoCover.imgUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(viewBinding.coverImg)
                }
                //有视频链接的时候
                if (!TextUtils.isEmpty(videoCover.videoUrl)) {
                    // coverImg stays visible during preparation. The rendered callback set in
                    // onViewCreated hides it 200 ms after the video first renders.
                    viewBinding.coverVideo.prepare(videoCover.videoUrl)
                    viewBinding.coverVideo.resume(null)
                }
            }
        }
    }

    private fun receiveErrorMsg(msg: ErrorMsg) {
        ToastUtils.showToast(msg.msg)
    }


    /**
     * Refreshes the inner list of one laid-out page after new scenes arrive. For a later page the
     * range starts at (pageIndex - 1) * PAGE_SIZE. For example, pageIndex 3 notifies PAGE_SIZE
     * items starting at 2 * PAGE_SIZE, which assumes every earlier page held exactly PAGE_SIZE
     * items. A first page gets a full notify plus a scroll to the top. A page that is not laid out
     * is skipped.
     */
    private fun notifyTopicItemUpdate(position: Int) {
        var topicItemView: View? = null
        if (viewBinding.vpTopic.getChildAt(0) is RecyclerView) {
            val recyclerView = viewBinding.vpTopic.getChildAt(0) as RecyclerView
            topicItemView = recyclerView.layoutManager?.findViewByPosition(position)
        }

        if (topicItemView != null) {
            val topicRv = topicItemView.findViewById<RecyclerView>(R.id.ryTopic)!!
            if (mTitleDataList[position].pageIndex > 1) {
                val startPos =
                    (mTitleDataList[position].pageIndex - 1) * Home2ViewModel.PAGE_SIZE
                topicRv.adapter?.notifyItemRangeChanged(
                    startPos, Home2ViewModel.PAGE_SIZE
                )
            } else {
                topicRv.adapter?.notifyDataSetChanged()
            }

            if (mTitleDataList[position].pageIndex == 1) {
                topicRv.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * The refresh spinner stops on any reply, even one whose tagID matches no tag. For the
     * matching tag, a pageIndex of 1 means first load or refresh, so old scenes are cleared before
     * the records are appended. A `more` value of 0 sets hasMore to false, which stops loadMore
     * from asking for further pages.
     */
    private fun receiveTopicList(bean: MixerViewModel.SceneBean) {
        //停止刷新
        stopRefresh()

        val size = mTitleDataList.size
        if (size > 0) {
            for (i in 0 until size) {
                if (mTitleDataList[i].id == bean.tagID) {
                    if (mTitleDataList[i].sceneList == null) {
                        mTitleDataList[i].sceneList = mutableListOf()
                    }
                    if (mTitleDataList[i].pageIndex == 1) {
                        mTitleDataList[i].sceneList.clear()
                    }
                    mTitleDataList[i].sceneList.addAll(bean.scenePage.recordList)
                    mTitleDataList[i].hasMore = bean.scenePage.more != 0
                    notifyTopicItemUpdate(i)
                    //遍历结束跳出循环
                    break
                }
            }
        }
    }

    /**
     * Contents are replaced in place because the pager adapter holds this same list. New Tag
     * objects bring their own pageIndex and sceneList state, and the indicator and callback are
     * rebuilt before the pager is notified.
     */
    private fun receiveTopicTags(topicLable: List<Tag>) {
        mTitleDataList.clear()
        mTitleDataList.addAll(topicLable)
        topicIndicatorInit()
        homeTopicAdapter.notifyDataSetChanged()
    }

    /**
     * Same steps as the pager listener's refreshData. Pull-to-refresh calls this with the pager's
     * current item.
     */
    fun refreshData(position: Int) {
        if (mTitleDataList.size > position) {
            val topic = mTitleDataList[position]
            topic.pageIndex = 1
            loadSceneList(topic)
            refreshList.add(position)
        }
    }

    /**
     * The video is resumed and then muted, so the cover always plays without sound after this
     * call.
     */
    private fun resumeCoverVideo() {
        viewBinding.coverVideo.resume(null)
        viewBinding.coverVideo.mute()
    }

    /**
     * 暂停cover 视频
     */
    private fun pauseCoverVideo() {
        // coverImg is shown again so the still image covers the paused video.
        viewBinding.coverImg.visibility = View.VISIBLE
        viewBinding.coverVideo.pause()
    }

    /**
     * 释放cover 视频
     */
    private fun releaseCoverVideo() {
        viewBinding.coverImg.visibility = View.VISIBLE
        viewBinding.coverVideo.release()
    }

    /**
     * Releases the cover player through the binding of the last created view, which is still
     * referenced here.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseCoverVideo()
    }

    /**
     * Videos on the current topic page are handled only once tags have arrived. The cover video is
     * paused or resumed either way.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (mTitleDataList.size > 0) {
            if (hidden) {
                topicAdapterStop(viewBinding.vpTopic.currentItem)
            } else {
                topicAdapterResume(viewBinding.vpTopic.currentItem)
            }
        }
        if (hidden) {
            pauseCoverVideo()
        } else {
            resumeCoverVideo()
        }
    }

    override fun onStop() {
        super.onStop()
        // When the fragment is hidden, onHiddenChanged has already stopped the page, so only
        // visible fragments are stopped here. onResume mirrors this check.
        if (mTitleDataList.size > 0 && !isHidden) {
            topicAdapterStop(viewBinding.vpTopic.currentItem)
        }
    }

    /**
     * Turns the refresh state off only when it is currently on.
     */
    private fun stopRefresh() {
        if (viewBinding.refreshLayout.isRefreshing) {
            viewBinding.refreshLayout.setRefreshing(false)
        } else {
            return
        }
    }

    override fun onResume() {
        super.onResume()
        if (mTitleDataList.size > 0 && !isHidden) {
            topicAdapterResume(viewBinding.vpTopic.currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives the same mTitleDataList instance and the view model, so changes
        // made by receiveTopicTags and receiveTopicList are visible to it once notified.
        homeTopicAdapter = MixerTopicVpAdapter(mTitleDataList, viewModel, homeTopicVpListener)
        homeTopicAdapter.setHomeTopicVpAdapterListener(object :
            MixerTopicVpAdapter.HomeTopicVpAdapterListener {
            // Menus show only when orientation equals 1 and are hidden for any other value.
            override fun onScrolling(orientation: Int) {
                (activity as? MainActivity)?.setMenusVisible(orientation == 1)
            }

            override fun onScrolledEnd() {
                (activity as? MainActivity)?.setMenusVisible(true)
            }

            // Answers from bannerBean1, so this returns false until a cover has arrived.
            override fun hasVideoCover(): Boolean {
                return isVideoCover(bannerBean1)
            }
        })
        // Keeps up to two pages on each side of the current one attached. A neighbouring page is
        // then usually still laid out when topicAdapterStop looks it up.
        viewBinding.vpTopic.offscreenPageLimit = 2
        viewBinding.vpTopic.adapter = homeTopicAdapter
        // A verticalOffset of 0 means the app bar is fully expanded, and it grows more negative as
        // the bar collapses. Pull-to-refresh is enabled only at 0.
        viewBinding.appbarTop.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Scales only the alpha channel. For example, opaque black (alpha 255) with fraction
            // 0.5 becomes alpha 127 with the same RGB values.
            private fun changeAlpha(color: Int, fraction: Float): Int {
                val red: Int = Color.red(color)
                val green: Int = Color.green(color)
                val blue: Int = Color.blue(color)
                val alpha: Int = (Color.alpha(color) * fraction).toInt()
                return Color.argb(alpha, red, green, blue)
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                HmLog.logI(TAG, "onOffsetChanged  === $verticalOffset")
                viewBinding.refreshLayout.isEnabled = verticalOffset == 0
                if (verticalOffset == 0) {
                    viewBinding.cover.setBackgroundColor(Color.TRANSPARENT)
                    viewBinding.createMixPhoto.setAlpha(0f)
                    viewBinding.createMixPhoto.setEnabled(false)

                    // This return leaves onOffsetChanged, so covers without video skip the
                    // playback calls.
                    if (!isVideoCover) return
                    resumeCoverVideo()
                    allowPlayVideoCount(false)
                } else {
                    // At or beyond totalScrollRange the bar is fully collapsed: the background is
                    // solid black and the create button is shown and enabled.
                    val mOffset = Math.abs(verticalOffset)
                    if (mOffset >= viewBinding.appbarTop.totalScrollRange) {
                        viewBinding.cover.setBackgroundColor(Color.BLACK)
                        viewBinding.createMixPhoto.setAlpha(1f)
                        viewBinding.createMixPhoto.setEnabled(true)
                    } else {
                        // For example, an offset of -150 with a range of 300 gives 0.5, so the
                        // background is black at alpha 127 and the button stays hidden. From 0.8
                        // on (offset -240 here), the button appears.
                        val absFloat = Math.abs(verticalOffset * 1.0F)
                        val percentage = absFloat / viewBinding.appbarTop.totalScrollRange
                        HmLog.logI(TAG, "onOffsetChanged  === $percentage")
                        viewBinding.cover.setBackgroundColor(
                            changeAlpha(
                                resources.getColor(R.color.black, null),
                                percentage
                            )
                        )
                        if (percentage < 0.8) {
                            viewBinding.createMixPhoto.setAlpha(0f)
                            viewBinding.createMixPhoto.setEnabled(false)
                        } else {
                            viewBinding.createMixPhoto.setAlpha(1f)
                            viewBinding.createMixPhoto.setEnabled(true)
                        }

                        if (!isVideoCover) return
                        // Any partial collapse releases the cover video, and returning to offset 0
                        // calls resumeCoverVideo again.
                        releaseCoverVideo()
                        allowPlayVideoCount(true)
                    }
                }
            }

        })

        // Both this view and createMixPhoto report the same event and open the DIY screen with a
        // null second argument.
        viewBinding.diyRubbing.setOnClickListener {
            viewModel.report("G1001-102")
            startActivity(MixPhotoDIYActivity.newIntent(mContext, null))
        }

        val color_1 = resources.getColor(R.color.color_76D8FF, null)
        val color_2 = resources.getColor(R.color.color_FF88E4, null)
        viewBinding.createMixPhotoText.paint.textSize
        viewBinding.createMixPhotoText.text.length
        // Vertical gradient across the text height
        val gradient = LinearGradient(
            0f,
            0f,
            0f,
            viewBinding.createMixPhotoText.paint.textSize,
            color_1,
            color_2,
            Shader.TileMode.CLAMP
        )
        // The shader is set on the TextView's own paint, and invalidate redraws the text with it.
        viewBinding.createMixPhotoText.paint.setShader(gradient)
        viewBinding.createMixPhotoText.invalidate()
        viewBinding.createMixPhoto.setOnClickListener {
            // This repeats the enabled state maintained by the offset listener, which keeps the
            // button disabled while its alpha is 0.
            if (!it.isEnabled) return@setOnClickListener
            viewModel.report("G1001-102")
            startActivity(MixPhotoDIYActivity.newIntent(mContext, null))
        }
        //重置 RefreshContent 默认高度
        val headLp: ViewGroup.LayoutParams = viewBinding.refreshContent.layoutParams
        // The cast requires refreshContent to be a direct child of the AppBarLayout. onMove and
        // the finish animation also use 1 as their lowest height.
        val headLpp: AppBarLayout.LayoutParams = headLp as AppBarLayout.LayoutParams
        headLpp.height = 1
        viewBinding.refreshContent.layoutParams = headLpp

        // Drives the refresh header. onMove sets its height to the drag distance. onRefresh starts
        // the spinner and reloads the current page. onFinish animates the height back to 1 and
        // then returns the views to idle.
        viewBinding.refreshLayout.setOnRefreshLayoutListener(object :
            SwipeRefreshLoadLayout.LoadLayoutRefreshListener {
            var animation: Animation? = null

            override fun onRefresh() {
                startLoadingAnim()
                refreshData(getCurrentIndex())
            }

            override fun onMove(dy: Float) {
                if (viewBinding.refreshText.visibility != View.VISIBLE) {
                    viewBinding.refreshText.visibility = View.VISIBLE
                }

                val y = dy.toInt()
                HmLog.logI("MeFragment", "refresh y = $y")

                val headLp1: ViewGroup.LayoutParams = viewBinding.refreshContent.layoutParams
                val headLpp1: AppBarLayout.LayoutParams = headLp1 as AppBarLayout.LayoutParams

                // Drags under 1 clamp to 1, and larger values are truncated. For example, 0.4
                // gives 1 and 85.7 gives 85.
                headLpp1.height = if (dy < 1) 1 else y
                viewBinding.refreshContent.layoutParams = headLpp1
                viewBinding.refreshContent.invalidate()

            }

            override fun onFinish() {
                startLoadFinishAnim()
            }

            /**
             * 加载完成时的动画
             */
            private fun startLoadFinishAnim() {
                val headLp: ViewGroup.LayoutParams = viewBinding.refreshContent.layoutParams
                val headLpp: AppBarLayout.LayoutParams = headLp as AppBarLayout.LayoutParams

                // Animates from the current header height down to 1 over 200 ms. Each frame
                // reassigns the layout params so the AppBarLayout measures the header again.
                val gearsValueAnimator = ValueAnimator.ofInt(headLpp.height, 1)
                gearsValueAnimator.duration = 200

                gearsValueAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
                    headLpp.height = valueAnimator.animatedValue as Int
                    viewBinding.refreshContent.layoutParams = headLpp
                    viewBinding.refreshContent.invalidate()
                }

                // The single animator is wrapped in a set so that LoadFinishAnimatorListener can
                // reset the views when it ends or is cancelled.
                val alphaValueAnimatorSet = AnimatorSet()
                alphaValueAnimatorSet.addListener(LoadFinishAnimatorListener())
                alphaValueAnimatorSet.play(gearsValueAnimator)
                alphaValueAnimatorSet.start()
            }

            /**
             * 开始加载显示的动画
             */
            private fun startLoadingAnim() {
                viewBinding.refreshingContent.visibility = View.VISIBLE
                viewBinding.refreshText.visibility = View.GONE

                animation = AnimationUtils.loadAnimation(context, R.anim.refresh_loading_anim)
                viewBinding.refreshLoading.clearAnimation()
                viewBinding.refreshLoading.startAnimation(animation)
            }

            // Returns the header to idle: the text is invisible, the spinner animation is cleared
            // and the refreshing content is gone.
            private fun reset() {
                viewBinding.refreshText.visibility = View.INVISIBLE
                viewBinding.refreshLoading.clearAnimation()
                viewBinding.refreshingContent.visibility = View.GONE
            }

            internal inner class LoadFinishAnimatorListener : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    reset()
                }

                override fun onAnimationCancel(animation: Animator) {
                    reset()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    reset()
                }
            }
        })
        // Initial header state, before any drag: the hint text is shown and the refreshing content
        // is hidden.
        viewBinding.refreshText.visibility = View.VISIBLE
        viewBinding.refreshingContent.visibility = View.GONE
        viewBinding.coverVideo.setVideoRenderedCallback(object :
            LumosExoVideoView.VideoRenderedListener {
            override fun onRendered(renderedView: LumosExoVideoView) {
                HmLog.logI(TAG, " videoRender $renderedView")
                // coverImg is hidden 200 ms after the first render rather than immediately.
                viewBinding.root.postDelayed({
                    viewBinding.coverImg.visibility = View.GONE
                }, 200)
            }
        })
        loadData()
    }

    private fun allowPlayVideoCount(count: Boolean) {
    }

    /**
     * Reruns both requests. The arriving tags replace the list in place, so paging starts again
     * from each new Tag's own state.
     */
    override fun onNetConnect() {
        loadData()
    }

}
