/*
 * Offers the three scene filters ALL, VIDEO and IMG as rows with checkboxes, keeping at most one
 * box checked. The constructor marks the initial filterType without notifying anyone, then sets
 * the size, outside-touch behavior and background. Each later row tap goes through selectChecked,
 * which records the choice in defCheck, reports it to the listener and closes the popup. Tapping
 * the row that is already selected does nothing, and the popup stays open.
 */
package com.privilin.lumos.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import com.privilin.lumos.R
import com.privilin.lumos.databinding.PopwindowHomeSceneFilterBinding
import com.privilin.lumos.util.DisplayUtil
import com.privilin.lumos.util.HmLog

/**
 * @Desc    首页 筛选 弹框
 * 影音壁纸: VIDEO
 * 静态壁纸 : IMG
 */
class HomeSceneFilterPopWindow(
    val ctx: Context,
    val filterType: String,
    val mListener: Listener
) : PopupWindow(ctx) {

    /**
     * Holds the last applied filter, starting empty so the first selectChecked call is never
     * skipped as a duplicate.
     */
    var defCheck = ""

    val viewBinding = PopwindowHomeSceneFilterBinding.inflate(LayoutInflater.from(ctx))

    init {
        setContentView(viewBinding.root)
        viewBinding.llAll.tag = "ALL"
        viewBinding.llVideo.tag = "VIDEO"
        viewBinding.llImg.tag = "IMG"

        // Passing isCall false marks the initial choice without calling the listener or dismissing
        // the popup while it is still being built.
        selectChecked(filterType, false)

        viewBinding.llAll.setOnClickListener {
            selectChecked("ALL")
        }
        viewBinding.llVideo.setOnClickListener {
            selectChecked("VIDEO")
        }
        viewBinding.llImg.setOnClickListener {
            selectChecked("IMG")
        }
        // Lets a tap outside the popup close it.
        isOutsideTouchable = true
        width = DisplayUtil.dpTopx(ctx, 124)
        height = DisplayUtil.dpTopx(ctx, 152)

        setBackgroundDrawable(AppCompatResources.getDrawable(ctx, R.drawable.shape_corner_10dp_solid_4141))
    }

    fun selectChecked(filter: String, isCall: Boolean = true) {
        // Choosing the current filter again returns early, with no callback and no dismiss.
        if (defCheck == filter) {
            HmLog.logW("HomeSceneFilterPopWindow", " $filter  has checked")
            return
        }
        // All three boxes are cleared first so only the matching one ends up checked; a filter
        // outside the three values leaves them all unchecked and defCheck unchanged.
        viewBinding.cbImg.isChecked = false
        viewBinding.cbVideo.isChecked = false
        viewBinding.cbAll.isChecked = false
        when (filter) {
            "ALL" -> {
                viewBinding.cbAll.isChecked = true
                defCheck = "ALL"
            }
            "IMG" -> {
                viewBinding.cbImg.isChecked = true
                defCheck = "IMG"
            }
            "VIDEO" -> {
                viewBinding.cbVideo.isChecked = true
                defCheck = "VIDEO"
            }
        }
        if (isCall) {
            // The listener gets the raw filter string before the popup closes.
            mListener.filterChecked(filter)
            dismiss()
        }
    }

    fun interface Listener {
        fun filterChecked(filterType: String)
    }
}
