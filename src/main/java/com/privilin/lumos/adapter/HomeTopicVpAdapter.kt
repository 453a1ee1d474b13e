/*
 * Supplies one page per Tag, and each page holds a two-column staggered grid of that tag's scenes,
 * fed by a new TopicPageAdapter on every bind. Each grid stores its page index in its tag. The
 * refresh and scroll callbacks read that index back to tell mListener which page to refresh or
 * load more. Dragging pauses the page adapter's video once per gesture and going idle resumes it,
 * while raw scroll events are forwarded to listener. A scene tap is reported through viewModel and
 * then opens MixPhotoDetailActivity or GeneratePhotoActivity.
 */
package com.privilin.lumos.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privilin.lumos.R
import com.privilin.lumos.activity.GeneratePhotoActivity
import com.privilin.lumos.activity.MixPhotoDetailActivity
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.listener.AbsScrollStateListener
import com.privilin.lumos.viewmode.Home2ViewModel

class HomeTopicVpAdapter(val tagList: List<Tag>, val viewModel: Home2ViewModel, val mListener: TopicVpAdapterListener, val mScrollListener: RecyclerView.OnScrollListener) : RecyclerView.Adapter<HomeTopicVpAdapter.ViewHolder>() {
    interface TopicVpAdapterListener {
        fun refreshData(position: Int)
        fun loadMore(position: Int)
    }

    interface HomeTopicVpAdapterListener {
        fun onScrolling(orientation: Int)
        fun onScrolledEnd()
    }
    /**
     * This must be set through setHomeTopicVpAdapterListener before any page scrolls. onScrolling
     * and onScrolledEnd read it, and an unset lateinit throws at that point.
     */
    lateinit var listener: HomeTopicVpAdapterListener
    public fun setHomeTopicVpAdapterListener(listener: HomeTopicVpAdapterListener){
        this.listener = listener
    }

    val TAG = "HomeTopicVpAdapter"
    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_vp_topic, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val ryTopic: RecyclerView = itemView.findViewById(R.id.ryTopic)!!
        /**
         * While true, the next DRAGGING state counts as the start of a gesture. It is set false
         * after pausing, so repeated DRAGGING states in one gesture pause only once, and going
         * idle sets it true again.
         */
        var bFirstScroll = true
        val swipe: SwipeRefreshLayout = itemView.findViewById(R.id.swipe)!!


        init {
            // A pull-to-refresh that comes before onBindViewHolder has stored the page index is
            // ignored.
            swipe.setOnRefreshListener {
                if(ryTopic.tag != null){
                    val position = ryTopic.tag as Int
                    mListener.refreshData(position)
                }
            }

            (ryTopic.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // GAP_HANDLING_NONE stops the manager from moving items to fill column gaps by itself.
            // Instead, spans are recomputed when scrolling goes idle.
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            ryTopic.layoutManager = manager

            ryTopic.addOnScrollListener(object : AbsScrollStateListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)


                    when(newState){
                        RecyclerView.SCROLL_STATE_IDLE ->     {

                            // The tag is read as an Int. This relies on onBindViewHolder having
                            // stored the page index before the user could scroll.
                            val currentPosition = recyclerView.tag as Int

                            // The index is checked against tagList in case it falls outside the
                            // current list.
                            if(tagList.size > currentPosition) {
                                // canScrollVertically(1) being false means the grid is at its
                                // bottom. Load-more is only requested for pages whose sceneList is
                                // non-null.
                                if(tagList[currentPosition].sceneList != null && !recyclerView.canScrollVertically(1)){
                                    //到底部了
                                    HmLog.logI(TAG, "LoadMore ==== " + recyclerView)
                                    mListener.loadMore(currentPosition)
                                }
                            }

                            if(recyclerView.adapter != null){
                                // The cast holds because onBindViewHolder always installs a
                                // TopicPageAdapter on ryTopic.
                                val itemAdapter = recyclerView.adapter as TopicPageAdapter
                                bFirstScroll = true

                                //滑动停止
                                itemAdapter.resumeVideo()

                            }


                            // Re-lays out spans so that gaps left while scrolling are closed once
                            // motion stops.
                            manager.invalidateSpanAssignments()

                        }
                        RecyclerView.SCROLL_STATE_DRAGGING ->    {
                            if(bFirstScroll) {
                                //滑动开始
                                if(recyclerView.adapter != null){
                                    val itemAdapter = recyclerView.adapter as TopicPageAdapter
                                    itemAdapter.pauseVideo()
                                }
                                bFirstScroll = false
                            }
                        }
                    }
                }


                // Scroll events detected by AbsScrollStateListener are passed on to the outer
                // listener unchanged.
                override fun onScrolling(orientation: Int) {
                    listener.onScrolling(orientation)
                }

                override fun onScrolledEnd() {
                    listener.onScrolledEnd()
                }
            })

        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each bind builds a fresh adapter, so a recycled holder drops the previous page's scenes
        // and click handler.
        val adapter = TopicPageAdapter(tagList[position].sceneList)

        holder.ryTopic.adapter = adapter
        // The position must be stored here, because the scroll and refresh callbacks in ViewHolder
        // only know the page through this tag.
        holder.ryTopic.tag = position   //放入Tag主要是用去区分是那个页面发生滚动了
        adapter.setItemClickListener { _, scene ->
            val context: Context = holder.itemView.context

            if (scene.sceneType.equals("VIDEO")) {
                viewModel.report("A1002-101", scene.id.toString(), Scene.getReportTag(context, scene.activitiesType), scene.reportSceneType)
            } else {
                viewModel.report("A1002-101", scene.id.toString(), Scene.getReportTag(context, scene.activitiesType), scene.reportSceneType)
            }
            when {
                // Scenes with isRubbing open the detail screen. Every other scene goes to photo
                // generation, using the GeneratePhotoParam values read at tap time.
                scene.isRubbing -> {

                    val intent = MixPhotoDetailActivity.newIntent(context, scene.id, null)
                    context.startActivity(intent)
                }
                else -> {
                    GeneratePhotoActivity.startGeneratePhotoActivity(context, scene.name, scene.id, GeneratePhotoParam.profileId, GeneratePhotoParam.profileIdSecond, GeneratePhotoParam.similarity, GeneratePhotoParam.generateNum)
                }
            }

        }

    }


    /**
     * Binds bare TextView rows that each show their own position in blue, for a fixed 100 rows.
     */
    class CustomAdapter: RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        class ViewHolder(view: View): RecyclerView.ViewHolder(view)


        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            (viewHolder.itemView as TextView).text = position.toString()
            (viewHolder.itemView as TextView).setTextColor(Color.BLUE)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(TextView(viewGroup.context))
        }

        override fun getItemCount(): Int {
            return 100
        }
    }

}
