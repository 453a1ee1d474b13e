/*
 * Shows a notice dialog that cannot be cancelled and whose message turns three agreement titles
 * into tappable links, each opening AgreementActivity with its own type number. The constructor
 * reads the message from the layout, styles each title through setSpan, and puts the styled text
 * back with a link movement method so taps reach the spans. Callers attach Cancel and Continue
 * callbacks with setClickLister, and both buttons dismiss before calling back. The dialog also
 * observes the given lifecycle and dismisses itself when that owner is destroyed.
 */
package com.privilin.lumos.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.privilin.lumos.R
import com.privilin.lumos.activity.AgreementActivity
import com.privilin.lumos.databinding.DialogUsageNoticeBinding
import com.privilin.lumos.util.HmLog

class UsageNoticeDialog(context: Context, lifecycleOwner: LifecycleOwner) :
    Dialog(context, R.style.BuyDialog), LifecycleObserver {

    companion object {
        const val TAG = "UsageNoticeDialog"
    }

    /**
     * Stays null until setClickLister is called; the buttons still dismiss without it, but nobody
     * is notified.
     */
    private var listener: OnClickListener? = null
    private var binding: DialogUsageNoticeBinding = DialogUsageNoticeBinding.inflate(layoutInflater)

    interface OnClickListener {
        fun onCancel()
        fun onContinue()
    }

    init {
        setContentView(binding.root)
        // The titles are located by searching this layout text, so each title must appear in it
        // exactly as written below.
        val s = binding.tvUsageNoticeMsg.text.toString()
        val string = SpannableString(s)
        setSpan(string,
            s.indexOf("《用户服务协议》"),
            "《用户服务协议》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Type 1 opens this agreement, and the other two titles below use types 2 and
                    // 3.
                    startWeb("《用户服务协议》", 1)
                }
            })
        setSpan(string,
            s.indexOf("《隐私协议》"),
            "《隐私协议》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startWeb("《隐私协议》", 2)
                }
            })
        setSpan(string,
            s.indexOf("《平台公约》"),
            "《平台公约》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startWeb("《平台公约》", 3)
                }
            })
        binding.tvUsageNoticeMsg.movementMethod = ScrollingMovementMethod.getInstance()
        // LinkMovementMethod is what delivers taps to the ClickableSpans, and it also scrolls
        // because it extends ScrollingMovementMethod.
        binding.tvUsageNoticeMsg.movementMethod = LinkMovementMethod.getInstance()
        binding.tvUsageNoticeMsg.text = string
        //设置点击后的高亮颜色为透明
        binding.tvUsageNoticeMsg.highlightColor = context.resources.getColor(android.R.color.transparent)
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        binding.tvContinue.setOnClickListener {
            dismiss()
            listener?.onContinue()
        }
        // The back key and outside taps do not close the dialog, so it closes only through the two
        // buttons or the lifecycle hook.
        setCancelable(false)
        // Registering here is what makes onDestroy run when the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(this)

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Dismissing here keeps the dialog's window from staying attached after its owner is gone.
        if (isShowing){
            dismiss()
        }
    }

    /**
     * Click and color spans cover the whole title, while the underline skips its first and last
     * characters, the 《 and 》 brackets. For example, an 8-character title at index 10 gets click
     * and color on 10–18 and underline on 11–17.
     */
    private fun setSpan(
        spannableString: SpannableString,
        clickStringIndex: Int,
        clickString: String,
        clickableSpan: ClickableSpan
    ) {
        HmLog.logV(
            TAG,
            "setSpan: clickStringIndex = $clickStringIndex , clickString = $clickString "
        )
        spannableString.setSpan(
            clickableSpan,
            clickStringIndex,
            clickStringIndex + clickString.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            UnderlineSpan(),
            clickStringIndex + 1,
            clickStringIndex + clickString.length - 1,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#21B4FF")),
            clickStringIndex,
            clickStringIndex + clickString.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }

    /**
     * Only type decides which agreement AgreementActivity.createIntent shows, and clickStr is used
     * just for logging.
     */
    private fun startWeb(clickStr: String, type: Int) {
        HmLog.logV(TAG, "clickStr: $clickStr")
        context.startActivity(AgreementActivity.createIntent(context, type))
    }

    /**
     * Returns the dialog itself so calls can be chained, as in UsageNoticeDialog(c,
     * owner).setClickLister(l).show().
     */
    fun setClickLister(listener: OnClickListener): UsageNoticeDialog {
        this.listener = listener
        return this
    }
}
