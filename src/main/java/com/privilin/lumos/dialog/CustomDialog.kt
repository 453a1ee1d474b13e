/*
 * Builds a modal dialog with a message, an optional sub-message and two buttons, all set through
 * chained calls that return the same dialog. The constructor registers the dialog as an observer
 * of the given lifecycle, so it dismisses itself when the owner is destroyed. show and dismiss act
 * only when the visibility would actually change, so extra calls do nothing. Each button dismisses
 * the dialog before it calls its listener.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.lumos.R
import com.privilin.lumos.databinding.DialogCustomBinding

class CustomDialog(context: Context, lifecycleOwner: LifecycleOwner) :
    Dialog(context, R.style.HomeGuideDialogStyle),
    LifecycleObserver {

    private val binding = DialogCustomBinding.inflate(layoutInflater)
    private var onDialogListener: OnDialogListener? = null

    init {
        setContentView(binding.root)
        // A tap anywhere on the root view closes the dialog without calling a listener, even
        // though back and outside-touch cancelling are turned off below.
        binding.root.setOnClickListener {
            dismiss()
        }
        // The close view starts hidden. When it is clicked, it only reports to onDialogListener
        // and leaves dismissing to that listener.
        binding.vClose.visibility = View.GONE
        binding.vClose.setOnClickListener {
            onDialogListener?.onClose(this)
        }

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Without this registration, the ON_DESTROY handler would never run.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        if (isShowing) {
            dismiss()
        }
    }

    override fun dismiss() {
        if (isShowing) {
            super.dismiss()
        }
    }

    fun onCancel(@StringRes strResId: Int, listener: DialogInterface.OnClickListener) : CustomDialog {
        binding.tvCancel.setText(strResId)
        binding.tvCancel.setOnClickListener {
            dismiss()
            // Dismissing first means the listener sees the dialog already closed, so it can show
            // the dialog again.
            listener.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        }
        return this
    }

    fun onOk(@StringRes strResId: Int, listener: DialogInterface.OnClickListener) :CustomDialog {
        binding.tvOk.setText(strResId)
        binding.tvOk.setOnClickListener {
            dismiss()
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        return this
    }

    fun setContentText(content: CharSequence, subContent: CharSequence) :CustomDialog{
        // Empty content keeps the previous message. Empty subContent hides the sub-message and
        // clears its text.
        if(!TextUtils.isEmpty(content)){
            binding.tvMsg.setText(content)
        }
        if(!TextUtils.isEmpty(subContent)){
            binding.tvSubMsg.visibility = View.VISIBLE
            binding.tvSubMsg.text = subContent
        }else{
            binding.tvSubMsg.visibility = View.GONE
            binding.tvSubMsg.text = ""
        }
        return this
    }

    /**
     * Unlike setContentText, this never changes the sub-message's visibility.
     */
    fun setMeg(@StringRes strResId: Int, @StringRes subResId: Int) : CustomDialog {
        binding.tvMsg.setText(strResId)
        binding.tvSubMsg.setText(subResId)
        return this
    }

    fun setOnDialogListener(listener: OnDialogListener) : CustomDialog {
        onDialogListener = listener
        return this
    }

    override fun show() {
        if (!isShowing) {
            super.show()
        }
    }

    interface OnDialogListener {
        fun onClose(dialog: DialogInterface)
    }
}
