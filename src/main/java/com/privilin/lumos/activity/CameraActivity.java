/*
 * Hosts the camera flow and returns the chosen images to the caller. onCreate reads count, max and
 * profile id from the intent, then either reattaches a restored fragment or adds a permission
 * fragment built with those values. showCamera, one of the CameraCallback methods, swaps in the
 * capture fragment. The result callbacks put the images in an ArrayList under "select_images" and
 * finish with RESULT_OK, or finish with RESULT_CANCELED when capture returns nothing.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.databinding.ActivityCameraBinding;
import com.privilin.lumos.fragment.CameraFragment;
import com.privilin.lumos.fragment.CameraPermissionFragment;

import common.CameraCallback;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements CameraCallback<GalleryImage> {
    public static final String KEY_COUNT = "key_count";
    public static final String KEY_MAX = "key_max";
    public static final String KEY_PROFILE_ID = "key_profile_id";
    private static final String TAG = "CameraActivity";
    private ActivityCameraBinding binding;
    private int count;
    private int max;
    private long profileId;

    /**
     * count and max must be real values: initData treats -1 for either as missing and throws, even
     * when -1 is passed explicitly.
     */
    public static Intent buildStartIntent(Context context, int count, int max, long profileId) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(KEY_COUNT, count);
        intent.putExtra(KEY_MAX, max);
        intent.putExtra(KEY_PROFILE_ID, profileId);
        return intent;
    }

    @Override
    public void onCaptureResult(List<GalleryImage> images) {
        // A null or empty list counts as cancellation rather than an empty success.
        if (images != null && !images.isEmpty()) {
            // Copied into an ArrayList so it is stored through the Serializable extra overload.
            ArrayList<GalleryImage> returnImages = new ArrayList<>(images);

            Intent intent = new Intent();
            intent.putExtra("select_images", returnImages);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Relies on the fields filled by initData, so it must run after it.
     */
    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_COUNT, count);
        arguments.putInt(KEY_MAX, max);
        arguments.putLong(KEY_PROFILE_ID, profileId);

        return arguments;
    }

    @Override
    public void showCamera(Bundle arguments) {
        FragmentManager fm = getSupportFragmentManager();
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(arguments);
        fragment.setCallback(this);
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces whatever is in the container and uses the "camera_capture" tag that
        // onBackPressed looks up.
        ft.replace(R.id.fragment_container, fragment, "camera_capture");
        ft.commit();
    }

    @Override
    public void onImagesSelected(List<GalleryImage> selected) {
        // Unlike onCaptureResult, an empty selection still returns RESULT_OK.
        ArrayList<GalleryImage> returnImages = new ArrayList<>(selected);

        Intent intent = new Intent();
        intent.putExtra("select_images", returnImages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("no intent");
        }
        count = intent.getIntExtra(KEY_COUNT, -1);
        max = intent.getIntExtra(KEY_MAX, -1);
        // profileId is not checked, so a missing one stays -1.
        profileId = intent.getLongExtra(KEY_PROFILE_ID, -1);

        if (count == -1 || max == -1) {
            throw new IllegalArgumentException("parameters count or mas must be set value");
        }
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("camera_capture");
        // While the capture fragment is present, back goes to it instead of closing the activity.
        if (fragment instanceof CameraFragment) {
            ((CameraFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        // Runs before any fragment is built; a missing intent, count or max throws
        // IllegalArgumentException out of onCreate.
        initData();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the old fragment, but its callback to
        // this activity does not carry over and must be set again.
        Fragment restored = fm.findFragmentById(R.id.fragment_container);
        if (restored instanceof CameraFragment) {
            ((CameraFragment) restored).setCallback(this);
            return;
        }
        // A restored permission fragment is reused only while permissions are still missing;
        // otherwise a new permission fragment is added.
        if (restored instanceof CameraPermissionFragment
                && !CameraPermissionFragment.hasCameraPermissions(this)) {
            ((CameraPermissionFragment) restored).setCallback(this);
            return;
        }
        CameraPermissionFragment fragment = new CameraPermissionFragment();
        fragment.setArguments(createArguments());
        fragment.setCallback(this);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, fragment, "camera_permission");
        ft.commit();
    }
}
