/*
 * Shows a full-screen share card that cannot be cancelled by back or outside touch, loads a photo
 * and a mark image into it, then lets the user send a snapshot of the card through WeChatShare or
 * save it through PhotoShareViewMode. onCreateView reads the arguments from newInstance, wires the
 * buttons, starts both Glide loads and registers the storage-permission launcher. Each action
 * button first checks the write-storage permission, then captures binding.shareView into a bitmap.
 * Saving is asynchronous: the view model's live data delivers the outcome to onSaveResult, which
 * shows a toast and closes the dialog. Event codes go to viewModel.report when the dialog is
 * shown, on actions, on permission refusal and on save results.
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
import com.privilin.lumos.databinding.DialogShareBinding;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import com.privilin.lumos.view.CornerTransform;

import java.util.Map;

public class PhotoShareDialog extends DialogFragment implements LifecycleObserver {

    /**
     * Both storage permissions are requested together, while checkStoragePermission tests only the
     * write permission before launching the request.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private DialogShareBinding binding;
    private String image;
    private String mark;
    private String code;
    private long sceneId;
    private String sceneType;
    private ShareListener listener;
    /**
     * Assigned in registerPermissionLauncher at the end of onCreateView; the click handlers that
     * launch it can only run after the view exists.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;
    private PhotoShareViewMode viewModel;

    /**
     * Packs the share parameters into the fragment arguments so they are restored with the
     * fragment; readArguments reads them back under the same keys, with the scene type stored as
     * photoSceneType.
     */
    public static PhotoShareDialog newInstance(
            String image,
            String mark,
            String code,
            long sceneId,
            String sceneType
    ) {
        PhotoShareDialog instance = new PhotoShareDialog();
        Bundle args = new Bundle();
        args.putString("image", image);
        args.putString("mark", mark);
        args.putString("code", code);
        args.putLong("sceneId", sceneId);
        args.putString("photoSceneType", sceneType);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Arguments and the view model are set up first because the click handlers and the
        // save-result observer use them. Save starts disabled and is enabled by the photo's
        // onResourceReady, so no snapshot can be saved before the photo has loaded.
        readArguments();
        initViewModel();
        binding = DialogShareBinding.inflate(inflater, container, false);
        binding.codeText.setText(code);
        binding.save.setEnabled(false);
        binding.shareWx.setOnClickListener(this::onShareWeChatClick);
        binding.shareWxTimeLine.setOnClickListener(this::onShareMomentsClick);
        binding.save.setOnClickListener(this::onSaveClick);
        binding.cancel.setOnClickListener(this::onCloseClick);
        loadImages(image, mark);
        registerPermissionLauncher();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // Clears the window background to transparent and stretches the window to fill the screen
        // in both directions, so the inflated layout alone defines what is visible around the
        // card.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(
                        getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Marked as an ON_STOP handler: when this object is added as an observer to a lifecycle,
     * stopping that lifecycle dismisses the dialog.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public Dialog getDialog() {
        // Every call, including the one in onStart, re-applies the show listener and turns off
        // both back-button and outside-touch cancelling. The dialog therefore closes through
        // explicit dismiss calls, such as the cancel button or a finished save.
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this::reportShown);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    private void registerPermissionLauncher() {
        // The result goes to onPermissionResult, which only reports a refusal; a grant does not
        // rerun the tapped action, so the user has to tap the button again.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
    }

    private void initViewModel() {
        // create is called on the factory directly rather than through a ViewModelProvider get, so
        // each onCreateView builds a new view model instead of reusing a stored one. The observer
        // is tied to this fragment's lifecycle.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
                .create(PhotoShareViewMode.class);

        viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
    }

    private void readArguments() {
        // Relies on the bundle from newInstance. Missing strings become empty, which makes
        // loadImages skip loading. sceneId defaults to -1 and sceneType to the text null, and both
        // are passed to report calls as strings.
        Bundle arguments = getArguments();
        image = arguments.getString("image", "");
        mark = arguments.getString("mark", "");
        code = arguments.getString("code", "");
        sceneId = arguments.getLong("sceneId", -1L);
        sceneType = arguments.getString("photoSceneType", "null");
    }

    private void loadImages(String image, String mark) {
        // If either URL is empty, nothing is loaded and Save stays disabled.
        if (TextUtils.isEmpty(image) || TextUtils.isEmpty(mark)) {
            return;
        }
        DisplayUtil.dpTopx(binding.photo.getContext(), 12);
        // The photo and the mark get opposite corner flags: the first two are set here, and the
        // last two are set for the mark below.
        CornerTransform transform = new CornerTransform(binding.photo.getContext(), 0);
        transform.setCorners(true, true, false, false);

        RequestOptions options = new RequestOptions()
                .transform(transform);

        // DATA caches only the fetched source, not the transformed result. Both callbacks return
        // false, so Glide still updates binding.photo itself after the callback runs.
        Glide.with(this)
                .load(image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource
                    ) {
                        Toast.makeText(getContext(),
                                PhotoShareDialog.this.getString(R.string.normal_network_error),
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        // The mark icon and the Save button appear only once the photo is ready,
                        // so a failed photo load leaves Save disabled.
                        binding.markIcon.setVisibility(View.VISIBLE);
                        binding.save.setEnabled(true);
                        return false;
                    }
                })
                .into(binding.photo);

        transform = new CornerTransform(binding.photo.getContext(), 0);
        transform.setCorners(false, false, true, true);
        options = new RequestOptions()
                .transform(transform);

        // The mark load has no listener, so a failure here neither shows a toast nor affects the
        // Save button.
        Glide.with(binding.qrCode.getContext())
                .load(mark)
                .apply(options)
                .into(binding.qrCode);
    }

    private void onCloseClick(View view) {
        viewModel.report("F1001-213");
        dismiss();
    }

    private void onSaveClick(View view) {
        // This isEnabled check is a second guard on top of the disabled state set in onCreateView.
        // Unlike the share handlers, no click event is reported here; the save is reported from
        // onSaveResult together with its outcome.
        if (!view.isEnabled()) {
            return;
        }
        if (!checkStoragePermission()) {
            return;
        }
        savePhoto(captureView(binding.shareView));
    }

    private void onShareMomentsClick(View view) {
        // The click is reported only after permission is granted, then a fresh snapshot goes to
        // WeChatShare. The two share paths differ only in the event code and the integer passed to
        // shareImage.
        if (!checkStoragePermission()) {
            return;
        }
        viewModel.report("F1001-211");
        shareToWeChatMoments(captureView(binding.shareView));
    }

    private void onShareWeChatClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }
        viewModel.report("F1001-210");
        shareToWeChat(captureView(binding.shareView));
    }

    private boolean checkStoragePermission() {
        // Falls back to the application context when the fragment has no context. When the write
        // permission is missing, it launches the request and returns false, so the caller drops
        // this click.
        Context context = getContext();
        if (ContextCompat.checkSelfPermission(
                context != null ? context : LumosApplication.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(PERMISSIONS);
            return false;
        }
        return true;
    }

    private void onSaveResult(boolean success) {
        // Called by the live-data observer with the save outcome, which the report encodes as 1 or
        // 0. The dialog closes whether saving succeeded or failed.
        viewModel.report("F1001-214",
                String.valueOf(sceneId),
                "null",
                success ? "1" : "0");
        String monitor = getString(success ? R.string.photo_share_save_success : R.string.photo_share_save_fail);
        Toast.makeText(getContext(), monitor, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        // A null or empty result counts as refused; otherwise every value must be true. For
        // example, read granted and write refused gives false, so the refusal is reported with the
        // scene id and type.
        boolean allGranted = false;
        if (result != null && !result.isEmpty()) {
            allGranted = true;
            for (boolean granted : result.values()) {
                allGranted = allGranted && granted;
            }
        }
        if (!allGranted) {
            viewModel.report("D1001-102", String.valueOf(sceneId), "0", sceneType);
        }
    }

    private void reportShown(DialogInterface i) {
        // Attached as the show listener in getDialog, so it runs when the dialog window is shown.
        viewModel.report("D1001-110", String.valueOf(sceneId), sceneType);
    }

    private Bitmap captureView(View view) {
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes Bitmap.createBitmap throw. The view is laid out at its own origin so it
        // draws at 0,0 on the canvas, then requestLayout lets the parent place it again.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        view.requestLayout();
        return bitmap;
    }

    private void shareToWeChat(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(getContext(), 0, bitmap);
    }

    private void shareToWeChatMoments(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(getContext(), 1, bitmap);
    }

    private void savePhoto(Bitmap bitmap) {
        // The save result arrives later through the live data observed in initViewModel, not as a
        // return value.
        viewModel.savePhotoShare(
                bitmap,
                generateFileName()
        );
    }

    private String generateFileName() {
        // When ApiClientFactory.enableLogging is set, the name is the current time in
        // milliseconds. Otherwise it is the part of the image URL after the last slash:
        // a/b/pic.png gives start 4 and pic.png. With no slash, start is 0 and the whole URL is
        // used.
        if (ApiClientFactory.enableLogging) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            int start = image.lastIndexOf('/') + 1;
            return image.substring(start, image.length());
        }
    }

    public interface ShareListener {

        void onSave(Bitmap bitmap);

        void onShare(Bitmap bitmap);
    }
}
