/*
 * Shows a centered two-button dialog for deleting a profile, with a configurable message, button
 * texts and button listeners. Each setter stores its value and writes it straight to the view once
 * the binding exists. onCreate applies any stored, non-empty values, so setters work before or
 * after the first show. Each button dismisses the dialog first and then calls its DialogInterface
 * listener with the matching button constant.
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
import androidx.annotation.StringRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogProfileDeleteBinding;
import com.privilin.lumos.util.DisplayUtil;

/**
 * 删除Profile弹窗
 */
public class DeleteProfileDialog extends Dialog implements LifecycleObserver {

    /**
     * 标题
     */
    private CharSequence titleText = null;
    /**
     * 取消按钮文本
     */
    private CharSequence negativeText = null;
    /**
     * 确认按钮文本
     */
    private CharSequence positiveText = null;
    /**
     * 取消按钮点击事件
     */
    private DialogInterface.OnClickListener negativeListener;
    /**
     * 确认按钮点击事件
     */
    private DialogInterface.OnClickListener positiveListener;
    /**
     * 绑定类
     */
    private DialogProfileDeleteBinding binding;

    public DeleteProfileDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * Stored so onCreate can apply it later, and written at once when the layout is already
     * inflated.
     */
    private void applyTitle(CharSequence s) {
        this.titleText = s;
        // Before onCreate, binding is null and only the stored value is kept.
        if (binding != null) {
            binding.tvContent.setText(s);
        }
    }

    private void applyNegativeButton(CharSequence s, DialogInterface.OnClickListener listener) {
        this.negativeText = s;
        this.negativeListener = listener;
        if (binding != null) {
            binding.tvDialogNegative.setText(s);
        }
    }
    private void applyPositiveButton(CharSequence s, DialogInterface.OnClickListener listener) {
        this.positiveText = s;
        this.positiveListener = listener;
        if (binding != null) {
            binding.tvDialogPositive.setText(s);
        }
    }

    private void onNegativeClick(View view) {
        dismiss();
        if (negativeListener != null) {
            // Passes this dialog and BUTTON_NEGATIVE so one listener can serve both buttons.
            negativeListener.onClick(this, Dialog.BUTTON_NEGATIVE);
        }
    }

    private void onPositiveClick(View view) {
        dismiss();
        if (positiveListener != null) {
            positiveListener.onClick(this, Dialog.BUTTON_POSITIVE);
        }
    }

    /**
     * dialog关闭
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置标题
     * @param id 文本id
     */
    public void setTitleRes(@StringRes int id) {
        // Resolves the string resource at call time and then follows the same path as
        // setTitleText.
        applyTitle(getContext().getString(id));
    }
    /**
     * 设置标题
     * @param s 文本
     */
    public void setTitleText(CharSequence s) {
        applyTitle(s);
    }
    /**
     * 设置取消按钮文字和点击事件
     * @param id 文本id
     * @param listener 点击事件
     */
    public void setNegativeButtonRes(@StringRes int id, DialogInterface.OnClickListener listener) {
        applyNegativeButton(getContext().getString(id), listener);
    }
    /**
     * 设置取消按钮文字和点击事件
     * @param s 文本
     * @param listener 点击事件
     */
    public void setNegativeButtonText(CharSequence s, DialogInterface.OnClickListener listener) {
        applyNegativeButton(s, listener);
    }
    /**
     * 设置确认按钮文字和点击事件
     * @param id 文本id
     * @param listener 点击事件
     */
    public void setPositiveButtonRes(@StringRes int id, DialogInterface.OnClickListener listener) {
        applyPositiveButton(getContext().getString(id), listener);
    }
    /**
     * 设置确认按钮文字和点击事件
     * @param s 文本
     * @param listener 点击事件
     */
    public void setPositiveButtonText(CharSequence s, DialogInterface.OnClickListener listener) {
        applyPositiveButton(s, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogProfileDeleteBinding.inflate(
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        );
        setContentView(binding.getRoot());

        binding.tvDialogNegative.setOnClickListener(this::onNegativeClick);
        binding.tvDialogPositive.setOnClickListener(this::onPositiveClick);
        // Null or empty stored text leaves the layout's own text in place; setters called after
        // this point apply even empty text directly.
        if (!TextUtils.isEmpty(titleText)) {
            binding.tvContent.setText(titleText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            binding.tvDialogNegative.setText(negativeText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            binding.tvDialogPositive.setText(positiveText);
        }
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
}
