/*
 * Caches the display's real size and density in one shared DisplayMetrics and converts between dp
 * and px with it; each getter refills the cache from the application's window manager when its
 * value looks unset.
 */
package com.privilin.lumos.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import com.privilin.lumos.LumosApplication

object ScreenUtil {


    public const val TAG: String = "ScreenUtil";
    /**
     * Starts with zero density and size, so the first call to any getter triggers the fill.
     */
    private var outMetrics: DisplayMetrics = DisplayMetrics()
    private val MIN_VALUE: Float = 1.0f;

    private fun getRealScreenRelatedInformation() {
        var wm = LumosApplication.getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getRealMetrics(outMetrics)

        HmLog.logV(TAG, "outMetrics = $outMetrics")
    }

    public fun dp2px(dp: Int): Float {

        // A density of exactly 1.0 also counts as unset, so such a display is queried again on
        // every call.
        if (outMetrics.density <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        // The added 0.5 rounds once the value is truncated: 10 dp at density 2.75 gives 28.0.
        val value: Float = (dp * outMetrics.density + 0.5f);

        HmLog.logV(TAG, "$dp" + " --> " + "$value" + "px")

        return value
    }

    public fun px2dp(px: Int): Float {
        if (outMetrics.density <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        val value: Float = px * 1.0f / outMetrics.density + 0.5f
        HmLog.logV(TAG, "$px" + " --> " + "$value" + "px")

        return value
    }

    fun getScreenWidth(): Int {
        if (outMetrics.widthPixels <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        HmLog.logV(TAG, "outMetrics = $outMetrics")

        return outMetrics.widthPixels
    }

    fun getScreenHeight(): Int {
        if (outMetrics.heightPixels <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        return outMetrics.heightPixels
    }
}
