/*
 * Maps ImageViews to photo ids so the image viewer's Transformer can find the on-screen view for a
 * photo key. put must run on the main thread and records only attached views. Each entry is
 * removed when its view detaches. getView scans the map by value and returns the first matching
 * view or null.
 */
package com.privilin.lumos.bigmap

import android.view.View
import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer

class SimpleTransformer : Transformer {
    override fun getView(key: Long): ImageView? {
        return provide(key)
    }

    companion object {
        private fun provide(photoId: Long): ImageView? {
            return transition.keys.find { transition[it] == photoId }
        }

        fun put(photoId: Long, imageView: ImageView) {
            require(isMainThread)
            if (!imageView.isAttachedToWindow) return
            imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    transition.remove(imageView)
                    imageView.removeOnAttachStateChangeListener(this)
                }
            })
            transition[imageView] = photoId
        }

        private val transition = HashMap<ImageView, Long>()
    }
}
