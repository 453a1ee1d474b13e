/*
 * Drives a banner carousel that never reaches an end. When there are banners, getItemCount reports
 * Int.MAX_VALUE rows, and each row's position is mapped onto the real list by remainder.
 * setBannerData replaces the list in place but does not notify RecyclerView, so refreshing the
 * shown pages is left to the caller. Each bound page loads the item's content into imgBanner
 * through Glide, caching on disk, and a tap hands that same item to mListener.
 */
package com.privilin.lumos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.R
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.util.DisplayUtil

class HomeBannerAdapter(private val mListener: OnBannerItemListener) : RecyclerView.Adapter<HomeBannerAdapter.ViewHolder>() {
    private val mData: ArrayList<BannerBean.BannerItemBean> = ArrayList()
    private val cornerTrans: RoundedCorners = RoundedCorners(DisplayUtil.dpTopx(LumosApplication.getAppContext(), 10))

    // 返回最大int值，配合取余实现循环轮播
    override fun getItemCount(): Int {
        // An empty list must report zero rows; otherwise onBindViewHolder would take a remainder
        // by zero.
        if (mData.size == 0) {
            return 0
        }
        return Int.MAX_VALUE
    }

    fun setBannerData(data : List<BannerBean.BannerItemBean>) {
        mData.clear()
        mData.addAll(data)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Wraps the huge position back into the list. With 3 banners, position 7 gives 7 rem 3 =
        // 1, the second banner.
        val item = mData.get(position.rem(mData.size))

        Glide.with(holder.itemView.context)
            .load(item.content)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.imgBanner)


        holder.itemView.setOnClickListener {
            // The item is looked up again when tapped, so it comes from mData as it is at click
            // time, indexed by the captured position.
            val item = mData.get(position.rem(mData.size))
            mListener.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_banner, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imgBanner: ImageView = itemView.findViewById(R.id.imgBanner)!!
    }

    interface OnBannerItemListener {
        fun onItemClick(item: BannerBean.BannerItemBean)
    }

}
