/*
 * Checks camera and storage permissions for a caller that supplies count and max as arguments and
 * a PermissionCallback through setCallback. onCreate reads the arguments, registers the permission
 * launcher, then either reports success at once or shows CameraPermissionDialog. Confirming the
 * dialog launches the system request, and its result is reduced to granted or not. Success hands
 * count and max back to showCamera in a Bundle, while cancelling the dialog or any denial calls
 * onClose.
 */
package com.privilin.lumos.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.privilin.lumos.dialog.CameraPermissionDialog;

import callback.PermissionCallback;

import java.util.Map;

public class CameraPermissionFragment extends BaseFragment {

    private static final String KEY_COUNT = "key_count";
    private static final String KEY_MAX = "key_max";

    /**
     * Must be set before onCreate runs: when permissions are already granted, notifyGranted fires
     * inside onCreate and a null callback loses that event. Cleared in onDestroy.
     */
    private PermissionCallback callback;
    private ActivityResultLauncher<String[]> permissionLauncher;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private int count;
    private int max;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        registerPermissionLauncher();
        if (!hasCameraPermissions(getContext())) {
            showPermissionDialog();
        } else {
            notifyGranted();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    /**
     * Uses the same keys as the arguments, so the receiver can read count and max the way initData
     * does.
     */
    private Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_COUNT, count);
        bundle.putInt(KEY_MAX, max);
        return bundle;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("no data");
        }
        // -1 marks a missing key, so both values must be present and not -1, or creation fails
        // with an exception.
        count = bundle.getInt(KEY_COUNT, -1);
        max = bundle.getInt(KEY_MAX, -1);
        if (count == -1 || max == -1) {
            throw new IllegalArgumentException("parameters count or mas must be set value");
        }
    }

    public static boolean hasCameraPermissions(Context context) {
        final boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        final boolean hasStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return hasCameraPermission && hasStoragePermission;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty map counts as denied; otherwise every entry must be true. For example,
     * {CAMERA=true, WRITE_EXTERNAL_STORAGE=false} ends in onClose.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        boolean granted = false;
        if (result != null && !result.isEmpty()) {
            granted = true;
            for (Boolean value : result.values()) {
                if (!value) {
                    granted = false;
                }
            }
        }
        if (granted) {
            notifyGranted();
        } else {
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    private void notifyGranted() {
        if (callback != null) {
            callback.showCamera(toBundle());
        }
    }

    private void registerPermissionLauncher() {
        // Registered in onCreate so the launcher exists before the fragment starts and before the
        // dialog's confirm action can launch it.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            onPermissionsResult(result);
        });
    }

    private void showPermissionDialog() {
        CameraPermissionDialog dialog = new CameraPermissionDialog(getContext());
        getLifecycle().addObserver(dialog);
        dialog.setListener(new CameraPermissionDialog.PermissionDialogListener() {
            @Override
            public void onConfirm() {
                permissionLauncher.launch(permissions);
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        dialog.show();
    }

}
