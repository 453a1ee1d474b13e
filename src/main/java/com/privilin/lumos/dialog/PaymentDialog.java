/*
 * Shows a centred two-button confirmation and reports which button was pressed through
 * PaymentListener. Each button dismisses the dialog before the listener runs, and with no listener
 * set both buttons simply close it.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import com.privilin.lumos.databinding.DialogPaymentBinding;
import com.privilin.lumos.util.DisplayUtil;

public class PaymentDialog extends Dialog implements LifecycleObserver {

    private DialogPaymentBinding binding;
    private PaymentListener listener;

    public PaymentDialog(@NonNull Context context) {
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

    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPaymentBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        binding.tvDialogNegative.setOnClickListener(this::onCancelClick);
        binding.tvDialogPositive.setOnClickListener(this::onConfirmClick);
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

    /**
     * Only this button reaches onCancel. A back-press cancel closes the dialog without calling the
     * listener, because no cancel listener is set.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface PaymentListener {
        void onConfirm();

        void onCancel();
    }
}
