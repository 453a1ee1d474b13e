/*
 * Shows a guide overlay without background dimming that highlights a caller-supplied rectangle and
 * places an animated hand image relative to that rectangle's bottom edge. All setup happens in the
 * constructor: it hands the rect to the highlight view, positions the hand, loads a looping WebP
 * with Glide, and makes a tap anywhere on the overlay advance the guide and close it.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privilin.lumos.R
import com.privilin.lumos.databinding.DialogGuideHomeBinding
import com.privilin.lumos.util.DisplayUtil

class HomeGuideFirstDialog(ctx: Context, private val rect: Rect, private val mListener: OnListener) :
    Dialog(ctx, R.style.TransDialogStyle) {
    val viewBinding = DialogGuideHomeBinding.inflate(LayoutInflater.from(ctx))

    init {
        setContentView(viewBinding.root)
        viewBinding.highLight.setHighRect(rect)

        // Removing the window's own dim leaves the highlight view as the only thing drawn over the
        // screen behind.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        viewBinding.root.setOnClickListener {
            dismiss()
        }

        val params = viewBinding.hand.layoutParams as RelativeLayout.LayoutParams
        // The hand's top margin is 120 dp above the rect's bottom edge; for example, if dpTopx
        // gives 360 px and rect.bottom is 900, the margin is 540 px.
        params.topMargin = rect.bottom - DisplayUtil.dpTopx(ctx, 120)
        viewBinding.hand.layoutParams = params

        Glide.with(ctx)
            .load(R.mipmap.guide_hand_webp)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only animated WebP decoded by the Glide webp integration comes back as
                    // WebpDrawable, and a loop count of Int.MAX_VALUE keeps it repeating.
                    if (resource is WebpDrawable) {
                        resource.setLoopCount(Int.MAX_VALUE)
                    }
                    // Returning false lets Glide still put the drawable into the hand view.
                    return false
                }
            })
            .into(viewBinding.hand)
        // This listener replaces the one set earlier, so a tap tells the listener to move on
        // before dismissing.
        viewBinding.root.setOnClickListener {
            mListener.goNextGuide()
            dismiss()
        }
    }


    interface OnListener {
        fun goNextGuide()
    }
}
