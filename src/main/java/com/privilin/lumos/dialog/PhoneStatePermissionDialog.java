/*
 * Shows a centred permission prompt with a positive and a negative button and forwards the choice
 * to PhoneStatePermissionListener after dismissing. The message and the button labels come from
 * the layout unless the matching text field holds non-empty text when onCreate runs.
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
import com.privilin.lumos.databinding.DialogPhoneStatePermissionBinding;
import com.privilin.lumos.util.DisplayUtil;

public class PhoneStatePermissionDialog extends Dialog implements LifecycleObserver {

    private DialogPhoneStatePermissionBinding binding;
    private PhoneStatePermissionListener listener;
    /**
     * Null keeps the layout's text. onCreate overrides a view only when its field is non-empty, so
     * an empty string also keeps the default.
     */
    private CharSequence messageText = null;
    private CharSequence positiveText = null;
    private CharSequence negativeText = null;

    public PhoneStatePermissionDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * If the dialog is registered as a lifecycle observer, the owner's ON_STOP event closes it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(PhoneStatePermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPhoneStatePermissionBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        binding.tvDialogPositive.setOnClickListener(this::onPositiveClick);
        binding.tvDialogNegative.setOnClickListener(this::onNegativeClick);
        // These checks run once in onCreate, so the field values have to be in place before the
        // first show.
        if (!TextUtils.isEmpty(messageText)) {
            binding.tvContent.setText(messageText);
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
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width minus 76 dp, which leaves 38 dp on each side once the
        // dialog is centred.
        attributes.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private void onPositiveClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onPositive();
        }
    }

    /**
     * Only this button reaches onNegative. Cancelling with back closes the dialog without calling
     * the listener, because no cancel listener is set.
     */
    private void onNegativeClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onNegative();
        }
    }

    public interface PhoneStatePermissionListener {
        void onPositive();

        void onNegative();
    }
}
