/*
 * Records which on-screen ImageView shows which photo id so the viewer can find the view for a
 * photo. The map lives in the companion object and is shared by every instance. Entries are added
 * on the main thread and removed when their view detaches.
 */
package com.privilin.lumos.view.imageviewer

import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.github.iielse.imageviewer.core.Transformer
import java.util.HashMap

class SimpleTransformer : Transformer {

    override fun getView(key: Long): ImageView? = provide(key)

    companion object {

        private fun provide(photoId: Long): ImageView? {
            // Looks up by value; if several views hold the same id, whichever entry the HashMap
            // iterates first is returned.
            return transition.entries.firstOrNull { transition[it.key] == photoId }?.key
        }
        internal val transition = HashMap<ImageView, Long>()
        fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
        fun put(photoId: Long, imageView: ImageView) {
            require(isMainThread())
            if (!imageView.isAttachedToWindow) {
                // A view that is not attached when put is called is not recorded, and no listener
                // is added.
                return
            }
            imageView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {

                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Dropping the entry on detach stops getView from returning a view that is off
                    // screen.
                    transition.remove(imageView)
                    imageView.removeOnAttachStateChangeListener(this)
                }
            })
            transition[imageView] = photoId
        }
    }
}
