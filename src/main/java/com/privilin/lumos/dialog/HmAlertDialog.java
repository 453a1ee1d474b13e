/*
 * Provides a bottom-anchored, full-width confirm dialog with a title and two buttons whose texts
 * and DialogInterface listeners can be set before or after the layout exists. Each setter stores
 * its value in a field and, once onCreate has inflated the binding, also writes it to the view.
 * onCreate then copies any non-empty stored values into the layout. Either button dismisses the
 * dialog and then calls its listener.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.privilin.lumos.databinding.DialogLogoutBinding;

public class HmAlertDialog extends Dialog implements LifecycleObserver {

    private DialogLogoutBinding binding;

    /**
     * Stored texts stay null until set; onCreate skips null or empty values, so the layout's own
     * text stays in place.
     */
    private CharSequence title = null;

    private CharSequence positiveText = null;

    private CharSequence negativeText = null;

    private OnClickListener positiveListener;

    private OnClickListener negativeListener;

    private void onPositiveClicked(View v) {
        dismiss();
        if (positiveListener != null) {
            // The which argument is 0 for the positive button and 1 for the negative, so one
            // listener shared by both buttons can tell them apart.
            positiveListener.onClick(this, 0);
        }
    }

    private void onNegativeClicked(View v) {
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(this, 1);
        }
    }

    /**
     * Stores the text and listener for onCreate, and writes the text at once if the view already
     * exists.
     */
    public void applyNegativeButton(CharSequence text,
                                    OnClickListener listener){
        this.negativeText = text;
        this.negativeListener = listener;
        if (binding != null) {
            binding.tvDialogNegative.setText(text);
        }
    }

    public HmAlertDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void setTitleText(CharSequence text) {
        title = text;
        if (binding != null) {
            binding.tvDialogTitle.setText(text);
        }
    }

    @Override
    public void setTitle(int resId) {
        CharSequence text = getContext().getString(resId);
        setTitleText(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        setTitleText(text);
    }

    private void applyPositiveButton(CharSequence text, OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        if (binding != null) {
            binding.tvDialogPositive.setText(text);
        }
    }

    /**
     * The resource variants resolve the string first; both variants then share the same
     * store-and-apply path.
     */
    public void setPositiveButtonRes(int resId, OnClickListener listener) {
        CharSequence text = getContext().getString(resId);
        applyPositiveButton(text, listener);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        applyPositiveButton(text, listener);
    }

    public void setNegativeButtonRes(int resId, OnClickListener listener) {
        CharSequence text = getContext().getString(resId);
        applyNegativeButton(text, listener);
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        applyNegativeButton(text, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogLogoutBinding.inflate((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        binding.tvDialogPositive.setOnClickListener(v -> onPositiveClicked(v));
        binding.tvDialogNegative.setOnClickListener(v -> onNegativeClicked(v));
        if (!TextUtils.isEmpty(title)) {
            binding.tvDialogTitle.setText(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            binding.tvDialogPositive.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            binding.tvDialogNegative.setText(negativeText);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom and horizontal-center gravity with MATCH_PARENT width gives a full-width panel at
        // the bottom of the screen whose height wraps its content.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }
}
