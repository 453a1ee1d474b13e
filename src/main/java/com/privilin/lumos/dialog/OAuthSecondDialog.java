/*
 * Shows a centred two-button confirmation dialog and reports the choice through ActionCallback.
 * Each button dismisses the dialog first, then calls onConfirm or onCancel if a callback is set.
 * show() sets the window width on every display.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.privilin.lumos.databinding.DialogOAuthSecondBinding;
import com.privilin.lumos.util.DisplayUtil;

public class OAuthSecondDialog extends Dialog implements LifecycleObserver {

    private DialogOAuthSecondBinding binding;
    private ActionCallback callback;

    public OAuthSecondDialog(@NonNull Context context) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogOAuthSecondBinding.inflate(inflater);
        setContentView(binding.getRoot());

        // setCallback may come before or after this, since the click handlers read the field when
        // tapped.
        binding.tvDialogNegative.setOnClickListener(this::onCancelClick);
        binding.tvDialogPositive.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void show() {
        super.show();

        Window dWindow = getWindow();
        View dView = dWindow.getDecorView();
        dView.setPadding(0, 0, 0, 0);

        dWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dWindow.getAttributes();
        // Width is the screen width minus DisplayUtil.dpTopx(76), and centre gravity splits the
        // gap between both sides.
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dWindow.setAttributes(params);
    }

    private void onConfirmClick(View v) {
        dismiss();

        if (callback != null) {
            callback.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        // Cancel uses the same dismiss-then-notify order as confirm.
        dismiss();

        if (callback != null) {
            callback.onCancel();
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }
}
