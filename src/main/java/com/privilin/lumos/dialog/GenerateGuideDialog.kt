/*
 * Shows a see-through guide overlay without dimming, with a show area sized from the caller's
 * height. Any tap on the overlay calls goLogin and then closes it.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import com.privilin.lumos.R
import com.privilin.lumos.databinding.DialogGuideGenerateBinding
import com.privilin.lumos.util.DisplayUtil

class GenerateGuideDialog(ctx: Context, private val showHeight: Int, private val mListener: OnListener) : Dialog(ctx, R.style.TransDialogStyle) {

    val viewBinding = DialogGuideGenerateBinding.inflate(LayoutInflater.from(ctx))

    init {
        setContentView(viewBinding.root)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        var params = viewBinding.showArea.layoutParams as FrameLayout.LayoutParams
        // The show area's height is showHeight minus DisplayUtil.dpTopx(ctx, 50).
        params.height = showHeight- DisplayUtil.dpTopx(ctx,50)
        viewBinding.showArea.layoutParams = params
        viewBinding.root.setOnClickListener {
            // The listener runs before dismiss here, which is the reverse of the order in the home
            // guide dialogs.
            mListener.goLogin()
            dismiss()
        }
    }


    interface OnListener {
        fun goLogin()
    }

}
