/*
 * Shows a short toast on the application context, centred unless a gravity is given; @JvmOverloads
 * lets Java callers leave out that gravity.
 */
package com.privilin.lumos.util

import android.view.Gravity
import android.widget.Toast

import com.privilin.lumos.LumosApplication

object ToastUtils {

    @JvmOverloads
    public fun showToast(str: String, gravity: Int = Gravity.CENTER) {
        val toast = Toast.makeText(
            LumosApplication.getApplication(),
            str,
            Toast.LENGTH_SHORT
        )
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
