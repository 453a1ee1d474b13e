/*
 * Shows the second home guide screen from its own layout, and back cannot cancel it. Tapping the
 * root or the guide image dismisses it and then calls the jump listener, if one is set. It
 * observes the given lifecycle so that destroying the owner closes it.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.lumos.R
import com.privilin.lumos.databinding.DialogHomeGuide2Binding

class HomeGuideDialog2(context: Context, lifecycleOwner: LifecycleOwner) :
    Dialog(context, R.style.HomeGuideDialogStyle),
    LifecycleObserver {

    private val binding = DialogHomeGuide2Binding.inflate(layoutInflater)
    private var onJumpListener: OnJumpListener? = null

    init {
        setContentView(binding.root)
        binding.root.setOnClickListener {
            dismiss()
            // The dialog is already dismissed when onJump runs, so the listener can open the next
            // screen.
            onJumpListener?.onJump()
        }
        binding.guideImage.setOnClickListener {
            dismiss()
            onJumpListener?.onJump()
        }
        setCancelable(false)
        // This registration lets onDestroy close the dialog with its owner.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (isShowing) {
            dismiss()
        }
    }

    fun setOnJumpListener(listener: OnJumpListener) : HomeGuideDialog2 {
        onJumpListener = listener
        return this
    }

    interface OnJumpListener {
        fun onJump()
    }
}
