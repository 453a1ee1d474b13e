/*
 * Shows a full-screen, non-cancelable share dialog with a photo, a mark image and a code. The user
 * can share a snapshot of the vShare view through WeChatShare, save it through PhotoShareViewMode,
 * or close the dialog. newInstance packs the inputs into arguments. onCreateView unpacks them,
 * creates the view model, wires the buttons, starts the Glide loads and registers the permission
 * launcher. The save button stays disabled until the main photo has loaded, and each share or save
 * tap first checks storage permission. A save result from the view model triggers a report, a
 * toast and dismissal.
 */
package com.privilin.lumos.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.business.WeChatShare;
import com.privilin.lumos.data.entities.profile.ProfileShare;
import com.privilin.lumos.databinding.DialogFamilyShareBinding;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import com.privilin.lumos.view.CornerTransform;

import java.util.Map;

public class PhotoFamilyShareDialog extends DialogFragment implements LifecycleObserver {

    /**
     * Both storage permissions are requested together, although checkStoragePermission tests only
     * the write permission to decide whether to ask.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Scene type read from the arguments; it defaults to the literal string "null" and is passed
     * unchanged to the show and permission-denial reports.
     */
    private String photoSceneType;

    public interface ShareCallback {
        void onSessionShare(Bitmap bitmap);

        void onTimelineShare(Bitmap bitmap);
    }

    private PhotoShareViewMode viewModel;
    private DialogFamilyShareBinding binding;
    private String imagePath;
    private String mark;
    private String code;
    private long sceneId;

    private ShareCallback callback;
    private ProfileShare profileShare;
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Hands the bitmap to the WeChatShare singleton with 0 as the second argument; shareToTimeline
     * differs only by passing 1.
     */
    private void shareToSession(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(this.getContext(), 0, bitmap);

    }

    private void shareToTimeline(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(this.getContext(), 1, bitmap);
    }

    /**
     * Returns true only when write permission is already granted. Otherwise it launches the
     * request and returns false, so the caller aborts and the user has to tap again after
     * granting. The application context stands in when the fragment has none, so the check still
     * runs while the fragment is detached.
     */
    private boolean checkStoragePermission() {
        Context context = getContext();
        if(context == null) {
            context = LumosApplication.getInstance();
        }
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Loads nothing unless both the photo and the mark URLs are non-empty, and in that case save
     * stays disabled. The photo is rounded only on its top corners and the mark image only on its
     * bottom corners.
     */
    private void loadImages(String image, String mark) {
        if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(mark)) {
            int width = DisplayUtil.dpTopx(binding.ivPhoto.getContext(), 12);
            CornerTransform transform = new CornerTransform(binding.ivPhoto.getContext(), 0);
            transform.setCorners(true, true, false, false);
            RequestOptions options = new RequestOptions().transform(transform);
            Glide.with(this).load(image)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(options)
                    .addListener(new RequestListener<Drawable>() {
                        // Shows a network-error toast; returning false keeps Glide's normal
                        // failure handling for the target.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        // Reveals the mark overlay and enables save once the photo is ready, so
                        // saving becomes possible only after the photo is on screen; returning
                        // false still lets Glide set the drawable into ivPhoto.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.ivMark.setVisibility(View.VISIBLE);
                            binding.save.setEnabled(true);
                            return false;
                        }
                    }).into(binding.ivPhoto);
            CornerTransform transform2 = new CornerTransform(binding.ivPhoto.getContext(), 0);
            transform2.setCorners(false, false, true, true);
            RequestOptions options2 = new RequestOptions().transform(transform2);
            Glide.with(binding.ivQrCode.getContext()).load(mark).apply(options2).into(binding.ivQrCode);
        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, so the view must already
     * be laid out; Bitmap.createBitmap throws for a zero width or height. The view is laid out at
     * the origin before drawing, and a new layout is requested afterwards so the parent can place
     * it again.
     */
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        view.requestLayout();
        return bitmap;
    }

    /**
     * Expects the arguments set by newInstance; missing keys fall back to empty strings, sceneId
     * -1 and the string "null" for the scene type.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        imagePath = bundle.getString("image", "");
        mark = bundle.getString("mark", "");
        code = bundle.getString("code", "");
        sceneId = bundle.getLong("sceneId", -1);
        photoSceneType = bundle.getString("photoSceneType", "null");
    }

    /**
     * With ApiClientFactory.enableLogging on, the name is the current epoch millis. Otherwise it
     * is the part of imagePath after the last slash: "dir/photo.jpg" gives "photo.jpg". A path
     * with no slash is returned whole, because lastIndexOf gives -1.
     */
    private String getFileName() {
        String fileName;
        if (ApiClientFactory.enableLogging) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            int index = imagePath.lastIndexOf('/');
            fileName = imagePath.substring(index + 1, imagePath.length());
        }
        return fileName;
    }

    /**
     * Stores the inputs under the same keys readArguments reads back, so the two must stay in
     * step.
     */
    public static PhotoFamilyShareDialog newInstance(String image, String mark, String code, long sceneId, String photoSceneType) {
        PhotoFamilyShareDialog dialog = new PhotoFamilyShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("image", image);
        bundle.putString("mark", mark);
        bundle.putString("code", code);
        bundle.putLong("sceneId", sceneId);
        bundle.putString("photoSceneType", photoSceneType);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Calls the factory's create directly, which builds a new view model each time rather than one
     * kept in a ViewModelStore; the save-result observer is bound to the fragment's own lifecycle.
     */
    private void setupViewModel() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance()).create(PhotoShareViewMode.class);
        viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        viewModel.report("D1001-110", String.valueOf(sceneId), photoSceneType);
    }

    /**
     * Reports the outcome as "1" or "0", shows the matching toast, then closes the dialog whether
     * or not the save worked.
     */
    private void onSaveResult(boolean result) {
        viewModel.report("F1001-214",
                String.valueOf(sceneId), "null", result ? "1" : "0");
        String message = result ? getString(R.string.photo_share_save_success) : getString(R.string.photo_share_save_fail);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * The report is sent only after the permission check passes; the shared image is whatever
     * vShare shows at tap time.
     */
    private void onShareSessionClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }
        viewModel.report("F1001-210");
        Bitmap bitmap = captureView(binding.vShare);
        shareToSession(bitmap);
    }

    private void onShareTimelineClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }
        viewModel.report("F1001-211");
        Bitmap bitmap = captureView(binding.vShare);
        shareToTimeline(bitmap);
    }

    /**
     * Repeats the loaded-photo guard, since only the Glide ready callback enables save.
     */
    private void onSaveClick(View view) {
        if(!view.isEnabled()) {
            return;
        }
        if (!checkStoragePermission()) {
            return;
        }
        Bitmap bitmap = captureView(binding.vShare);
        saveBitmap(bitmap);
    }

    private void onCloseClick(View view) {
        viewModel.report("F1001-213");
        dismiss();
    }

    /**
     * Treats a null or empty result, or any false entry, as denied, and reports the denial; a
     * grant does not resume the action that was tapped.
     */
    private void onPermissionResult(Map<String, Boolean> permissionMap) {
        boolean granted = true;
        if (permissionMap == null || permissionMap.isEmpty()) {
            granted = false;
        } else {
            for (Boolean isGranted : permissionMap.values()) {
                if (!isGranted) {
                    granted = false;
                    break;
                }
            }
        }
        if (!granted) {
            viewModel.report("D1001-102",
                    String.valueOf(sceneId), "0", photoSceneType);
        }
    }

    /**
     * Runs from onCreateView, which comes before the fragment is started, as
     * registerForActivityResult requires.
     */
    private void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    private void saveBitmap(Bitmap bitmap) {
        viewModel.savePhotoShare(bitmap, getFileName());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each call reapplies the show listener and makes the dialog ignore back presses and outside
     * touches; onStart goes through this method, so the settings are applied on every start.
     */
    @Nullable
    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this::onDialogShow);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /**
     * Gives the window a transparent background and stretches it to full screen, so the dialog
     * layout fills the display.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Order matters here. Arguments are read before the code text and the image loads use them,
     * and the binding exists before any view is touched. Save starts disabled until the photo
     * loads.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readArguments();

        setupViewModel();

        binding = DialogFamilyShareBinding.inflate(inflater, container, false);
        binding.tvCode.setText(code);

        binding.save.setEnabled(false);
        binding.shareWx.setOnClickListener(this::onShareSessionClick);
        binding.shareWxTimeLine.setOnClickListener(this::onShareTimelineClick);
        binding.save.setOnClickListener(this::onSaveClick);
        binding.cancel.setOnClickListener(this::onCloseClick);

        loadImages(imagePath, mark);

        registerPermissionLauncher();
        return binding.getRoot();
    }
}
