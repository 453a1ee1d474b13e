/*
 * Draws a translucent black overlay over the whole view with a clear rectangular hole at rectHigh.
 * onDraw fills an offscreen layer with the dark color, then erases rectHigh from it using DST_OUT
 * before merging the layer back. setHighRect only swaps the rect and logs it, without requesting a
 * redraw.
 */
package com.privilin.lumos.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.privilin.lumos.util.HmLog

class HighLightView : View {
    private val TAG = "HighLightView"

    var rectHigh = Rect();

    var mPaint = Paint().apply {
        isAntiAlias = true
    }

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr)
    constructor(ctx: Context, attr: AttributeSet, style: Int) : super(ctx, attr, style)

    private fun drawBackground(canvas: Canvas) {
        mPaint.color = Color.parseColor("#BB000000")
        // Resetting the xfermode is needed because mPaint is shared with drawHigh, which leaves
        // DST_OUT set on it.
        mPaint.xfermode = null
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mPaint)
    }

    // Cuts the highlight area out of the dimmed background layer.
    private fun drawHigh(canvas: Canvas) {
        mPaint.color = Color.WHITE
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawRect(rectHigh, mPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.run {
            drawColor(Color.TRANSPARENT)
            // The offscreen layer confines the DST_OUT erase to the overlay, so content under this
            // view is not punched through.
            val id = saveLayer(0f, 0f, this@HighLightView.width.toFloat(), this@HighLightView.height.toFloat(), null)
            drawBackground(this)
            drawHigh(this)
            restoreToCount(id)
        }
    }

    fun setHighRect(rect: Rect) {
        rectHigh = rect
        HmLog.logI(TAG, " Rect = $rect")
    }
}
