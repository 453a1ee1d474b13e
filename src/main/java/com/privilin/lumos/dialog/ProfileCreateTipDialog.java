/*
 * Shows a bottom-anchored tip with two titles drawn in a horizontal two-colour gradient, and tells
 * a TipListener when it is shown and when its close view is pressed. onCreateDialog builds the
 * dialog with a custom style and the show listener. onCreateView inflates the layout and schedules
 * the gradients for after layout, and onStart pins the window to the bottom at full width.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogProfileCreateTipBinding;

public class ProfileCreateTipDialog extends DialogFragment implements LifecycleObserver {

    private DialogProfileCreateTipBinding binding;
    private TipListener listener;

    public static ProfileCreateTipDialog newInstance() {
        return new ProfileCreateTipDialog();
    }

    /**
     * Marked as an ON_STOP handler, so a lifecycle this object observes dismisses the dialog when
     * it stops.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside touches are ignored, but the dialog stays cancelable, so the back button closes
        // it without calling onClose.
        Dialog dialog = new Dialog(getContext(), R.style.LogoutDialogStyle);
        dialog.setOnShowListener(this::onShown);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = DialogProfileCreateTipBinding.inflate(inflater);
        // Both colours are read once and captured by the two layout listeners below.
        int color0 = getResources().getColor(R.color.color_F38ADB, null);
        int color1 = getResources().getColor(R.color.color_77CDEF, null);
        // The shader needs the measured width, which is zero before layout, so it is set during
        // the first global layout pass, and the listener removes itself so it runs only once. The
        // gradient runs along x from 0 to the width: with a width of 300 px, color0 is at 0 and
        // color1 at 300, mirrored beyond that. The height only fills rectF and does not shape the
        // shader.
        binding.tvNormalProfileTitle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.tvNormalProfileTitle.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int width = binding.tvNormalProfileTitle.getMeasuredWidth();
                        int height = binding.tvNormalProfileTitle.getMeasuredHeight();
                        RectF rectF = new RectF(0, 0, width, height);
                        binding.tvNormalProfileTitle.getPaint().setShader(
                                new LinearGradient(
                                        0,
                                        0,
                                        rectF.right,
                                        0,
                                        color0,
                                        color1,
                                        Shader.TileMode.MIRROR
                                )
                        );
                    }
                }
        );
        // Applies the same one-shot gradient to the second title, measured on its own so its width
        // can differ from the first.
        binding.tvProProfileTitle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.tvProProfileTitle.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int width = binding.tvProProfileTitle.getMeasuredWidth();
                        int height = binding.tvProProfileTitle.getMeasuredHeight();
                        RectF rectF = new RectF(0, 0, width, height);
                        binding.tvProProfileTitle.getPaint().setShader(
                                new LinearGradient(
                                        0,
                                        0,
                                        rectF.right,
                                        0,
                                        color0,
                                        color1,
                                        Shader.TileMode.MIRROR
                                )
                        );
                    }
                }
        );
        binding.vClose.setOnClickListener(this::onCloseClick);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Decor padding is cleared so the MATCH_PARENT width reaches the screen edges. The
        // WRAP_CONTENT height with bottom gravity keeps the sheet at the bottom of the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Runs through the show listener attached in onCreateDialog; it does nothing when no listener
     * is set.
     */
    private void onShown(DialogInterface i) {
        if (listener != null) {
            listener.onShow();
        }
    }

    private void onCloseClick(View v) {
        // Dismisses first and then notifies, so onClose runs after the dismissal has been
        // requested.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface TipListener {

        void onShow();

        void onClose();
    }
}
