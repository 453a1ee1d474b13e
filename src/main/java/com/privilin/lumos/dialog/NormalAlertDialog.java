/*
 * Shows a bottom-anchored, full-width alert with one message and one confirm button. Message and
 * button text set before onCreate are kept in fields and applied when the layout is inflated. Text
 * set afterwards updates the views directly. Tapping the button dismisses the dialog and then
 * calls the stored listener.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.privilin.lumos.databinding.DialogNormalAlertBinding;

public class NormalAlertDialog extends Dialog implements LifecycleObserver {
    private DialogInterface.OnClickListener buttonListener;
    private DialogNormalAlertBinding binding;

    /**
     * Cached so that setters called before onCreate are not lost. onCreate applies them only when
     * non-empty, and otherwise the layout's own text stays.
     */
    private CharSequence message = null;
    private CharSequence buttonText = null;

    public NormalAlertDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * The annotation acts only if this dialog is added as an observer to a Lifecycle, which then
     * dismisses it on ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void updateButton(CharSequence text, DialogInterface.OnClickListener listener) {
        buttonText = text;
        buttonListener = listener;

        // Before onCreate the binding is null, so only the cached fields change.
        if (binding != null) {
            binding.tvConfirm.setText(text);
        }
    }

    private void updateMessage(CharSequence text) {
        message = text;
        if (binding != null) {
            binding.tvDialogMessage.setText(text);
        }
    }

    public void setButtonRes(int resId, DialogInterface.OnClickListener listener) {
        // Resolves the resource through the dialog's context, then follows the same path as
        // setButton.
        String text = getContext().getString(resId);
        updateButton(text, listener);
    }

    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        updateButton(text, listener);
    }

    public void setMessageRes(int resId) {
        String text = getContext().getString(resId);
        updateMessage(text);
    }

    public void setMessage(CharSequence text) {
        updateMessage(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogNormalAlertBinding.inflate(inflater);
        setContentView(binding.getRoot());

        binding.tvConfirm.setOnClickListener(this::onButtonClick);

        if (!TextUtils.isEmpty(message)) {
            binding.tvDialogMessage.setText(message);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            binding.tvConfirm.setText(buttonText);
        }
    }

    @Override
    public void show() {
        super.show();

        Window dWindow = getWindow();
        View dView = dWindow.getDecorView();
        dView.setPadding(0, 0, 0, 0);

        dWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Applied on every show: the window spans the full width and wraps its content height.
        WindowManager.LayoutParams attr = dWindow.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dWindow.setAttributes(attr);
    }

    private void onButtonClick(View v) {
        dismiss();

        if (buttonListener != null) {
            // The listener gets this dialog and a which value of 0, after the dialog has already
            // been dismissed.
            buttonListener.onClick(NormalAlertDialog.this, 0);
        }
    }
}
