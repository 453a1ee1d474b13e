// Stand-in for the image-viewer library: one photo of the viewer, known by its id.
package com.github.iielse.imageviewer.core

interface Photo {
    fun id(): Long
}
