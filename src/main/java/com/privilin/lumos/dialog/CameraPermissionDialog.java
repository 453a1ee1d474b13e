/*
 * Shows a centered permission-explanation dialog. Its content text holds an underlined,
 * highlighted, tappable agreement name that opens AgreementActivity. onCreate inflates the layout,
 * builds the styled text and wires both buttons. show resizes the window. Each button dismisses
 * the dialog first and then notifies the optional PermissionDialogListener given through
 * setListener.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.databinding.DialogPhoneStatePermissionBinding;
import com.privilin.lumos.util.DisplayUtil;

import spans.PositionClickableSpan;

/**
 * Camera权限弹窗
 */
public class CameraPermissionDialog extends Dialog implements LifecycleObserver {
    private DialogPhoneStatePermissionBinding binding;
    private PermissionDialogListener listener;

    public CameraPermissionDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * Dismisses before notifying, so the listener runs while the dialog is closing; with no
     * listener set, the button only closes it.
     */
    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * dialog关闭
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPhoneStatePermissionBinding.inflate(
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        );
        setContentView(binding.getRoot());
        // LinkMovementMethod lets the ClickableSpan set below receive taps.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = getContext();

        // The agreement name is formatted on its own first and then inserted into the content, so
        // indexOf can find its range.
        String agreementName = String.format(context.getString(R.string.login_agreement_on_book),
                context.getString(R.string.agreement_private));

        String tip = String.format(context.getString(R.string.camera_permission_dialog_content), agreementName);
        // 高亮颜色
        int highColor = context.getResources().getColor(R.color.color_21B4FF, null);
        // 高亮
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highColor);
        // 获取开始跳转
        int startIndex = tip.indexOf(agreementName);
        // 获取结束跳转
        int endIndex = startIndex + agreementName.length();

        // All three spans cover [startIndex, endIndex) of the same name. For example, a name of
        // length 6 at index 10 covers characters 10 to 15. EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge outside the spans.
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮
        spannableString.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置隐私政策的点击跳转
        PositionClickableSpan clickableSpan = new PositionClickableSpan(2, highColor) {
            @Override
            public void onItemClick(int position) {
                // Clears the TextView's press highlight and then opens the agreement page for the
                // position the span passes in.
                getBinding(CameraPermissionDialog.this).tvContent.setHighlightColor(Color.TRANSPARENT);
                // 启动协议页面
                CameraPermissionDialog.this.getContext().startActivity(
                        AgreementActivity.newIntent(CameraPermissionDialog.this.getContext(), position));
            }
        };
        // 设置协议的点击
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvContent.setText(spannableString);

        binding.tvDialogPositive.setOnClickListener(this::onConfirmClick);
        binding.tvDialogNegative.setOnClickListener(this::onCancelClick);
    }

    /****************************
     * 生命周期                  *
     ****************************/

    @Override
    public void show() {
        // Layout is applied after super.show(), which runs onCreate on the first show, so the
        // content is already set.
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

    /**
     * Static accessor that the anonymous span uses to reach binding.
     */
    static DialogPhoneStatePermissionBinding getBinding(CameraPermissionDialog pm) {
        return pm.binding;
    }

    public interface PermissionDialogListener {
        void onConfirm();
        void onCancel();
    }
}
