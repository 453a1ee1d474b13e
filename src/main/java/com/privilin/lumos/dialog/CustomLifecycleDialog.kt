/*
 * Wraps a DeleteProfileDialog in a builder whose lifetime follows an activity or fragment, and
 * dismisses the dialog on ON_DESTROY. A create call must come first, because it builds the dialog
 * and registers the observer. Every later setter, show and dismiss checks that the dialog exists
 * and otherwise does nothing.
 */
package com.privilin.lumos.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.lumos.util.HmLog

class CustomLifecycleDialog : LifecycleObserver {

    lateinit var dialog: DeleteProfileDialog

    private fun createDialog(context: Context) {
        // This guard means later create calls reuse the first dialog and ignore their new context.
        if(!::dialog.isInitialized){
            dialog = DeleteProfileDialog(context)
            dialog.setCancelable(false)
        }
        HmLog.logV(TAG, "dialog = $dialog")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        dismiss()
    }

    fun create(activity: ComponentActivity) : CustomLifecycleDialog{
        createDialog(activity)
        activity.lifecycle.addObserver(this)
        return this
    }

    fun dismiss(){
        if(::dialog.isInitialized && dialog.isShowing){
            dialog.dismiss()
        }
    }

    fun onCancel(@StringRes strResId: Int, listener: DialogInterface.OnClickListener) : CustomLifecycleDialog {
        if (::dialog.isInitialized) {
            dialog.setNegativeButtonRes(strResId, listener)
        }
        return this
    }

    fun onOk(@StringRes strResId: Int, listener: DialogInterface.OnClickListener) :CustomLifecycleDialog {
        if (::dialog.isInitialized) {
            dialog.setPositiveButtonRes(strResId, listener)
        }
        return this
    }

    fun setMeg(@StringRes strResId: Int) : CustomLifecycleDialog {
        if (::dialog.isInitialized) {
            dialog.setTitleRes(strResId)
        }
        return this
    }

    fun show(){
        if(::dialog.isInitialized && !dialog.isShowing){
            dialog.show()
        }
    }

    /**
     * The observer is registered before the dialog is built. If the fragment has no activity, no
     * dialog is created, and every later call does nothing.
     */
    fun create(fragment: Fragment): CustomLifecycleDialog {
        fragment.lifecycle.addObserver(this)
        fragment.activity?.let {
            createDialog(it)
        }
        return this
    }

    companion object {
        const val TAG = "CustomLifecycleDialog"
    }
}
