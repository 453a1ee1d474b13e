/*
 * Shows a non-cancelable, centred 120dp square loading dialog with an optional message and a
 * spinning icon. The message can be set before or after creation: onCreate applies a stored
 * message and decides its visibility, and later setMessage calls only replace the text. show
 * starts the rotation, and the dismiss listener set in onCreate cancels and clears it, so every
 * show and dismiss pair starts and removes the animation.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogProgressBinding;
import com.privilin.lumos.util.DisplayUtil;

public class LoadingDialog extends Dialog implements LifecycleObserver {
    private DialogProgressBinding binding;
    private CharSequence message = null;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * Before onCreate the binding is null, so the message is only stored until creation;
     * afterwards the text changes but the visibility stays as onCreate set it.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (binding != null) {
            binding.tvDialogContent.setText(message);
        }
    }

    private void onDialogDismissed(DialogInterface dialog) {
        stopRotation(binding.ivLoading);
    }

    /**
     * When this object is registered as a lifecycle observer, that lifecycle's ON_STOP closes the
     * dialog.
     */
    @Override
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogProgressBinding.inflate(layoutInflater);
        View contentView = binding.getRoot();
        setContentView(contentView);

        if (!TextUtils.isEmpty(message)) {
            binding.tvDialogContent.setVisibility(View.VISIBLE);
            binding.tvDialogContent.setText(message);
        } else {
            binding.tvDialogContent.setVisibility(View.GONE);
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this::onDialogDismissed);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so binding exists before startRotation;
        // the window is then sized, e.g. 240px square at density 2.0.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        int size = DisplayUtil.dpTopx(getContext(), 120);
        params.width = params.height = size;
        window.setAttributes(params);
        startRotation(binding.ivLoading);
    }

    private void startRotation(View view) {
        if (view == null) {
            return;
        }

        // An existing RotateAnimation that has not started is started, one that has started is
        // left as it is, and any other case loads loading_anim.
        Animation operatingAnim = view.getAnimation();
        if (operatingAnim instanceof RotateAnimation) {
            if (!operatingAnim.hasStarted()) {
                operatingAnim.start();
            }
        } else {
            Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            view.startAnimation(rotate);
        }
    }

    private void stopRotation(View view) {
        if (view == null) {
            return;
        }

        Animation operatingAnim = view.getAnimation();
        if (operatingAnim == null) {
            return;
        }

        // Cancelling and then clearing leaves no animation on the view, so the next show loads a
        // fresh one.
        operatingAnim.cancel();
        view.clearAnimation();
    }
}
