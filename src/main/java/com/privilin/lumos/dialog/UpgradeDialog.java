/*
 * Upgrade prompt built on a plain Dialog, shown either as an optional part with update and cancel
 * or as a forced part with update only. Setters may run before onCreate: notes, version and mode
 * are held in fields and applied when onCreate inflates the binding. Both update buttons dismiss
 * and then call onUpdate, and cancel dismisses and then calls onCancel. The constructor registers
 * the dialog as an observer, so it is dismissed on the owner's ON_DESTROY.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogUpgradeBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.util.List;

public class UpgradeDialog extends Dialog implements LifecycleObserver {
    public static final int MODE_NORMAL_UPDATE = 0;
    public static final int MODE_FORCE_UPDATE = 1;

    /**
     * Kept in a field so that a mode set before onCreate is applied there.
     */
    private int updateMode = MODE_NORMAL_UPDATE;
    private DialogUpgradeBinding binding;
    private String updateNotes;
    private UpgradeListener listener;
    /**
     * Holds a version given before the binding exists. onCreate formats it unless it is null or
     * empty.
     */
    private String pendingVersion;

    public interface UpgradeListener {
        void onUpdate();
        void onCancel();
    }

    /**
     * lifecycleOwner must be non-null, because its lifecycle is read immediately.
     */
    public UpgradeDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context, R.style.LogoutDialogStyle);
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(this);
    }

    /**
     * Shared by the optional and the forced update buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) listener.onUpdate();
        }
    };

    /**
     * Runs dismiss when the registered owner's lifecycle reaches ON_DESTROY, so the dialog closes
     * with its owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Joins the notes with a newline between items and none at the end; ["Fix A","Add B"] becomes
     * "Fix A\nAdd B". A null or empty list leaves any earlier notes unchanged.
     */
    private void showNotes(List<String> notes) {
        if (notes == null || notes.isEmpty()) return;

        StringBuilder sb = new StringBuilder();

        for (int i = 0, size = notes.size(); i < size; i++) {
            sb.append(notes.get(i));
            if (i < size - 1) sb.append("\n");
        }

        updateNotes = sb.toString();

        // Without a binding, only the string is stored, and onCreate displays it.
        if (binding != null) {
            binding.upgradeContentText.setMovementMethod(new ScrollingMovementMethod());
            binding.upgradeContentText.setText(updateNotes);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) listener.onCancel();
    }

    public void setNotes(List<String> notes) {
        showNotes(notes);
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public void setUpdateMode(int mode) {
        // Any value other than MODE_FORCE_UPDATE falls back to normal; for example, 5 gives
        // MODE_NORMAL_UPDATE.
        updateMode = mode == MODE_FORCE_UPDATE ? MODE_FORCE_UPDATE : MODE_NORMAL_UPDATE;
        if (binding != null) {
            if (updateMode == MODE_FORCE_UPDATE) {
                binding.optionalUpgradePart.setVisibility(View.GONE);
                binding.forceUpgradePart.setVisibility(View.VISIBLE);
            } else {
                binding.optionalUpgradePart.setVisibility(View.VISIBLE);
                binding.forceUpgradePart.setVisibility(View.GONE);
            }
        }
    }

    public void setVersion(String version) {
        if (binding == null) {
            pendingVersion = version;
        } else {
            binding.versionText.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), version));
        }
    }

    private void setButtonTexts(String optionalText) {
        binding.optionalOkText.setText(optionalText);
        binding.forceOkText.setText(optionalText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout through the system inflater, with no parent.
        binding = DialogUpgradeBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        // Applies the values buffered by setVersion, setNotes and setUpdateMode before creation.
        if (!TextUtils.isEmpty(pendingVersion))
            binding.versionText.setText(String.format(getContext().getString(R.string.upgrade_dialog_version), pendingVersion));
        if (!TextUtils.isEmpty(updateNotes)) {
            binding.upgradeContentText.setMovementMethod(new ScrollingMovementMethod());
            binding.upgradeContentText.setText(updateNotes);
        }

        if (updateMode == MODE_FORCE_UPDATE) {
            binding.optionalUpgradePart.setVisibility(View.GONE);
            binding.forceUpgradePart.setVisibility(View.VISIBLE);
        } else {
            binding.optionalUpgradePart.setVisibility(View.VISIBLE);
            binding.forceUpgradePart.setVisibility(View.GONE);
        }

        binding.optionalOkText.setOnClickListener(clickListener);
        binding.forceOkText.setOnClickListener(clickListener);
        binding.cancelText.setOnClickListener(this::onCancelClick);

        // Even in normal mode, only the buttons close the dialog; back and outside touches are
        // ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();

        Window window = getWindow();

        // Window layout is reapplied on every show. The decor padding is cleared so the width set
        // below belongs to the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less dpTopx(76). The height keeps the window's existing
        // value.
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);

        window.setAttributes(params);
    }
}
