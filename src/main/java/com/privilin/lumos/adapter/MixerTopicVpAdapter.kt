/*
 * Adapter with one item per Tag in tagList, each holding a nested two-column staggered grid of
 * that tag's scenes. Binding gives each grid a fresh MixTopicPageAdapter and stores the item
 * position in the grid's tag, which the scroll listener reads back to ask mListener to load more
 * when the grid comes to rest at its bottom. The same listener pauses the grid's videos when a
 * drag starts, resumes them when scrolling stops, and forwards scrolling events to the listener
 * set through setHomeTopicVpAdapterListener. Tapping a scene reports it through the view model and
 * opens MixPhotoDetailActivity for that scene id.
 */
package com.privilin.lumos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.privilin.lumos.R
import com.privilin.lumos.activity.MixPhotoDetailActivity
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.listener.AbsScrollStateListener
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.viewmode.MixerViewModel

class MixerTopicVpAdapter(
    val tagList: List<Tag>,
    val viewModel: MixerViewModel,
    val mListener: TopicVpAdapterListener
) :
    RecyclerView.Adapter<MixerTopicVpAdapter.ViewHolder>() {
    private val TAG = "MixerTopicVpAdapter"
    private var isVideoCover = false
    /**
     * Must be assigned through setHomeTopicVpAdapterListener before the grid reports onScrolling
     * or onScrolledEnd, because reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: HomeTopicVpAdapterListener

    fun setHomeTopicVpAdapterListener(listener: HomeTopicVpAdapterListener) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ryTopic: RecyclerView = itemView.findViewById(R.id.ryTopic)!!
        /**
         * True until the first DRAGGING state of a gesture, so pauseVideos runs once per gesture;
         * it is set back to true when scrolling goes idle.
         */
        var bFirstScroll = true

        init {

            (ryTopic.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            ryTopic.layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )

            ryTopic.addOnScrollListener(object : AbsScrollStateListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // The tag holds the position written in onBindViewHolder; the size
                            // check skips stale positions, e.g. tag 5 when tagList has only 5
                            // entries.
                            val position = recyclerView.tag as Int
                            if (tagList.size > position && tagList[position].sceneList != null) {
                                // canScrollVertically(1) tests downward scrolling, so loadMore
                                // fires on every rest at the bottom, not just once.
                                if (!recyclerView.canScrollVertically(1)) {
                                    // We've reached the bottom of the list!
                                    HmLog.logI(TAG, "LoadMore ==== $recyclerView")
                                    mListener.loadMore(position)
                                }
                            }

                            if (recyclerView.adapter != null) {
                                val adapter: MixTopicPageAdapter =
                                    recyclerView.adapter as MixTopicPageAdapter
                                // Re-arming the flag here lets the next drag pause videos again
                                // after they resume.
                                bFirstScroll = true
                                adapter.resumeVideos()
                            }
                        }

                        RecyclerView.SCROLL_STATE_SETTLING -> {

                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            if (bFirstScroll) {
                                if (recyclerView.adapter != null) {
                                    val adapter: MixTopicPageAdapter =
                                        recyclerView.adapter as MixTopicPageAdapter
                                    adapter.pauseVideos()
                                }
                                bFirstScroll = false
                            }
                        }
                    }
                }


                override fun onScrolling(orientation: Int) {
                    listener.onScrolling(orientation)
                }

                override fun onScrolledEnd() {
                    listener.onScrolledEnd()
                }

            })
        }

    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new page adapter is built on every bind, so a recycled holder drops the previous tag's
        // scenes.
        val adapter = MixTopicPageAdapter(tagList[position].sceneList)
        holder.ryTopic.adapter = adapter
        holder.ryTopic.tag = position
        adapter.setOnSceneClickListener { _, scene ->
            viewModel.report("G1001-101", scene.id.toString())
            with(holder.itemView.context) {
                startActivity(MixPhotoDetailActivity.newIntent(this, scene.id, null))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.adapter_rubbing_vp_topic,
            parent, false
        )
        return ViewHolder(view)
    }

    interface TopicVpAdapterListener {
        fun refreshData(position: Int)
        fun loadMore(position: Int)
    }

    interface HomeTopicVpAdapterListener {
        fun hasVideoCover(): Boolean
        fun onScrolling(orientation: Int)
        fun onScrolledEnd()
    }
}
