/*
 * Keeps one boolean agreement flag in a private SharedPreferences file. The flag reads as false
 * until userAgree is called, and clearAgree sets it back to false. isAgree logs each value it
 * reads. Writes use apply, so they are saved asynchronously.
 */
package com.privilin.lumos.analytics

import android.content.Context
import android.content.SharedPreferences
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.util.HmLog

object UmSp {
    private const val SP_NAME = "UmSp"
    const val TAG = "UmSp"

    private const val IS_AGREE_UM = "isAgreeUm"

    private val umSp: SharedPreferences =
        LumosApplication.getApplication()
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)


    fun isAgree(): Boolean {
        return umSp.getBoolean(IS_AGREE_UM, false).also {
            HmLog.logV(TAG, "isAgree: $it")
        }
    }

    fun userAgree() {
        umSp.edit().putBoolean(IS_AGREE_UM, true).apply()
    }

    fun clearAgree() {
        umSp.edit().putBoolean(IS_AGREE_UM, false).apply()
    }
}
