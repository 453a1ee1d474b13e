/*
 * Shows a full-screen dialog with a photo, a second image loaded from the `mark` argument, and an
 * invite code, and lets the user share or save a snapshot of the card. `onCreateView` does the
 * setup in order: it reads the arguments, builds the view model, inflates the layout, sets the
 * photo ratio, wires the four buttons, loads the images and registers the permission launcher.
 * Each share or save tap first checks write-storage permission; if that check fails, it starts a
 * permission request and stops, so the user has to tap again. A snapshot of `binding.vShare` is
 * either passed to `WeChatShare` or handed to the view model for saving. The save result comes
 * back through live data, which shows a toast and closes the dialog.
 */
package com.privilin.lumos.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.business.WeChatShare;
import com.privilin.lumos.databinding.DialogProfileShareBinding;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import com.privilin.lumos.view.CornerTransform;

import java.util.Map;

public class ProfileShareDialog extends DialogFragment implements LifecycleObserver {
    /**
     * Requested together whenever the check fails, although `checkStoragePermission` only tests
     * `WRITE_EXTERNAL_STORAGE`.
     */
    private static final String[] storagePermissions;

    static {
        storagePermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    private DialogProfileShareBinding binding;

    /**
     * `readArguments` fills these four fields. `imageUrl` is also read later by `getFileName`, and
     * `mark` is passed to `loadImages` as its `qrcode` URL.
     */
    private String imageUrl;
    private String mark;
    private String inviteCode = "";
    private boolean isPro = false;

    private PhotoShareViewMode viewModel;
    /**
     * This is only assigned in `onCreateView`, so `checkStoragePermission` needs the view to have
     * been created first.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    private void shareToTimeline(Bitmap bitmap) {
        // Differs from `shareToFriends` only in the integer it passes: 1 here, 0 there.
        WeChatShare.getInstance().shareImage(getContext(), 1, bitmap);
    }

    private boolean checkStoragePermission() {
        Context context = getContext();
        if (context == null) {
            // Falls back to the application context when the fragment is detached, so the
            // permission check can still run.
            context = LumosApplication.getInstance();
        }

        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Returns false right after starting the request, and every caller aborts on false;
            // the tap is not repeated once permission is granted.
            permissionLauncher.launch(storagePermissions);
            return false;
        } else {
            return true;
        }
    }

    // The result is ignored; each share or save tap checks the permission again.
    private static void onPermissionResult(Map<String, Boolean> result) {
    }

    private void loadImages(String image, String qrcode) {
        // If either URL is empty, neither image is loaded, so the two images are shown together or
        // not at all.
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(qrcode)) {
            return;
        }
        DisplayUtil.dpTopx(binding.ivPhoto.getContext(), 12);
        // The corner transform gets `0f` and flags only the two top corners; the second image
        // below uses the two bottom corners.
        CornerTransform transformation = new CornerTransform(binding.ivPhoto.getContext(), 0f);
        transformation.setCorners(true, true, false, false);

        RequestOptions options;
        // For pro photos, only the corner transform is applied. For others, the second `transform`
        // call replaces the first, leaving `CenterCrop` followed by the corner transform.
        if (isPro) {
            options = RequestOptions.bitmapTransform(transformation);
        } else {
            options = RequestOptions.bitmapTransform(transformation)
                    .transform(new CenterCrop(), transformation);
        }

        Glide.with(binding.ivPhoto.getContext())
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure normally; `ivMark` keeps
                        // whatever visibility the layout gave it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The mark is revealed only once the photo has actually arrived. Returning
                        // false still lets Glide put the drawable into `ivPhoto`.
                        binding.ivMark.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(binding.ivPhoto);

        transformation = new CornerTransform(binding.ivPhoto.getContext(), 0f);
        transformation.setCorners(false, false, true, true);

        // The order here is the reverse of the photo's: the corner transform runs before
        // `CenterCrop`.
        options = new RequestOptions().transform(transformation, new CenterCrop());

        Glide.with(binding.ivQrCode.getContext())
                .load(qrcode)
                .apply(options)
                .into(binding.ivQrCode);
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap. A view that has not been
     * laid out has width or height 0, and `Bitmap.createBitmap` rejects that with an
     * `IllegalArgumentException`.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Re-lays the view at the origin so drawing starts at (0,0); `requestLayout` afterwards
        // lets the parent put it back in place.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);

        view.requestLayout();
        return bitmap;
    }

    /**
     * Expects the bundle that `newInstance` sets. A missing key falls back to an empty string or
     * false.
     */
    private void readArguments() {
        Bundle args = getArguments();
        imageUrl = args.getString("image", "");
        mark = args.getString("mark", "");
        inviteCode = args.getString("inviteCode", "");
        isPro = args.getBoolean("pro", false);
    }

    /**
     * These keys must match the ones `readArguments` reads.
     */
    public static ProfileShareDialog newInstance(String image, String mark, String inviteCode, boolean isPro) {
        ProfileShareDialog dialog = new ProfileShareDialog();

        Bundle args = new Bundle();
        args.putString("image", image);
        args.putString("mark", mark);
        args.putString("inviteCode", inviteCode);
        args.putBoolean("pro", isPro);

        dialog.setArguments(args);
        return dialog;
    }

    private void initViewModel() {
        // The factory's `create` builds a fresh view model each time, rather than taking one from
        // a store. The observer is tied to this fragment's lifecycle.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
                .create(PhotoShareViewMode.class);
        viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
    }

    private void onShareFriendsClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }

        // Reported only after permission is confirmed, before the snapshot is taken.
        viewModel.report("F1001-210");

        Bitmap bitmap = captureView(binding.vShare);
        shareToFriends(bitmap);
    }

    private void onShareTimelineClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }

        viewModel.report("F1001-211");

        Bitmap bitmap = captureView(binding.vShare);
        shareToTimeline(bitmap);
    }

    private void onSaveClick(View view) {
        // A disabled save view ignores the tap before any permission request starts.
        if (!view.isEnabled()) {
            return;
        }

        if (!checkStoragePermission()) {
            return;
        }

        Bitmap bitmap = captureView(binding.vShare);
        savePhoto(bitmap);
    }

    private void onCloseClick(View view) {
        viewModel.report("F1001-213");

        dismiss();
    }

    /**
     * Runs when `savePhotoShare` publishes its result. It reports the outcome as "1" or "0", shows
     * a success or failure toast, and closes the dialog either way.
     */
    private void onSaveResult(boolean saved) {

        viewModel.report("B1001-308", saved ? "1" : "0");
        int message;
        if (saved) {
            message = R.string.photo_share_save_success;
        } else {
            message = R.string.photo_share_save_fail;
        }
        Toast.makeText(getContext(), getString(message), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void registerPermissionLauncher() {
        // The callback does nothing, so granting permission has no immediate effect.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), ProfileShareDialog::onPermissionResult);
    }

    private void savePhoto(Bitmap bitmap) {
        viewModel.savePhotoShare(bitmap, getFileName());
    }

    /**
     * When logging is enabled, the name is the current time in milliseconds. Otherwise it is the
     * text after the last '/', e.g. "a/b/photo.jpg" gives "photo.jpg"; a URL with no '/' gives the
     * whole string (-1 + 1 = 0), and a trailing '/' gives "".
     */
    private String getFileName() {
        String fileName;
        if (ApiClientFactory.enableLogging) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            int start = imageUrl.lastIndexOf('/') + 1;
            int end = imageUrl.length();
            fileName = imageUrl.substring(start, end);
        }
        return fileName;
    }

    private void shareToFriends(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(getContext(), 0, bitmap);
    }

    /**
     * If this object is added as a lifecycle observer, an `ON_STOP` event dismisses the dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            // Applied on every `getDialog` call, so back presses and outside taps never close the
            // dialog; only the close button and the save result do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readArguments();
        initViewModel();

        binding = DialogProfileShareBinding.inflate(inflater,
                container, false);

        // "H,3:4" makes the height follow the width at 3:4, e.g. a width of 300 gives a height of
        // 400; non-pro photos are square.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.ivPhoto.getLayoutParams();
        if (isPro) {
            lp.dimensionRatio = "H,3:4";
        } else {
            lp.dimensionRatio = "H,1:1";
        }
        binding.ivPhoto.setLayoutParams(lp);

        binding.tvCode.setText(inviteCode);

        binding.shareWx.setOnClickListener(this::onShareFriendsClick);
        binding.shareWxTimeLine.setOnClickListener(this::onShareTimelineClick);
        binding.save.setOnClickListener(this::onSaveClick);
        binding.cancel.setOnClickListener(this::onCloseClick);

        // Must run after inflation, because `loadImages` uses `binding`.
        loadImages(imageUrl, mark);
        registerPermissionLauncher();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background lets the layout's own shape show; -1 is `MATCH_PARENT`,
                // so the window fills the screen both ways.
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = -1;
                layoutParams.height = -1;
                window.setAttributes(layoutParams);
            }
        }
    }
}
