/*
 * Switches between two layouts: capture shows the live view finder, and review shows the saved
 * shot with keep and retake buttons. capture draws the view finder into a bitmap and asks
 * CameraCaptureViewMode to save it. The saved Uri comes back through that view model's LiveData to
 * onPhotoSaved, which stores it in reviewUri and switches to review. keepPhoto moves that Uri into
 * capturedImages, while retake and close delete it from the gallery. setCallback must be called
 * before keep or close reach the callback, which receives either the kept list or onClose.
 */
package com.privilin.lumos.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.databinding.CameraUiContainerBinding;
import com.privilin.lumos.databinding.FragmentCameraBinding;
import com.privilin.lumos.util.DateUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.CameraCaptureViewMode;

import common.CameraCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes photos for a profile: each shot is reviewed, then kept in the gallery or retaken, until
 * the number still allowed is reached or the user closes the camera. A shot is the frame the
 * view finder shows.
 */
public class CameraFragment extends BaseFragment {
    private static final String TAG = "CameraFragment";
    /**
     * Argument keys read in onViewCreated; a missing key or a missing bundle gives 0.
     */
    private static final String KEY_COUNT = "key_count";
    private static final String KEY_MAX = "key_max";

    private FragmentCameraBinding binding;

    private CameraUiContainerBinding uiBinding;

    private CameraCaptureViewMode viewModel;

    private CameraCallback<GalleryImage> callback;

    private final List<GalleryImage> capturedImages = new ArrayList<>();

    /**
     * Photos the user already has before this camera opened.
     */
    private int count;

    /**
     * Upper bound on count plus kept photos; reaching it ends the session.
     */
    private int max;

    /**
     * The shot under review, saved in the gallery; null while the camera is live.
     */
    private Uri reviewUri;

    public void setCallback(CameraCallback<GalleryImage> callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentCameraBinding.inflate(inflater, container, false);
        uiBinding = CameraUiContainerBinding.inflate(inflater, binding.cameraContainer, true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments both values are 0, so the first kept photo already meets count + kept
        // >= max and ends the session.
        count = arguments == null ? 0 : arguments.getInt(KEY_COUNT, 0);
        max = arguments == null ? 0 : arguments.getInt(KEY_MAX, 0);
        viewModel = createViewModel(CameraCaptureViewMode.class);
        // Bound to the view lifecycle, so save results are not delivered to a destroyed view.
        viewModel.getUriLiveData().observe(getViewLifecycleOwner(), this::onPhotoSaved);
        uiBinding.cameraCaptureButton.setOnClickListener(v -> capture());
        uiBinding.savePhotoButton.setOnClickListener(v -> keepPhoto());
        uiBinding.recapturePhotoButton.setOnClickListener(v -> retake());
        uiBinding.closeLayout.setOnClickListener(v -> close());
        showCapture();
    }

    /**
     * Back during review acts like retake and stays on the camera; otherwise it closes the
     * session.
     */
    public void onBackPressed() {
        if (reviewUri != null) {
            retake();
        } else {
            close();
        }
    }

    private void capture() {
        View finder = binding.viewFinder;
        // Before layout the size is 0, and Bitmap.createBitmap would throw
        // IllegalArgumentException, so the tap is ignored.
        if (finder.getWidth() == 0 || finder.getHeight() == 0) {
            HmLog.logW(TAG, "capture: view finder not laid out");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(finder.getWidth(), finder.getHeight(), Bitmap.Config.ARGB_8888);
        finder.draw(new Canvas(bitmap));
        uiBinding.ivPhotoView.setImageBitmap(bitmap);
        // Disabled until onPhotoSaved runs, so a second shot cannot start while one is being
        // saved.
        uiBinding.cameraCaptureButton.setEnabled(false);
        // The name ends with the number of photos kept so far: after two kept shots it ends in _2.
        viewModel.saveImage(bitmap, "IMG_" + DateUtil.getCameraDateTime() + "_" + capturedImages.size());
    }

    private void onPhotoSaved(Uri uri) {
        // Re-enabled on failure as well, so the user can try again from the same capture screen.
        uiBinding.cameraCaptureButton.setEnabled(true);
        if (uri == null) {
            HmLog.logE(TAG, "photo not saved");
            return;
        }
        reviewUri = uri;
        uiBinding.captureLayout.setVisibility(View.GONE);
        uiBinding.photoSelectLayout.setVisibility(View.VISIBLE);
    }

    private void keepPhoto() {
        // A keep tap with no shot under review does nothing.
        if (reviewUri == null) {
            return;
        }
        GalleryImage image = new GalleryImage();
        image.uri = reviewUri.toString();
        image.filePath = viewModel.galleryImagePath(reviewUri);
        capturedImages.add(image);
        reviewUri = null;
        // For example, with count 2 and max 5, the third kept photo gives 2 + 3 >= 5. The live
        // capturedImages list is then handed over without returning to capture.
        if (count + capturedImages.size() >= max) {
            callback.onCaptureResult(capturedImages);
            return;
        }
        showCapture();
    }

    /**
     * Drops the shot under review from the gallery and goes back to the live camera.
     */
    private void retake() {
        if (reviewUri != null) {
            viewModel.delete(reviewUri);
            reviewUri = null;
        }
        showCapture();
    }

    private void close() {
        // A shot still under review was never kept, so it is removed from the gallery before
        // reporting.
        if (reviewUri != null) {
            viewModel.delete(reviewUri);
            reviewUri = null;
        }
        // Closing after keeping some photos still delivers them; only an empty session reports
        // onClose.
        if (capturedImages.isEmpty()) {
            callback.onClose();
        } else {
            callback.onCaptureResult(capturedImages);
        }
    }

    private void showCapture() {
        uiBinding.photoSelectLayout.setVisibility(View.GONE);
        uiBinding.captureLayout.setVisibility(View.VISIBLE);
        // Shows the running total against the limit. For example, count 1 with two kept and max 6
        // shows 3/6.
        uiBinding.tvPhotoCount.setText(String.format(Locale.CHINA, "%d/%d", count + capturedImages.size(), max));
    }
}
