/*
 * Asks the user for a profile name in a centered dialog and passes it to an OnNameUpdateListener
 * once it passes a length check and a character check. Text and a maximum length given before
 * onCreate are kept in fields and applied when the layout is inflated. After that, setName and
 * setMaxLength write to the EditText directly. Confirm dismisses and then reports the name; cancel
 * only dismisses.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.privilin.lumos.databinding.DialogProfileNameEditBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.util.regex.Pattern;

public class EditProfileNameDialog extends Dialog implements LifecycleObserver {

    private CharSequence text = null;
    private CharSequence pendingText = null;

    private DialogProfileNameEditBinding binding;

    /**
     * Default limit of 8 characters, used both by the input LengthFilter and by the check on
     * confirm.
     */
    private int maxLength = 8;
    /**
     * Anchored pattern of one or more characters, each from Unicode range 4E00 to 9FA5, ASCII
     * letters or digits: "ab12" matches, "ab 1" fails on the space, and an empty string fails
     * because + needs at least one character.
     */
    private static final String PATTERN_TEXT = "^[\\u4E00-\\u9FA5A-Za-z0-9]+$";
    private Pattern namePattern;

    private OnNameUpdateListener listener;

    private boolean isValidName(String materialName) {
        // With the ^ and $ anchors, find() succeeds only when the whole string matches.
        return namePattern.matcher(materialName).find();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Rejected input returns without closing the dialog and without any message, so the user can
     * edit the name and confirm again.
     */
    private void onConfirmClicked(View v) {
        Editable eText = binding.etName.getText();
        String text = eText.toString();
        if (text.length() > maxLength) {
            return;
        }
        if (!isValidName(text)) {
            return;
        }
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (listener != null) {
            listener.onNameUpdated(text);
        }
    }

    public EditProfileNameDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
        this.namePattern = Pattern.compile(PATTERN_TEXT);
    }

    /**
     * The annotation lets a lifecycle that this dialog is added to as an observer close it on
     * ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Before onCreate there is no view, so the text waits in pendingText.
     */
    public void setName(CharSequence text) {
        if (binding != null) {
            binding.etName.setText(text);
        } else {
            pendingText = text;
        }
    }

    public void setMaxLength(int maxLength) {
        // After onCreate both the input filter and the maxLength field checked on confirm change.
        if (binding != null) {
            this.maxLength = maxLength;
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            binding.etName.setFilters(fArray);
        } else {
            this.maxLength = maxLength;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogProfileNameEditBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        binding.tvDialogNegative.setOnClickListener(v -> onCancelClicked(v));
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        binding.etName.setFilters(fArray);
        binding.tvDialogPositive.setOnClickListener(v -> onConfirmClicked(v));
        // The length filter is installed before the pending text is set, and TextView applies
        // filters to setText, so a longer pending name is cut to maxLength; null or empty pending
        // text is skipped.
        if (!TextUtils.isEmpty(pendingText)) {
            binding.etName.setText(pendingText);
        }
        binding.etName.requestFocus();
    }

    public interface OnNameUpdateListener {
        void onNameUpdated(String name);
    }

    public void setOnNameUpdateListener(OnNameUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the content.
        p.height = -2;
        window.setAttributes(p);
    }
}
