/*
 * Shows a bottom-anchored dialog offering two source options and a close view, and reports the
 * choice to an optional `SourceChoiceListener`. Each option tap dismisses the dialog and then
 * calls the matching listener method. The close view dismisses without notifying the listener;
 * `onCancel` fires only when the dialog is cancelled, for example by the back key. Window size and
 * position are set in `show`.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.privilin.lumos.databinding.DialogProfileSourceChoiceBinding;

public class ProfileSourceChoiceDialog extends Dialog implements LifecycleObserver {

    /**
     * May be null, in which case the options just close the dialog.
     */
    private SourceChoiceListener listener;

    public interface SourceChoiceListener {
        void onFirstChoice();

        void onSecondChoice();

        void onCancel();
    }

    private DialogProfileSourceChoiceBinding binding;

    public ProfileSourceChoiceDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    private void onCancelClick(View view) {
        // Uses `dismiss` rather than `cancel`, so `onCancelled` does not run and the listener
        // hears nothing.
        dismiss();
    }

    private void onFirstOptionClick(View view) {
        // The dialog is dismissed before the listener runs.
        dismiss();

        if (listener != null) {
            listener.onFirstChoice();
        }
    }

    private void onSecondOptionClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onSecondChoice();
        }
    }

    /**
     * Registered as the cancel listener in `onCreate`; `Dialog` calls it on cancel but not on a
     * plain dismiss.
     */
    private void onCancelled(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(SourceChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogProfileSourceChoiceBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        binding.vClose.setOnClickListener(this::onCancelClick);
        binding.vCameraSource.setOnClickListener(this::onFirstOptionClick);
        binding.vGallerySource.setOnClickListener(this::onSecondOptionClick);
        setOnCancelListener(this::onCancelled);
    }

    /**
     * Window attributes are set after `super.show()`, once the window exists: full width, content
     * height, bottom-centred, with the decor padding removed.
     */
    @Override
    public void show() {
        super.show();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }
}
