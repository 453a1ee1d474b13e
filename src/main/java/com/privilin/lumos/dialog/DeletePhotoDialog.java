/*
 * Shows a centered confirm/cancel dialog for deleting a photo. onCreate inflates the layout and
 * wires both buttons, and show resizes the window. Each button dismisses the dialog and then calls
 * the optional PhotoDeleteCallback given through setCallback.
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
import com.privilin.lumos.databinding.DialogPhotoDeleteBinding;
import com.privilin.lumos.util.DisplayUtil;

/**
 * 删除照片弹窗
 */
public class DeletePhotoDialog extends Dialog implements LifecycleObserver {

    private DialogPhotoDeleteBinding binding;
    private PhotoDeleteCallback callback;

    public DeletePhotoDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * Dismisses first, then notifies; with no callback set, the button only closes the dialog.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * dialog关闭
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        // Because of the ON_STOP annotation, a stop event dismisses the dialog whenever it is
        // registered as a lifecycle observer.
        super.dismiss();
    }

    public void setCallback(PhotoDeleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPhotoDeleteBinding.inflate(
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        );
        setContentView(binding.getRoot());

        binding.cancel.setOnClickListener(this::onCancelClick);
        binding.ok.setOnClickListener(this::onConfirmClick);
    }

    /****************************
     * 生命周期                  *
     ****************************/

    @Override
    public void show() {
        // Layout is applied after super.show(), which runs onCreate on the first show.
        super.show();
        Window window = getWindow();
        // 取消padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置布局在水平/垂直方向上居中显示
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width less dpTopx(76), and the height wraps the content.
        layoutParams.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    public interface PhotoDeleteCallback {
        void onConfirm();
        void onCancel();
    }
}
