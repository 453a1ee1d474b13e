/*
 * Shows a choice dialog anchored to the bottom at full width, and forwards its detail, confirm and
 * cancel events to a ChoiceListener. A message set before onCreate is held in a field and applied
 * once the binding is inflated; after that it goes straight to the view. The close view dismisses
 * the dialog, while a system cancel calls the listener's onCancel.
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
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogProfileChoiceBinding;

public class ProfileChoiceDialog extends Dialog implements LifecycleObserver {

    private CharSequence message;
    private DialogProfileChoiceBinding binding;
    private ChoiceListener listener;

    public ProfileChoiceDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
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

    public void setMessage(CharSequence message) {
        // Before onCreate the binding is null, so the text is kept in message and applied there.
        // An empty message leaves the layout's own text in place.
        if (binding != null) {
            binding.tvNormalProfile.setText(message);
        } else {
            this.message = message;
        }
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogProfileChoiceBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        binding.vClose.setOnClickListener(this::onCancelClick);
        if (!TextUtils.isEmpty(message)) {
            binding.tvNormalProfile.setText(message);
        }
        binding.tvNormalProfile.setOnClickListener(this::onDetailViewClick);
        binding.tvContinueProfilePro.setOnClickListener(this::onConfirmClick);
        setOnCancelListener(this::onDialogCancel);
    }

    @Override
    public void show() {
        // The window is styled after super.show has set it up. Removing the decor padding lets the
        // MATCH_PARENT width span the full screen.
        super.show();
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void onDialogCancel(DialogInterface dialog) {
        // Runs on system cancels such as back or an outside touch; a missing listener is ignored.
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onDetailViewClick(View view) {
        if (listener != null) {
            listener.onDetailClick();
        }
    }

    private void onCancelClick(View v) {
        // dismiss does not fire the cancel listener, so closing with this view does not call
        // onCancel.
        dismiss();
    }

    public interface ChoiceListener {

        void onDetailClick();

        void onConfirm();

        void onCancel();
    }
}
