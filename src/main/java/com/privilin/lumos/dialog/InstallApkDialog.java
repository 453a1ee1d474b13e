/*
 * Offers an app update in a dialog that shows either an optional-upgrade section or a
 * forced-upgrade section, along with the version to install, and reports to an UpdateListener. A
 * mode and version set before onCreate are kept in fields and applied when the layout is inflated;
 * set afterwards, they change the views directly. A no-remind toggle keeps its checked state as
 * the view tag "1" or "0" and reports each change. Back press and outside touches cannot close the
 * dialog; its buttons and dismiss can.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogInstallBinding;
import com.privilin.lumos.util.DisplayUtil;

public class InstallApkDialog extends Dialog implements LifecycleObserver {

    private DialogInstallBinding binding;

    private String version;

    private String agreeCheckBox;

    private UpdateListener listener;

    /**
     * Any value passed to setUpdateMode other than FORCE_UPDATE is stored as NORMAL_UPDATE, so 5
     * becomes 0.
     */
    public static final int NORMAL_UPDATE = 0;

    public static final int FORCE_UPDATE = 1;

    private int updateMode = NORMAL_UPDATE;

    /**
     * The OK buttons of both the optional and the forced section dismiss and then call onConfirm;
     * onCloseClicked only dismisses and calls no listener.
     */
    private void onUpdateClicked(View view) {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    private void onLaterClicked(View view) {
        dismiss();
        if (listener != null) listener.onConfirm();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Registers as an observer so the annotated dismiss runs when the owner reaches ON_STOP.
     */
    public InstallApkDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context, R.style.LogoutDialogStyle);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    private void onCheckToggled(View view) {
        // The tag holds the current state and a tap inverts it: from the initial "0", the first
        // tap gives checked and stores "1", and the next tap gives unchecked.
        boolean isChecked = !TextUtils.equals("1", view.getTag().toString());
        Drawable checkDrawable;
        if (isChecked) {
            checkDrawable = AppCompatResources.getDrawable(view.getContext(),
                    R.mipmap.icon_login_checked);
        } else {
            checkDrawable = AppCompatResources.getDrawable(view.getContext(),
                    R.mipmap.icon_login_uncheck);
        }
        // setCompoundDrawables draws with the drawable's current bounds, which start empty, so
        // they are set to its minimum size first.
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(),
                checkDrawable.getMinimumHeight());
        binding.noRemind.setCompoundDrawables(checkDrawable, null, null, null);
        binding.noRemind.setCompoundDrawablePadding(DisplayUtil.dpTopx(view.getContext(), 8));
        // The tag is updated so the next tap reads the new state.
        binding.noRemind.setTag(isChecked ? "1" : "0");
        if (listener != null) listener.onCheckChanged(isChecked);
    }

    public void setUpdateMode(int mode) {
        updateMode = mode == FORCE_UPDATE ? FORCE_UPDATE : NORMAL_UPDATE;
        if (binding != null) {
            if (updateMode == FORCE_UPDATE) {
                binding.optionalUpgradePart.setVisibility(View.GONE);
                binding.forceUpgradePart.setVisibility(View.VISIBLE);
            } else {
                binding.optionalUpgradePart.setVisibility(View.VISIBLE);
                binding.forceUpgradePart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After onCreate the text is formatted straight into the view and the version field is not
     * updated, so only the first inflation reads the field.
     */
    public void setVersion(String version) {
        if (binding == null) {
            this.version = version;
        } else {
            binding.version.setText(String.format(getContext().getString(
                            R.string.upgrade_dialog_version),
                    version));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogInstallBinding.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        // Applies the same visibility rule as setUpdateMode, for a mode chosen before inflation.
        if (updateMode == FORCE_UPDATE) {
            binding.optionalUpgradePart.setVisibility(View.GONE);
            binding.forceUpgradePart.setVisibility(View.VISIBLE);
        } else {
            binding.optionalUpgradePart.setVisibility(View.VISIBLE);
            binding.forceUpgradePart.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(version)) {
            binding.version.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), version));
        }
        // Starts unchecked; onCheckToggled reads this tag and relies on it being set.
        binding.noRemind.setTag("0");
        binding.noRemind.setOnClickListener(v -> onCheckToggled(v));
        binding.optionalOk.setOnClickListener(v -> onUpdateClicked(v));
        binding.forceOk.setOnClickListener(v -> onLaterClicked(v));
        binding.cancel.setOnClickListener(v -> onCloseClicked(v));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public interface UpdateListener {
        /**
         * Called with the new state after each toggle.
         */
        void onCheckChanged(boolean isChecked);

        void onConfirm();

        void onCancel();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        // Centered, with the width set to the screen width less DisplayUtil.dpTopx(76); this is
        // reapplied after super.show() on each show.
        p.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        window.setAttributes(p);
    }
}
