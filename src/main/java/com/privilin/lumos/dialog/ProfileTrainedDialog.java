/*
 * Shows a centred notice dialog whose tip text has one substring drawn in a different colour and
 * size, plus a single button. `setMessage` can replace the button label either before or after the
 * views exist; the label is stored and applied in `onCreate` if needed. Tapping the button
 * dismisses the dialog, then calls the stored listener with `BUTTON_POSITIVE`.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogProfileTrainBinding;
import com.privilin.lumos.util.DisplayUtil;

public class ProfileTrainedDialog extends Dialog implements LifecycleObserver {

    private DialogProfileTrainBinding binding;

    /**
     * Kept so that a label set before the first show is still applied when `onCreate` builds the
     * views.
     */
    private CharSequence message = null;
    private DialogInterface.OnClickListener confirmListener;

    public ProfileTrainedDialog(@NonNull Context context) {
        super(context, R.style.DarkDimAmountDialog);
    }

    private void updateMessage(CharSequence message, DialogInterface.OnClickListener confirm) {

        this.message = message;
        confirmListener = confirm;

        // `binding` is null until the first show; in that case `onCreate` applies the stored label
        // instead.
        if (binding != null) {
            binding.tvDialogPositive.setText(message);
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    public void setMessage(int message, DialogInterface.OnClickListener confirm) {
        updateMessage(getContext().getString(message), confirm);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogProfileTrainBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        String highlight = getContext().getString(R.string.profile_train_highlight_tips);
        // Inserts the highlight text into the tips template. `indexOf` then finds its first
        // occurrence to place both spans.
        String fullTips = String.format(getContext().getString(R.string.profile_train_tips),
                highlight);

        int startPos = fullTips.indexOf(highlight);
        int endPos = startPos + highlight.length();

        SpannableString targetText = new SpannableString(fullTips);
        targetText.setSpan(new ForegroundColorSpan(
                getContext().getResources().getColor(R.color.color_D8D8D8)),
                startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Converts the pixel dimension back to dip, because `AbsoluteSizeSpan(size, true)` treats
        // its size as dip; e.g. 36px at density 3.0 gives 12.
        final int fontSize = (int) (getContext().getResources().getDimension(R.dimen.font_size_12) /
                getContext().getResources().getDisplayMetrics().density);
        targetText.setSpan(new AbsoluteSizeSpan(fontSize, true),
                startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvContent.setText(targetText);
        // Sets the default label first, then overrides it with any label stored by `setMessage`.
        binding.tvDialogPositive.setText(R.string.profile_trained_confirm);
        if (message != null) {
            binding.tvDialogPositive.setText(message);
        }

        setContentView(binding.getRoot());
        binding.tvDialogPositive.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width minus `DisplayUtil.dpTopx(context, 74)`, and the height
        // wraps the content, centred.
        lp.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 74);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }
}
