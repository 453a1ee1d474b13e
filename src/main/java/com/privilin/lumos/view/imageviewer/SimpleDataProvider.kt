/*
 * Pages photos for an image viewer from an in-memory list. The viewer first gets only the initial
 * photo, then asks for its neighbours by photo id. Each neighbour list is delivered on the main
 * thread, and exclude shrinks the list that later lookups search.
 */
package com.privilin.lumos.view.imageviewer

import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.Photo

class SimpleDataProvider(private var _init: Photo, private var _list: List<Photo>) : DataProvider {
    override fun exclude(exclude: List<Photo>, target: Photo) {
        _init = target
        _list = _list.filter { !exclude.contains<Photo>(it) }
    }

    override fun loadAfter(key: Long, callback: (List<Photo>) -> Unit) {
        // With ids 10, 20, 30 and key 20, index is 1, so loadAfter gives [30] and loadBefore gives
        // [10]; an unknown key gives an empty list.
        val index = _list.indexOfFirst { it.id() == key }
        val list = if (index < 0) emptyList() else _list.subList(index + 1, _list.size)
        android.os.Handler(android.os.Looper.getMainLooper())
            .post { callback.invoke(list) }
    }

    override fun loadBefore(key: Long, callback: (List<Photo>) -> Unit) {
        val index = _list.indexOfFirst { it.id() == key }
        val list =
            if (index < 0) emptyList() else _list.subList(0, Math.min(index, _list.size))
        android.os.Handler(android.os.Looper.getMainLooper())
            .post { callback.invoke(list) }
    }

    override fun loadInitial(): List<Photo> {
        // Only the photo set by the constructor or the last exclude is returned, even if the list
        // holds more.
        return listOf(_init)
    }
}
