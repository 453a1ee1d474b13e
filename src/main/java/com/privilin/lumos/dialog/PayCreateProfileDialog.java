/*
 * Shows a centred notice in which two phrases of the content are coloured, and notifies a
 * positive-button listener when the user confirms. The text comes from a supplied NewUserText when
 * that object is complete, and otherwise from built-in string resources. The text is built once in
 * onCreate, so setUserText has to be called before the dialog is first shown for it to take
 * effect. The confirm button dismisses the dialog and then calls the listener with
 * BUTTON_POSITIVE.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.config.NewUserText;
import com.privilin.lumos.databinding.DialogProfileTrainBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.util.List;

public class PayCreateProfileDialog extends Dialog implements LifecycleObserver {

    private NewUserText userText;
    private DialogProfileTrainBinding binding;
    private DialogInterface.OnClickListener positiveListener;

    public PayCreateProfileDialog(@NonNull Context context) {
        super(context, R.style.DarkDimAmountDialog);
    }

    /**
     * If the dialog is registered as a lifecycle observer, the owner's ON_STOP event closes it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setUserText(NewUserText userText) {
        this.userText = userText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogProfileTrainBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // This is the only place userText is read, so a later setUserText call does not change a
        // dialog that has already been created.
        binding.tvContent.setText(buildHighlightedContent());
        binding.tvContent.setGravity(Gravity.LEFT);
        setContentView(binding.getRoot());
        binding.tvDialogPositive.setOnClickListener(this::onConfirmClick);
    }

    public void setPositiveButton(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width minus 74 dp, which leaves 37 dp on each side once the
        // dialog is centred.
        attributes.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 74);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private String getResString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Configured text is used only when content is non-empty and highlightText holds exactly two
     * non-empty entries. Otherwise the content and both phrases come from string resources, with 3
     * formatted into upload_image_count. Because indexOf is used, only the first occurrence of
     * each phrase is coloured.
     */
    private Spannable buildHighlightedContent() {
        String content = null;
        String highlightTxt1 = null;
        String highlightTxt2 = null;
        if (userText != null) {
            content = userText.content;
            List<String> highlightTexts = userText.highlightText;
            if (highlightTexts != null && !highlightTexts.isEmpty() && userText.highlightText.size() == 2) {
                highlightTxt1 = userText.highlightText.get(0);
                highlightTxt2 = userText.highlightText.get(1);
            }
        }
        // Fall back to the built-in text when the configured one is incomplete
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(highlightTxt1) || TextUtils.isEmpty(highlightTxt2)) {
            highlightTxt1 = getResString(R.string.pay_create_profile_special_order);
            highlightTxt2 = String.format(getResString(R.string.upload_image_count), 3);
            content = String.format(getResString(R.string.pay_create_profile_tips), highlightTxt1, highlightTxt2);
        }
        int highlightColor = getContext().getResources().getColor(R.color.color_FACC3D, null);
        Spannable spannable = new SpannableString(content);
        int index = content.indexOf(highlightTxt1);
        if (index > -1) {
            // INCLUSIVE_EXCLUSIVE covers the range from index up to, but not including, index +
            // length. For example, a 4-character phrase at 5 colours characters 5 to 8.
            spannable.setSpan(new ForegroundColorSpan(highlightColor), index, index + highlightTxt1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // First highlight not found in the configured text: use the built-in text instead
            highlightTxt1 = getResString(R.string.pay_create_profile_special_order);
            highlightTxt2 = String.format(getResString(R.string.upload_image_count), 3);
            content = String.format(getResString(R.string.pay_create_profile_tips), highlightTxt1, highlightTxt2);
            spannable = new SpannableString(content);
            index = content.indexOf(highlightTxt1);
            spannable.setSpan(new ForegroundColorSpan(highlightColor), index, index + highlightTxt1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The second phrase is searched for in whichever content remains. If it is missing, it is
        // simply left uncoloured and there is no fallback.
        index = content.indexOf(highlightTxt2);
        if (index > -1) {
            spannable.setSpan(new ForegroundColorSpan(highlightColor), index, index + highlightTxt2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private void onConfirmClick(View view) {
        // The dialog closes before the listener runs, and the listener receives this dialog and
        // BUTTON_POSITIVE as DialogInterface.OnClickListener expects. With no listener set, the
        // button only closes the dialog.
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
