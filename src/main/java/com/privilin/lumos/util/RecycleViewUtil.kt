/*
 * Sets a RecyclerView's private touch slop, the drag distance in pixels before scrolling starts,
 * by writing its mTouchSlop field through reflection and logging the value before and after.
 */
package com.privilin.lumos.util

import androidx.recyclerview.widget.RecyclerView

object RecycleViewUtil {
    private val TAG = "RecycleViewUtil"

    const val MIN_TOUCH_SLOP = 3

    /**
     * 通过反射修改 RecyclerView 的 mTouchSlop，小于 MIN_TOUCH_SLOP 时按 MIN_TOUCH_SLOP 设置
     */

    public fun fixTouchSlop(recyclerView: RecyclerView, touchSlopInt: Int = MIN_TOUCH_SLOP) {
        try {
            val cFiled = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            cFiled.isAccessible = true

            var touch_slop = cFiled.getInt(recyclerView)
            HmLog.logV("$TAG origin mTouchSlop = $touch_slop")
            // Requests of 0 or 2 become 3, while 8 stays 8.
            val stValue = if (touchSlopInt < MIN_TOUCH_SLOP) MIN_TOUCH_SLOP else touchSlopInt
            cFiled.setInt(recyclerView, stValue)
            touch_slop = cFiled.getInt(recyclerView)

            HmLog.logV("$TAG end set  mTouchSlop = $touch_slop stValue is $stValue")
        } catch (e: Exception) {
            // A missing field or denied access is only logged, and the slop stays as it was.
            HmLog.logE(TAG + e.message)
        }

    }
}
