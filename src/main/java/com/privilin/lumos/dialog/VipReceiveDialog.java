/*
 * Non-cancelable notice dialog with a single button that closes it. The binding is inflated and
 * set as content in the constructor, so its views exist right after construction. show centres the
 * window and fixes its width before display.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogVipReceiveBinding;
import com.privilin.lumos.util.DisplayUtil;

/**
 * VIP领取提示
 */
public class VipReceiveDialog extends Dialog {
    /**
     * Public and filled in the constructor, so callers can reach the views before show.
     */
    public DialogVipReceiveBinding binding;

    public VipReceiveDialog(@NonNull Context context) {
        super(context, R.style.BuyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DialogVipReceiveBinding.inflate(inflater);
        setContentView(binding.getRoot());

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.tvSure.setOnClickListener(this::onCloseClick);
    }

    /**
     * Dismiss is the only action of the button.
     */
    private void onCloseClick(View view) {
        dismiss();

    }

    @Override
    public void show() {
        super.show();
        Window window=getWindow();
        if (window!=null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width less dpTopx(76), and the height wraps the content.
            params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }
}
