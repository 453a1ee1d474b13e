/*
 * Hosts a page inside the layout binding and answers its file-chooser requests with gallery picks
 * or camera captures. chooseFile maps a mimeType to one of four paths. Each path checks
 * permissions first and, if they are missing, shows an explanation dialog before requesting them.
 * The permission result either retries chooseFile with the stored mimeType or answers null. Every
 * outcome ends in deliverFileResult, which answers fileChooserCallback and then clears it. The
 * mimeType, pendingUri and fileChooserCallback fields carry one request across these asynchronous
 * steps, and all launchers are registered in onCreate. On resume, a token check leads to loadUrl
 * once the first load is over.
 */
package com.privilin.lumos.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.data.entities.lab.RemakeAiLab;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.databinding.FragAiLabCrossWalkBinding;
import com.privilin.lumos.dialog.CameraPermissionDialog;
import com.privilin.lumos.dialog.ExternalStoragePermissionDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.jsbridge.CallBackFunction;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.AiLabViewMode;

import app.config.RuntimeFlags;

import java.util.Map;

public class AiLabCrossWalkFragment extends BaseFragment implements NetConnectListener{

    private static final String TAG = AiLabCrossWalkFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the RemakeAiLab and initData reads it back.
     */
    private static final String EXTRA_KEY = "key_extra";
    private static final String IMAGE_MIME_PREFIX = "image/";
    private static final String VIDEO_MIME_PREFIX = "video/";
    /**
     * Pseudo mime types that chooseFile routes to camera capture rather than to the gallery; they
     * do not start with "image/" or "video/", so the earlier prefix checks never catch them.
     */
    private static final String TAKE_PICTURE_TYPE = "takePicture/*";
    private static final String TAKE_VIDEO_TYPE = "takeVideo/*";
    private static final int LOAD_TIMEOUT_MS = 20 * 1000;
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Requested together and checked together by hasCameraPermissions, so a capture needs both
     * CAMERA and WRITE_EXTERNAL_STORAGE to be granted.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private FragAiLabCrossWalkBinding binding;
    private AiLabViewMode viewModel;
    private RemakeAiLab remakeLab;

    private LoadingDialog loadingDialog;
    /**
     * Static, so it is shared by every instance of this fragment; cancelTimeout removes only this
     * instance's timeoutRunnable from it.
     */
    private static Handler MAIN_HANDLER= new Handler(Looper.getMainLooper());

    private ActivityResultLauncher<Uri> takePictureLauncher;
    private ActivityResultLauncher<Uri> takeVideoLauncher;
    private ActivityResultLauncher<String[]> cameraPermissionLauncher;
    private ActivityResultLauncher<String[]> storagePermissionLauncher;
    private ActivityResultLauncher<Intent> pickLauncher;
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Output Uri handed to the camera app; it is held here because the capture contracts report
     * only success, so the result callbacks read the Uri back from this field.
     */
    private Uri pendingUri;
    /**
     * Last requested mimeType, kept so a permission grant can rerun chooseFile with the same
     * request.
     */
    private String mimeType;

    private final String url = "http://203.0.113.30:8080/#/home";

    private int reloadCount = 0;

    /**
     * Cleared only in onViewCreated when a RemakeAiLab was supplied; until then onResume skips the
     * token check.
     */
    private boolean firstLoad = true;
    private boolean loadFailed = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        setupWebSettings();
        setupWebViewClient();
        setupJsBridge();
    }

    private void initViewModel() {
        viewModel = createViewModel(AiLabViewMode.class);
        viewModel.getCheckTokenLiveData().observe(this, this::onTokenChecked);
    }

    /**
     * Without arguments remakeLab keeps its default null; an argument of any other type also
     * yields null, which later makes navigateToHome treat the fragment as embedded in
     * MainActivity.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Object object = bundle.getSerializable(EXTRA_KEY);
            if (object instanceof RemakeAiLab) {
                this.remakeLab = (RemakeAiLab) object;
            } else {
                this.remakeLab = null;
            }
        }
    }

    /**
     * RemakeAiLab travels as a Serializable argument, so the fragment can read it back after being
     * recreated from its arguments.
     */
    public static AiLabCrossWalkFragment newInstance(@NonNull RemakeAiLab remakeLab) {
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_KEY, remakeLab);
        AiLabCrossWalkFragment fragment = new AiLabCrossWalkFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The launchers must be registered here, before the fragment is started, because
        // registerForActivityResult may not be called once the lifecycle has reached STARTED.
        super.onCreate(savedInstanceState);
        initData();
        initViewModel();
        registerPickLauncher();
        registerTakePictureLauncher();
        registerTakeVideoLauncher();
        registerCameraPermissionLauncher();
        registerStoragePermissionLauncher();
        this.viewModel.report("H1002-107");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragAiLabCrossWalkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
        // Only the RemakeAiLab case clears firstLoad, so the token check in onResume runs only for
        // fragments created through newInstance.
        if (firstLoad && remakeLab != null) {
            firstLoad = false;
        }
    }

    @Override
    public void onNetConnect() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkToken posts to the token LiveData observed in initViewModel, which routes the value
        // through onTokenChecked into loadUrl.
        if (!firstLoad) {
            viewModel.checkToken();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupWebSettings() {
    }

    private void setupWebViewClient() {
    }

    private void setupJsBridge() {
    }

    private void registerJsHandler(CallBackFunction function) {
    }

    private void cancelTimeout() {
        MAIN_HANDLER.removeCallbacks(timeoutRunnable);
    }

    @SuppressLint("LongLogTag")
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            HmLog.logI(TAG,"load url timeout and reload");
        }
    };

    /**
     * Sets the collection reload flag, then leaves by one of three routes. With no remakeLab, the
     * fragment sits inside MainActivity and switches to menu 4. When it sits in another activity,
     * it returns RESULT_OK with key_jump 2 and finishes, and AiLabNativeFragment.onJumpResult
     * turns any non-zero key_jump into the same menu switch. If it is detached, it starts
     * MainActivity on menu 4.
     */
    private void navigateToHome() {
        RuntimeFlags.reloadMeCollectionOnShow = true;
        if (remakeLab == null) {
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).selectMenuExternal(4);
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("key_jump", 2);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                MainActivity.startWithMenu(mContext, 4);
            }
        }
    }

    private void changeNavigationState(boolean show) {
        HmLog.logI(TAG,"changeNavigationState");
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMenusVisible(show);
        }
    }

    /**
     * The dialog is created and added as a lifecycle observer only once, then reused on later
     * calls.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void registerCameraPermissionLauncher() {
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onCameraPermissionResult);
    }

    /**
     * Counts as granted only when the map is non-empty and every value is true, so an empty result
     * counts as a denial. Only a full grant retries chooseFile with the stored mimeType; otherwise
     * fileChooserCallback is answered with null.
     */
    private void onCameraPermissionResult(Map<String, Boolean> map) {
        boolean allGranted = map != null && !map.isEmpty();
        if (allGranted) {
            for (boolean granted : map.values()) {
                if (!granted) {
                    allGranted = false;
                    break;
                }
            }
        }

        if (allGranted) {
            chooseFile(this.mimeType);
        } else {
            pendingUri = null;
            deliverFileResult(pendingUri);
        }
    }

    private void registerStoragePermissionLauncher() {
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onStoragePermissionResult);
    }

    /**
     * Uses the same all-granted rule as the camera handler. On a grant, chooseFile reruns, and for
     * an image or video mimeType it now passes the storage check and launches the picker.
     */
    private void onStoragePermissionResult(Map<String, Boolean> map) {
        boolean allGranted = map != null && !map.isEmpty();
        if (allGranted) {
            for (boolean granted : map.values()) {
                if (!granted) {
                    allGranted = false;
                    break;
                }
            }
        }

        if (allGranted) {
            chooseFile(this.mimeType);
        } else {
            pendingUri = null;
            deliverFileResult(pendingUri);
        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, even though STORAGE_PERMISSIONS also requests
     * READ_EXTERNAL_STORAGE.
     */
    private boolean hasStoragePermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void showStoragePermissionDialog() {
        ExternalStoragePermissionDialog externalStoragePermissionDialog = new ExternalStoragePermissionDialog(mContext);
        externalStoragePermissionDialog.setListener(new ExternalStoragePermissionDialog.AgreementListener() {
            @Override
            public void onLinkClicked(int type) {
                startActivity(AgreementActivity.createIntent(mContext, type));
            }

            // A refusal must still answer the chooser callback, or the pending request would stay
            // open; deliverFileResult(null) closes it.
            @Override
            public void onRefuse() {
                pendingUri = null;
                deliverFileResult(pendingUri);
            }

            @Override
            public void onAgree() {
                storagePermissionLauncher.launch(STORAGE_PERMISSIONS);
            }
        });
        getLifecycle().addObserver(externalStoragePermissionDialog);
        externalStoragePermissionDialog.show();
    }

    private boolean hasCameraPermissions(Context context) {
        boolean hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return hasCameraPermission && hasStoragePermission;
    }

    /**
     * Without permission this only shows the dialog; agreeing there requests STORAGE_PERMISSIONS,
     * and onStoragePermissionResult reruns chooseFile.
     */
    private void pickImage() {
        if (!hasStoragePermission(mContext)) {
            showStoragePermissionDialog();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickLauncher.launch(intent);
        }
    }

    private void chooseFile(String mimeType) {
        this.mimeType = mimeType;
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = IMAGE_MIME_PREFIX;
        }
        if (mimeType.startsWith(IMAGE_MIME_PREFIX)) {
            pickImage();
        } else if (mimeType.startsWith(VIDEO_MIME_PREFIX)) {
            pickVideo();
        } else if (mimeType.startsWith(TAKE_PICTURE_TYPE)) {
            takePicture();
        } else if (mimeType.startsWith(TAKE_VIDEO_TYPE)) {
            takeVideo();
        } else {
            deliverFileResult(null);
        }
    }

    private void launchVipBuy() {
        getPayLauncher(s -> onPayResult(s)).launch(VipBuyActivity.getStartIntent(mContext));
    }

    private void launchLogin() {
        getLoginLauncher(s -> onLoginResult(s)).launch(LoginActivity.createIntent(mContext));
    }

    private void loadUrl(String token) {
    }

    /**
     * State 0 counts as success; the page is then reloaded with the token now held by the view
     * model.
     */
    private void onLoginResult(LoginResult result) {
        boolean success = result.state == 0;
        if (success) {
            loadUrl(viewModel.getToken());
        }
    }

    /**
     * Only a result of exactly 1 counts as a successful payment.
     */
    private void onPayResult(Integer result) {
        handlePayState(result == 1);
    }

    private void handlePayState(boolean success) {
    }

    private void onTokenChecked(String token) {
        loadUrl(token);
    }

    private void setupCameraPermissionLauncher() {

    }

    private void showCameraPermissionDialog() {
        CameraPermissionDialog dialog = new CameraPermissionDialog(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setListener(new CameraPermissionDialog.PermissionDialogListener() {
            @Override
            public void onCancel() {
                pendingUri = null;
                deliverFileResult(pendingUri);
            }

            // The system permission dialog follows this confirmation, and onCameraPermissionResult
            // handles its answer.
            @Override
            public void onConfirm() {
                cameraPermissionLauncher.launch(CAMERA_PERMISSIONS);
            }
        });
        dialog.show();
    }

    private void takePicture() {
        if (hasCameraPermissions(mContext)) {
            Uri uri = viewModel.getTakePictureUri(mContext);
            // pendingUri is set before launch so onTakePictureResult can return it; without this,
            // a successful capture would yield the previous Uri or null.
            pendingUri = uri;
            takePictureLauncher.launch(uri);
        } else {
            showCameraPermissionDialog();
        }
    }

    private void takeVideo() {
        if (hasCameraPermissions(mContext)) {
            Uri uri = viewModel.getTakeVideoUri(mContext);
            pendingUri = uri;
            takeVideoLauncher.launch(uri);
        } else {
            showCameraPermissionDialog();
        }
    }

    private void registerTakePictureLauncher() {
        takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onTakePictureResult);
    }

    private void onTakePictureResult(Boolean result) {
        Uri uri = result ? pendingUri : null;
        deliverFileResult(uri);
    }

    /**
     * Sends a one-element array for a Uri and null for a cancellation or failure, then drops the
     * callback so a later result cannot answer the same request twice. When no callback is
     * pending, the call does nothing.
     */
    private void deliverFileResult(Uri uri) {
        if (fileChooserCallback == null) {
            return;
        }
        if (uri != null) {
            fileChooserCallback.onReceiveValue(new Uri[] { uri });
        } else {
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = null;
    }

    private void registerTakeVideoLauncher() {
        takeVideoLauncher = registerForActivityResult(new VideoCaptureContract(), this::onTakeVideoResult);
    }

    /**
     * A false result discards pendingUri, so a cancelled recording answers null rather than an
     * empty file Uri.
     */
    private void onTakeVideoResult(Boolean aBoolean) {
        Uri uri = aBoolean ? pendingUri : null;
        deliverFileResult(uri);
    }

    public boolean handleKeyDown(int i, KeyEvent event) {
        return false;
    }

    private void pickVideo() {
        if (!hasStoragePermission(mContext)) {
            showStoragePermissionDialog();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            pickLauncher.launch(intent);
        }
    }

    private void registerPickLauncher() {
        // The picked content Uri, or null on cancel, goes straight to deliverFileResult.
        pickLauncher = registerForActivityResult(new PickMediaContract(), this::deliverFileResult);
    }

    /**
     * Passes the caller's Intent through unchanged. The result is the returned data Uri, and it is
     * null unless the activity returned RESULT_OK with an Intent.
     */
    public static class PickMediaContract extends ActivityResultContract<Intent, Uri>{

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }
    }

    /**
     * Asks the camera app to record into the given Uri through EXTRA_OUTPUT; success is judged
     * only by RESULT_OK, and the file location comes from pendingUri.
     */
    public static class VideoCaptureContract extends ActivityResultContract<Uri, Boolean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Uri uri) {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == Activity.RESULT_OK;
        }
    }

}
