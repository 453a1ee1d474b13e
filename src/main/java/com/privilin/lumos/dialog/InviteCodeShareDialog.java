/*
 * Shows a full-screen, non-cancelable dialog fragment with an invite code over a cover image
 * loaded by Glide, and lets the user share or save a snapshot of that card. newInstance packs the
 * image URL and code into arguments, and onCreateView reads them before it inflates and binds the
 * layout. Each share or save click first checks storage permission, then draws
 * binding.shareButtonContent into a bitmap and hands it to WeChatShare or to the
 * PhotoShareViewMode save call. The view model's save LiveData drives onSaveResult, which shows a
 * toast and closes the dialog. The view model also receives report codes when the dialog is shown,
 * shared from or closed.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.business.WeChatShare;
import com.privilin.lumos.databinding.DialogInviteCodeShareBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

public class InviteCodeShareDialog extends DialogFragment implements LifecycleObserver {
    private String imageUrl;//分享的图片Url
    private String inviteCode;//邀请码
    /**
     * Both permissions are requested together, but ensureStoragePermission checks only
     * WRITE_EXTERNAL_STORAGE to decide whether a click may proceed.
     */
    private final static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private DialogInviteCodeShareBinding binding;
    private PhotoShareViewMode viewModel;
    /**
     * Registered in onCreateView and launched by ensureStoragePermission when the write permission
     * is missing.
     */
    private ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * When this object is registered as a lifecycle observer, the ON_STOP event of that lifecycle
     * calls this and closes the dialog.
     */
    @Override
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    private static String getShareType() {
        return "yuanse_share";
    }

    @Nullable
    @Override
    public Dialog getDialog() {
        // Each call re-applies the show listener and turns off back-button and outside-touch
        // cancellation, so those gestures do not close the dialog.
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this::onDialogShown);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments and the view model must be ready before binding, because tvCode reads
        // inviteCode and the click handlers use viewModel.
        readArguments();//获取参数
        setupViewModel();//初始化viewmodel
        binding = DialogInviteCodeShareBinding.inflate(inflater, container, false);
        binding.vTips.setVisibility(View.GONE);
        binding.tvCode.setText(inviteCode);

        //绑定点击事件
        binding.shareWx.setOnClickListener(this::onFriendShareClick);
        binding.shareWxTimeLine.setOnClickListener(this::onTimelineShareClick);
        binding.save.setOnClickListener(this::onSaveClick);
        binding.cancel.setOnClickListener(this::onCloseClick);
        //加载图片
        loadImage(imageUrl);
        //注册存储权限回调
        registerPermissionLauncher();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background with MATCH_PARENT size lets the layout cover the whole
            // screen and draw its own backdrop instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    //保存图片
    private void savePhoto(Bitmap bitmap) {
        String photoShareType = getShareType();
        viewModel.savePhotoShare(bitmap, photoShareType);
    }

    //分享到好友
    private void shareToFriend(Bitmap bitmap) {
        // Type 0 is the value sent from the friend-share button; shareToTimeline sends 1 for the
        // same call.
        int type = 0;
        WeChatShare.getInstance().shareImage(getContext(), type, bitmap);
    }

    //分享到朋友圈
    private void shareToTimeline(Bitmap bitmap) {
        int type = 1;
        WeChatShare.getInstance().shareImage(getContext(), type, bitmap);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted; otherwise it starts the permission
     * request and returns false, so the caller drops this click and the user taps again after
     * granting.
     */
    private boolean ensureStoragePermission() {
        Context context = getContext();
        if (context == null) {
            // Falls back to the application context when the fragment is detached, so the
            // permission check still has a context.
            context = LumosApplication.a();
        }

        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(storagePermissions);
            return false;
        }
        return true;
    }

    private void loadImage(String url) {
        // An empty or null URL leaves the cover view without an image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DisplayUtil.dpTopx(binding.ivShareCover.getContext(), 12);
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
                        // Returning false lets Glide carry on with its default failure handling
                        // for the target after the toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(binding.ivShareCover);
    }

    /**
     * The view must already be measured, since Bitmap.createBitmap rejects a width or height of
     * zero.
     */
    private Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        // Laying the view out at the origin makes it draw into the bitmap from (0,0); the
        // requestLayout afterwards lets the parent put it back in its real position.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        view.requestLayout();
        return screenshot;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Keys match those written by newInstance, and absent keys become empty strings; the
        // dialog must be built through newInstance so that getArguments returns a bundle.
        imageUrl = bundle.getString("image", "");
        inviteCode = bundle.getString("code", "");
    }

    public static InviteCodeShareDialog newInstance(String image, String code) {
        InviteCodeShareDialog dialog = new InviteCodeShareDialog();
        Bundle bundle = new Bundle();
        // A String stored with putSerializable can be read back with getString in readArguments.
        bundle.putSerializable("image", image);
        bundle.putSerializable("code", code);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Formats tips_1 with tips_2 inserted and styles the first occurrence of that inserted text.
     * The size span turns the pixel dimension back into dp and is applied with dip=true; for
     * example, 24px at density 3.0 gives 8.
     */
    private Spannable buildTipsText() {
        String code = getString(R.string.invite_code_dialog_code_tips_2);
        String allText = String.format(getString(R.string.invite_code_dialog_code_tips_1), code);
        SpannableString spannableString = new SpannableString(allText);

        int index = allText.indexOf(code);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) (getResources().getDimension(R.dimen.font_size_8) / getResources().getDisplayMetrics().density), true);
        spannableString.setSpan(absoluteSizeSpan, index, index + code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white_transparent_70));
        spannableString.setSpan(foregroundColorSpan, index, index + code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void setupViewModel() {
        // create() builds a new view model on every call rather than fetching a retained one, and
        // the LiveData observer is tied to this fragment's lifecycle.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.a()).create(PhotoShareViewMode.class);
        viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        viewModel.report("F1001-205");
    }

    private void onFriendShareClick(View view) {
        if (!ensureStoragePermission()) {
            return;
        }
        viewModel.report("F1001-210");
        Bitmap bitmap = captureView(binding.shareButtonContent);
        shareToFriend(bitmap);
    }

    private void onTimelineShareClick(View view) {
        if (!ensureStoragePermission()) {
            return;
        }
        viewModel.report("F1001-211");
        Bitmap bitmap = captureView(binding.shareButtonContent);
        shareToTimeline(bitmap);
    }

    private void onSaveClick(View view) {
        // A disabled save button ignores clicks; unlike the share handlers, this path sends no
        // report code.
        if (!view.isEnabled()) {
            return;
        }

        if (!ensureStoragePermission()) {
            return;
        }

        Bitmap bitmap = captureView(binding.shareButtonContent);
        savePhoto(bitmap);
    }

    private void onCloseClick(View view) {
        viewModel.report("F1001-213");
        dismiss();
    }

    /**
     * Success and failure both show a toast and then close the dialog.
     */
    private void onSaveResult(boolean success) {
        int resId = R.string.photo_share_save_success;
        if (!success) {
            resId = R.string.photo_share_save_fail;
        }

        String tips = getString(resId);
        Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private void registerPermissionLauncher() {
        // The callback ignores the result, so a newly granted permission takes effect on the next
        // click.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {

        });
    }
}
