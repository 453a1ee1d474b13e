/*
 * Runs a block at once when called on the main thread and otherwise posts it to the main looper.
 */
package com.privilin.lumos.bigmap

import android.os.Handler
import android.os.Looper

val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()

fun runOnUIThread(block: () -> Unit) {
    if (isMainThread) {
        block.invoke()
    } else {
        Handler(Looper.getMainLooper()).post { block.invoke() }
    }
}
