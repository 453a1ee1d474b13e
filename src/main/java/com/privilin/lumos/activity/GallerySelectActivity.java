/*
 * Lets the user pick up to a maximum number of gallery images from a four-column grid, or take a
 * new photo with the system camera. onCreate reads the limits, builds the grid and adapter,
 * observes the view model and registers the camera launcher. Every onStart checks storage
 * permission, then asks the view model to load images. onImagesLoaded wraps the results as
 * checkable items with five extra trailing items. Taps toggle items in selectedImages, keyed by
 * adapter position, and a shared LiveData tells every item whether the limit is reached. Confirm
 * resolves file paths and returns the images as "select_images".
 */
package com.privilin.lumos.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.adapter.GallerySelectAdapter;
import com.privilin.lumos.data.CheckableGalleryImage;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.databinding.LayoutGallerySelectorBinding;
import com.privilin.lumos.dialog.ExternalStoragePermissionDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.adapter.FeedbackWithReplyAdapter.GridSpacingItemDecoration;
import com.privilin.lumos.viewmode.GallerySelectViewMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GallerySelectActivity extends BaseActivity {

    private GallerySelectViewMode viewModel;

    private LayoutGallerySelectorBinding binding;

    private GallerySelectAdapter adapter;

    private static final String EXTRA_MIN = "min";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_FROM = "from";

    // 调用来源
    public static final int SOURCE_DEFAULT = 0;        // 默认来源
    public static final int SOURCE_CAMERA = 1;



    /**
     * REQUEST_CODE_STORAGE is matched in onRequestPermissionsResult to start the image load.
     */
    private static final int REQUEST_CODE_STORAGE = 0x01;
    private static final int REQUEST_CODE_CAMERA = 0x02;
    private static final int DEFAULT_MIN = 1;
    private static final int DEFAULT_MAX = 8;

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] CAMERA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA
    };

    /**
     * Keys are adapter positions as strings. HashMap keeps no order, so the returned list's order
     * is not the tap order. It is cleared on every reload because positions then change.
     */
    private final HashMap<String, CheckableGalleryImage> selectedImages = new HashMap<>();

    private int minCount = DEFAULT_MIN;
    private int maxCount = DEFAULT_MAX;
    private int fromSource = 0;

    /**
     * The MediaStore row created for the current capture. It is overwritten by each capture and
     * deleted when the capture fails.
     */
    private Uri cameraImageUri;
    private ActivityResultLauncher<Intent> cameraLauncher;

    /**
     * Carries the select state (1 = more allowed, 2 = limit reached); each real image item
     * observes it with this activity's lifecycle.
     */
    private final MutableLiveData<Integer> selectedCountLiveData = new MutableLiveData<>();

    private void readIntentExtras() {
        Intent data = getIntent();
        if (data == null) {
            return;
        }
        // Absent extras keep the defaults of 1 and 8.
        minCount = data.getIntExtra(EXTRA_MIN, DEFAULT_MIN);
        maxCount = data.getIntExtra(EXTRA_MAX, DEFAULT_MAX);
        fromSource = data.getIntExtra(EXTRA_FROM, SOURCE_DEFAULT);
    }

    public static Intent newIntent(Context context, int minCount, int maxCount) {
        Intent intent = new Intent(context, GallerySelectActivity.class);
        intent.putExtra(EXTRA_MIN, minCount);
        intent.putExtra(EXTRA_MAX, maxCount);
        // Callers that need a different source use newIntentWithSource.
        intent.putExtra(EXTRA_FROM, SOURCE_DEFAULT);      // 默认来源
        return intent;
    }

    public static Intent newIntentWithSource(Context context, int minCount, int maxCount, int source) {
        Intent intent = new Intent(context, GallerySelectActivity.class);
        intent.putExtra(EXTRA_MIN, minCount);
        intent.putExtra(EXTRA_MAX, maxCount);
        intent.putExtra(EXTRA_FROM, source);
        return intent;
    }

    private void submitSelection() {

        Collection<CheckableGalleryImage> collections = selectedImages.values();
        ArrayList<GalleryImage> selected = new ArrayList<>();
        for (CheckableGalleryImage collection : collections) {
            // Each GalleryImage is changed in place: its filePath is resolved by the view model
            // from the stored content URI string before it is returned.
            collection.file.filePath = viewModel.galleryImagePath(Uri.parse(collection.file.uri));
            selected.add(collection.file);
        }

        Intent data = new Intent();
        data.putExtra("select_images", selected);
        // With nothing selected this still returns RESULT_OK with an empty list.
        setResult(RESULT_OK, data);
        finish();
    }


    private void initView() {
        binding.actionBar.tvTitle.setText(R.string.gallery_select_title);
        binding.actionBar.vBack.setOnClickListener(this::onBackClicked);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Four columns with 2 dp spacing; the column count must match the GridLayoutManager above.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, DisplayUtil.dpTopx(mContext, 2), false);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.addOnScrollListener(scrollListener);

        // Starts without data; onImagesLoaded supplies the list later.
        adapter = new GallerySelectAdapter(mContext, null);
        adapter.setListener(new GallerySelectAdapter.GallerySelectListener() {
            @Override
            public void onImageChecked(int position, CheckableGalleryImage checkableGalleryImage) {
                // At the limit, unchecked items are ignored while checked ones can still be
                // cleared. Example with maxCount 8: tapping a ninth image does nothing, and
                // tapping one of the eight drops the count to 7.
                if (selectedImages.size() == maxCount && !checkableGalleryImage.check) {
                    return;
                }

                if (checkableGalleryImage.check) {
                    checkableGalleryImage.check = false;
                    selectedImages.remove(String.valueOf(position));
                } else {
                    checkableGalleryImage.check = true;
                    selectedImages.put(String.valueOf(position), checkableGalleryImage);
                }

                // The item is passed as payload so only that cell is rebound.
                adapter.notifyItemChanged(position, checkableGalleryImage);

                updateSelectionState();
                updateConfirmText();
            }

            @Override
            public void onImagePreview(int position, CheckableGalleryImage checkableGalleryImage) {


                // A preview tap toggles selection exactly as a checkbox tap does.
                if (selectedImages.size() == maxCount && !checkableGalleryImage.check) {
                    return;
                }

                if (checkableGalleryImage.check) {
                    checkableGalleryImage.check = false;
                    selectedImages.remove(String.valueOf(position));
                } else {
                    checkableGalleryImage.check = true;
                    selectedImages.put(String.valueOf(position), checkableGalleryImage);
                }

                adapter.notifyItemChanged(position, checkableGalleryImage);

                updateSelectionState();
                updateConfirmText();
            }

            @Override
            public void onCaptureClick() {
                // When camera permission is missing, this tap only issues the request. A later tap
                // with permission granted opens the camera.
                if (checkCameraPermission(GallerySelectActivity.this)) {
                    launchCamera(GallerySelectActivity.this);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        binding.selectOkButton.setOnClickListener(this::onConfirmClicked);
    }

    private void initViewModel() {
        viewModel = createViewMode(GallerySelectViewMode.class);
        // Results arrive through onImagesLoaded, bound to this activity's lifecycle.
        viewModel.getImagesLiveData().observe(this, this::onImagesLoaded);
    }


    private void updateSelectionState() {
        // 1：可继续选择，2：已达上限
        int selectState = 1;
        if (selectedImages.size() == maxCount) {
            selectState = 2;
        }
        // Acts only when the state changes, for example when the eighth of 8 is picked or one of 8
        // is cleared. It then notifies item observers and rebinds every cell so they all redraw
        // with the new mode.
        if (selectState != adapter.getSelectMode()) {
            selectedCountLiveData.setValue(selectState);
            adapter.setSelectMode(selectState);
            adapter.notifyItemRangeChanged(0, adapter.getData().size());
        }
    }

    private void updateConfirmText() {
        int size = selectedImages.size();
        if (size == 0) {
            binding.selectOkButton.setText(R.string.gallery_select_confirm);
        } else {
            // For example, with 3 selected the count string is formatted with 3.
            binding.selectOkButton.setText(String.format(getString(R.string.gallery_select_confirm_count), size));
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        submitSelection();
    }



    private void requestStorageAndLoad() {
        // Only WRITE_EXTERNAL_STORAGE is checked. Without it, an explanation dialog appears: a
        // link opens AgreementActivity, refusing finishes, and agreeing requests both storage
        // permissions.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ExternalStoragePermissionDialog dialog = new ExternalStoragePermissionDialog(mContext);
            dialog.setListener(new ExternalStoragePermissionDialog.AgreementListener() {
                @Override
                public void onLinkClicked(int linkIndex) {
                    startActivity(AgreementActivity.newIntent(mContext, linkIndex));
                }

                @Override
                public void onRefuse() {
                    finish();
                }

                @Override
                public void onAgree() {
                    ActivityCompat.requestPermissions(GallerySelectActivity.this, getStoragePermissions(), REQUEST_CODE_STORAGE);
                }
            });
            getLifecycle().addObserver(dialog);
            dialog.show();
        } else {
            // This also runs on every onStart, so returning from the camera reloads the grid and
            // clears the selection.
            showLoading();
            viewModel.galleryImagesUri();
        }
    }

    private void dismissLoading() {
        // Dismisses only the dialog most recently created by showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private List<CheckableGalleryImage> toCheckableImages(List<GalleryImage> images) {
        List<CheckableGalleryImage> cImages = new ArrayList<>();
        for (GalleryImage image : images) {
            CheckableGalleryImage cImage = new CheckableGalleryImage();
            cImage.file = image;
            cImages.add(cImage);
            // Each wrapper becomes an observer of the shared select state for as long as this
            // activity lives.
            selectedCountLiveData.observe(this, cImage);
        }
        {   // 列表末尾的附加项
            CheckableGalleryImage cImage1 = new CheckableGalleryImage();
            // Five extra items always follow the real images: the first has mode 3 and the other
            // four keep default fields. Example: 10 images give 15 items.
            cImage1.mode = 3;
            cImages.add(cImage1);

            CheckableGalleryImage cImage2 = new CheckableGalleryImage();
            cImages.add(cImage2);

            CheckableGalleryImage cImage3 = new CheckableGalleryImage();
            cImages.add(cImage3);

            CheckableGalleryImage cImage4 = new CheckableGalleryImage();
            cImages.add(cImage4);

            CheckableGalleryImage cImage5 = new CheckableGalleryImage();
            cImages.add(cImage5);
        }
        return cImages;
    }

    private void onImagesLoaded(List<GalleryImage> images) {
        dismissLoading();
        // A null or empty result shows a toast and leaves the current grid and selection as they
        // are.
        if (images == null || images.isEmpty()) {
            Toast.makeText(LumosApplication.getAppContext(), "无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.setData(toCheckableImages(images));
        selectedImages.clear();
        updateSelectionState();
        updateConfirmText();
        // Scrolls to the last real image; with 10 images that is position 9, and the five extra
        // items follow it.
        binding.recyclerView.scrollToPosition(images.size() - 1);
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog(mContext);
        // The dialog observes the lifecycle before being shown.
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    private LoadingDialog loadingDialog;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Does nothing once the activity is finishing or destroyed, so Glide is not touched
            // for a closing screen.
            if (isDestroyed() || isFinishing()) {
                return;
            }

            // Image loads are paused while the grid is dragged or flinging and resumed when it
            // settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(mContext).resumeRequests();
            } else {
                Glide.with(mContext).pauseRequests();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutGallerySelectorBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        readIntentExtras();
        initView();
        initViewModel();
        // registerForActivityResult must be called before the activity reaches STARTED, so it
        // belongs in onCreate.
        registerCameraLauncher();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not just the first time, so permission and
        // loading are rechecked each time.
        requestStorageAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // Binding is null if onCreate never completed.
            binding.recyclerView.removeOnScrollListener(scrollListener);
        }
    }


    /**
     * Static wrappers used from the adapter's anonymous listener.
     */
    public static boolean checkCameraPermission(GallerySelectActivity activity) {
        return activity.requestCameraPermission();
    }


    public static void launchCamera(GallerySelectActivity activity) {
        activity.startCameraCapture();
    }

    /**
     * Returns true only when permission is already granted; otherwise it requests permission and
     * returns false.
     */
    private boolean requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
            return false;
        }
        return true;
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }


    /**
     * 注册相机启动器
     */
    private void registerCameraLauncher() {
        cameraLauncher = registerForActivityResult(
                new CameraCaptureContract(),
                this::onCameraResult
        );
    }

    /**
     * 拍照结果回调
     */
    private void onCameraResult(Boolean success) {
        // On failure or cancel, the row inserted in startCameraCapture is deleted, and the log
        // records whether exactly one row went. On success nothing happens here; the new photo
        // appears when onStart reloads the gallery.
        if (!success) {
            // 拍照失败处理
            if (cameraImageUri != null) {
                ContentResolver resolver = mContext.getContentResolver();
                int deleteRow = resolver.delete(cameraImageUri, null, null);
                HmLog.logI("upload", "delete result: " + (deleteRow == 1));
            }
        }
    }

    /**
     * 启动相机拍照
     */
    private void startCameraCapture() {
        // The name comes from the current millisecond count, for example 12345.png.
        String fileName = System.currentTimeMillis() + ".png";
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        String relativePath = "";
        String key = "";
        // From API 29 the row gets a relative DCIM folder; older versions need the absolute file
        // path in the DATA column instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            key = MediaStore.MediaColumns.RELATIVE_PATH;
            relativePath = Environment.DIRECTORY_DCIM;
        } else {
            key = MediaStore.MediaColumns.DATA;
            relativePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + File.separator + fileName;
        }
        values.put(key, relativePath);
        // The insert reserves the target row; the camera writes into that URI through
        // EXTRA_OUTPUT.
        cameraImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        try {
            cameraLauncher.launch(intent);
        } catch (ActivityNotFoundException anfe) {
            // 处理相机不可用的情况
            Toast.makeText(LumosApplication.getAppContext(), R.string.open_system_camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE) {
            // Only the first grant result, for READ_EXTERNAL_STORAGE, is checked. On denial
            // nothing loads and the grid stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLoading();
                viewModel.galleryImagesUri();
            }
        }
    }

    /**
     * 相机拍照
     */
    public static class CameraCaptureContract extends ActivityResultContract<Intent, Boolean> {

        /**
         * The fully prepared capture intent is passed through unchanged.
         */
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            HmLog.logI("upload", "resultCode: "+ resultCode);
            // The returned intent is ignored because the photo is already written to the
            // EXTRA_OUTPUT URI; only RESULT_OK counts as success.
            return resultCode == Activity.RESULT_OK ? true : false;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
     // Only a portrait configuration reaches the base class. A landscape one has its orientation
     // field rewritten to portrait in place and is not forwarded, and an undefined orientation
     // matches neither branch.
     int orientation = newConfig.orientation;
     if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
         newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
         newConfig.setTo(newConfig);
     } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
         super.onConfigurationChanged(newConfig);
     }
    }
}
