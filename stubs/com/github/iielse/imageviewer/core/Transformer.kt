// Stand-in for the image-viewer library: finds the list image a photo opens from and returns to.
package com.github.iielse.imageviewer.core

import android.widget.ImageView

interface Transformer {
    fun getView(key: Long): ImageView?
}
