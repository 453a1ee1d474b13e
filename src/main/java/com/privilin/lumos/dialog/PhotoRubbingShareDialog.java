/*
 * Shows a full-screen, non-cancelable share dialog for a rubbing photo described by a serialized
 * PhotoShareExtra. The user can share a snapshot of shareView through WeChatShare, save it through
 * PhotoShareViewMode, or close the dialog. onCreateView reads the extra and creates the view
 * model. It then sizes the photo to fit a 200 by 260 dp box and copies that height to the two blur
 * layers. Finally it asks the view model for a QR code URL and starts the Glide loads. The sizing
 * step sets isLongImage, which loadImages reads to choose the photo's corners, and save stays
 * disabled until the photo loads.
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
import android.widget.RelativeLayout;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.business.WeChatShare;
import com.privilin.lumos.data.entities.photo.PhotoShareExtra;
import com.privilin.lumos.databinding.DialogRubbingShareBinding;
import com.privilin.lumos.server.ApiClientFactory;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import com.privilin.lumos.view.CornerTransform;

import java.util.Map;

public class PhotoRubbingShareDialog extends DialogFragment implements LifecycleObserver {
    private static final String TAG = PhotoRubbingShareDialog.class.getSimpleName();

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Argument key under which newInstance stores the extra and readExtra reads it back.
     */
    private static final String EXTRA_KEY = "key_extra";
    private final int cornerRadius = 12;
    /**
     * Bounds in dp for the photo view; onCreateView converts them to pixels.
     */
    private final int maxWidthDp = 200;
    private final int maxHeightDp = 260;

    private PhotoShareExtra extra;
    /**
     * Fixed scene type sent with the show and permission-denial reports.
     */
    private String photoSceneType = "2";

    private PhotoShareViewMode viewModel;
    private DialogRubbingShareBinding binding;
    private String imageUrl;
    private String code;
    private long sceneId;
    private String beforeUrl;
    private String formulaUrl;

    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Set in onCreateView when a tall photo is capped by maxHeightDp with more than 24 dp cut off;
     * loadImages then leaves the photo without rounded corners.
     */
    private boolean isLongImage = false;

    private void shareToSession(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(this.getContext(), 0, bitmap);
    }

    private void shareToTimeline(Bitmap bitmap) {
        WeChatShare.getInstance().shareImage(this.getContext(), 1, bitmap);
    }

    /**
     * Returns true only when write permission is held. Otherwise it launches the request for both
     * permissions and returns false, so the tapped action is dropped until the user taps again.
     */
    private boolean checkStoragePermission() {
        Context context = getContext();
        if (context == null) {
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
     * Needs isLongImage already decided, so it must run after the sizing code in onCreateView. The
     * same URL feeds both the background blurPhoto, always rounded on top, and the photo, rounded
     * on top unless it is a long image. An empty URL loads nothing and leaves save disabled.
     */
    private void loadImages(String image) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        Context context = binding.getRoot().getContext();
        int width = DisplayUtil.dpTopx(binding.photo.getContext(), 0);
        CornerTransform transform0 = new CornerTransform(context, width);
        transform0.setCorners(true, true, false, false);
        Glide.with(binding.blurPhoto.getContext()).load(image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(new RequestOptions().transform(transform0))
                .into(binding.blurPhoto);

        CornerTransform transform = new CornerTransform(context, width);
        if(isLongImage) {
            transform.setCorners(false, false, false, false);
        } else {
            transform.setCorners(true, true, false, false);
        }
        RequestOptions options = new RequestOptions().transform(transform);
        Glide.with(this).load(image)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    // Network-error toast; returning false keeps Glide's own failure handling.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    // Enables save and shows the mark icon only after the photo is ready;
                    // returning false still lets Glide display the drawable.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.markIcon.setVisibility(View.VISIBLE);
                        binding.save.setEnabled(true);
                        return false;
                    }
                })
                .into(binding.photo);

        // The source and formula thumbnails load on their own, with RoundedCorners and CenterCrop
        // set on their options, and do not affect the save button.
        Glide.with(binding.rubbingSource).load(beforeUrl)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(DisplayUtil.dpTopx(context, 2)))
                        .transform(new CenterCrop()))
                .into(binding.rubbingSource);

        Glide.with(binding.rubbingFormula).load(formulaUrl)
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(DisplayUtil.dpTopx(context, 2)))
                        .transform(new CenterCrop()))
                .into(binding.rubbingFormula);
    }

    /**
     * Draws the view into a bitmap of its current size, so it must be laid out first; a zero
     * dimension makes Bitmap.createBitmap throw. A new layout is requested after drawing so the
     * parent can reposition the view.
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
     * Fills the fields only when the argument is a PhotoShareExtra; the image URL and the scene id
     * come from its nested photoStream.
     */
    private void readExtra() {
        Bundle bundle = getArguments();
        Object object = bundle.getSerializable(EXTRA_KEY);
        if (object instanceof PhotoShareExtra) {
            extra = (PhotoShareExtra) object;
            imageUrl = extra.photoStream.imageData.originUrl;
            code = extra.code;
            sceneId = extra.photoStream.sceneId;
            beforeUrl = extra.beforeUrl;
            formulaUrl = extra.formulaUrl;
        }
    }

    /**
     * Epoch millis when ApiClientFactory.enableLogging is on; otherwise the text after the last
     * slash of imageUrl, so "a/b/c.png" gives "c.png".
     */
    private String getFileName() {
        String fileName;
        if (ApiClientFactory.enableLogging) {
            fileName = String.valueOf(System.currentTimeMillis());
        } else {
            int index = imageUrl.lastIndexOf('/');
            fileName = imageUrl.substring(index + 1, imageUrl.length());
        }
        return fileName;
    }

    public static PhotoRubbingShareDialog newInstance(PhotoShareExtra extra) {
        PhotoRubbingShareDialog dialog = new PhotoRubbingShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY, extra);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void setupViewModel() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance()).create(PhotoShareViewMode.class);
        // Both observers use the fragment lifecycle; the QR observer passes to loadQrCode each URL
        // the view model posts after getQrCodeUrl is called in onCreateView.
        viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);

        viewModel.getQrCodeUrlLiveData().observe(this, this::loadQrCode);
    }

    private void onDialogShow(DialogInterface dialogInterface) {
        viewModel.report("D1001-110", String.valueOf(sceneId), photoSceneType);
    }

    /**
     * Loads the URL into qrCode with no transform or listener, so a failure here leaves save
     * untouched.
     */
    private void loadQrCode(String qrCode) {
        Glide.with(binding.qrCode.getContext()).load(qrCode).into(binding.qrCode);
    }

    /**
     * Reports the result as "1" or "0", shows a toast, and dismisses in both cases.
     */
    private void onSaveResult(boolean result) {
        viewModel.report("F1001-214",
                String.valueOf(sceneId), "null", result ? "1" : "0");
        String message = result ? getString(R.string.photo_share_save_success) : getString(R.string.photo_share_save_fail);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Reports only after the permission check passes; the shared image is shareView as currently
     * drawn.
     */
    private void onShareSessionClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }
        viewModel.report("F1001-210");
        Bitmap bitmap = captureView(binding.shareView);
        shareToSession(bitmap);
    }

    private void onShareTimelineClick(View view) {
        if (!checkStoragePermission()) {
            return;
        }
        viewModel.report("F1001-211");
        Bitmap bitmap = captureView(binding.shareView);
        shareToTimeline(bitmap);
    }

    /**
     * Guards against saving before the photo loads, since only the Glide ready callback enables
     * save.
     */
    private void onSaveClick(View view) {
        if (!view.isEnabled()) {
            return;
        }
        if (!checkStoragePermission()) {
            return;
        }
        Bitmap bitmap = captureView(binding.shareView);
        saveBitmap(bitmap);
    }

    private void onCloseClick(View view) {
        viewModel.report("F1001-213");
        dismiss();
    }

    /**
     * Counts a null or empty map, or any false value, as denied; only then is a report sent, and a
     * grant does not replay the tapped action.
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
            viewModel.report("D1001-102", String.valueOf(sceneId), "0", photoSceneType);
        }
    }

    /**
     * Registered in onCreateView, before the fragment starts, as the Activity Result API requires.
     */
    private void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult);
    }

    private void saveBitmap(Bitmap bitmap) {
        viewModel.savePhotoShare(bitmap, getFileName());
    }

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
            dialog.setOnShowListener(this::onDialogShow);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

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
     * Order matters here. readExtra must run before anything uses code, extra or the URLs, and the
     * sizing must run before loadImages reads isLongImage.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        readExtra();
        setupViewModel();

        binding = DialogRubbingShareBinding.inflate(inflater, container, false);

        binding.codeText.setText(String.format(getString(R.string.share_qr_code), code));

        binding.save.setEnabled(false);
        binding.shareWx.setOnClickListener(this::onShareSessionClick);
        binding.shareWxTimeLine.setOnClickListener(this::onShareTimelineClick);
        binding.save.setOnClickListener(this::onSaveClick);
        binding.cancel.setOnClickListener(this::onCloseClick);

        Context context = getContext();
        int maxWidth = DisplayUtil.dpTopx(context, maxWidthDp);
        int maxHeight = DisplayUtil.dpTopx(context, maxHeightDp);
        HmLog.logI(TAG, "maxHeight: " + maxHeight);
        int imageWidth = extra.photoStream.imageWidth;
        int imageHeight = extra.photoStream.imageHeight;
        RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams)binding.photo.getLayoutParams();
        // Zero or negative stored sizes skip sizing and keep the layout's own params. Worked
        // example, with dpTopx giving 3 px per dp so the bounds are 600 by 780 px: a 1000x2000
        // portrait has scale 0.5 and a wanted height of 1200, over 780. The view therefore becomes
        // 390x780, and the 420 px overflow exceeds the 72 px delta, so it is a long image. A
        // 900x1000 photo wants 666 px, which fits, so only the height changes.
        if(imageWidth > 0 && imageHeight > 0) {
            // Portrait case: fit the width first, then cap at maxHeight and shrink the width to
            // keep the ratio.
            if(imageWidth < imageHeight) {
                float scale = (float) imageWidth / imageHeight;
                int height = (int) (maxWidth / scale);
                if(height > maxHeight) {
                    photoParams.width = (int) (maxHeight * scale);
                    photoParams.height = maxHeight;
                    int delta = DisplayUtil.dpTopx(context, 24);
                    isLongImage = Math.abs(height - maxHeight) > delta;
                } else {
                    photoParams.height = height;
                }
                binding.photo.setLayoutParams(photoParams);
            } else {
                float scale = (float) imageHeight / imageWidth;
                int height = (int)(maxWidth * scale);
                photoParams.height = height;
                binding.photo.setLayoutParams(photoParams);
            }
            HmLog.logI(TAG, "lp width: " + photoParams.width +", height: " + photoParams.height);
            binding.photo.requestLayout();
        }

        // The blurred background and its overlay copy the photo's height so the three layers line
        // up; when sizing was skipped they copy the layout's own height value.
        RelativeLayout.LayoutParams backgroundParams1 = (RelativeLayout.LayoutParams)binding.blurPhoto.getLayoutParams();
        backgroundParams1.height = photoParams.height;
        binding.blurPhoto.setLayoutParams(backgroundParams1);

        RelativeLayout.LayoutParams backgroundParams2 = (RelativeLayout.LayoutParams)binding.blurView.getLayoutParams();
        backgroundParams2.height = photoParams.height;
        binding.blurView.setLayoutParams(backgroundParams2);

        // Requests the QR code URL; the result arrives through the observer set in setupViewModel.
        viewModel.getQrCodeUrl();
        loadImages(imageUrl);

        registerPermissionLauncher();
        return binding.getRoot();
    }

    public class ShareLink {
        public String title;
        public String url;
    }
}
