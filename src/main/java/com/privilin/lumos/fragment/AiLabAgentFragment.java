/*
 * Shows an AI lab screen, hosted either in the main activity or in its own activity, and turns
 * file-chooser requests into gallery picks or camera captures. handleAcceptType maps an accept
 * type to one of four open methods. Each of them checks permissions first. When a permission is
 * missing, an explanation dialog appears, and its confirm button requests the permissions; a full
 * grant replays the stored acceptType through handleAcceptType. Every pick or capture result ends
 * in deliverFileChooserResult, which answers the pending callback once and clears it. Once the
 * first load has happened, onResume asks the view model to check the token, and the result goes to
 * loadWithToken.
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.data.entities.lab.RemakeAiLab;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.databinding.FragAiLabAgentBinding;
import com.privilin.lumos.dialog.CameraPermissionDialog;
import com.privilin.lumos.dialog.ExternalStoragePermissionDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.jsbridge.CallBackFunction;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.AiLabViewMode;
import com.tencent.smtt.sdk.ValueCallback;

import app.config.RuntimeFlags;

import java.io.Serializable;
import java.util.Map;

/**
 * Implements NetConnectListener so that a regained connection runs loadData again.
 */
public class AiLabAgentFragment
        extends BaseFragment
        implements NetConnectListener {

    /**
     * Opens the system video recorder with the given Uri as its output. The result only says
     * whether the recorder returned RESULT_OK, so the caller must keep the Uri itself.
     */
    public static class VideoCaptureContract extends androidx.activity.result.contract.ActivityResultContract<Uri, Boolean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Uri uri) {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == Activity.RESULT_OK;
        }
    }

    /**
     * Passes the caller's prepared Intent through unchanged and returns the picked item's data
     * Uri. A cancel or a missing result Intent gives null, which deliverFileChooserResult handles
     * like an empty pick.
     */
    public static class PickUriContract
            extends ActivityResultContract<Intent, Uri> {

        @Override
        public Uri parseResult(int i, @Nullable Intent intent) {
            if (i != Activity.RESULT_OK || intent == null) {
                return null;
            }

            return intent.getData();
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }
    }

    private static final String TAG = AiLabAgentFragment.class.getSimpleName();

    private static final String KEY_EXTRA = "key_extra";

    /**
     * handleAcceptType matches these with startsWith, so "image/png" matches MIME_IMAGE.
     */
    private static final String MIME_IMAGE = "image/";
    private static final String MIME_VIDEO = "video/";
    private static final String TAKE_PICTURE_TYPE = "takePicture/*";
    private static final String TAKE_VIDEO_TYPE = "takeVideo/*";

    /**
     * Requested together after the camera dialog is confirmed. hasCameraPermissions checks the
     * same two, so both must be granted before a capture starts.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The request asks for read and write, but hasStoragePermission checks only write.
     * onStoragePermissionResult still requires every returned entry to be granted.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int RETRY_LIMIT = 5;
    private static final int TIMEOUT_MS = 20000;

    private final String url = "http://203.0.113.30:8080/#/home";
    private int retryCount = 0;

    private FragAiLabAgentBinding binding;

    /**
     * Set from the arguments in initData. navigateBack treats null as the case where MainActivity
     * is the host.
     */
    private RemakeAiLab lab;
    /**
     * Cleared in onViewCreated only when lab is non-null. While it stays true, onResume skips the
     * token check, so without a lab the token is not rechecked on resume.
     */
    private boolean firstLoad = true;
    private boolean loadTimedOut = false;

    private AiLabViewMode viewModel;

    /**
     * Pending answer for the page's file chooser. deliverFileChooserResult calls it at most once
     * and then nulls it, so a later result finds nothing to answer.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    private ActivityResultLauncher<Intent> pickMediaLauncher;
    private ActivityResultLauncher<Uri> takePictureLauncher;
    private ActivityResultLauncher<Uri> captureVideoLauncher;
    private ActivityResultLauncher<String[]> cameraPermissionLauncher;
    private ActivityResultLauncher<String[]> storagePermissionLauncher;

    /**
     * Output target handed to the camera. The capture contracts return only a Boolean, so the
     * result handlers read the Uri back from here.
     */
    private Uri pendingUri;
    /**
     * Kept so that a permission grant can replay the same request.
     */
    private String acceptType;

    private LoadingDialog loadingDialog;

    /**
     * Static, so every instance shares this one main-thread handler. cancelTimeout removes only
     * this instance's timeoutTask from it.
     */
    private static Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            HmLog.logI(TAG, "load url timeout and reload");
        }
    };

    public AiLabAgentFragment() {
    }

    /**
     * Stores the lab as a Serializable argument so it survives fragment recreation; initData reads
     * it back in onCreate.
     */
    public static AiLabAgentFragment newInstance(@NonNull RemakeAiLab lab) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EXTRA, lab);

        AiLabAgentFragment fragment = new AiLabAgentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void initWebSettings() {
    }

    private void initWebViewClient() {
    }

    private void initJsBridge() {
    }

    private void onJsCallback(CallBackFunction function) {
    }

    /**
     * Sets the reload flag first so it applies on every path. Without a lab, it switches
     * MainActivity to menu index 4. With a lab, it finishes the host with RESULT_OK and key_jump
     * 2, or, when there is no activity, starts MainActivity on menu 4.
     */
    private void navigateBack() {
        RuntimeFlags.reloadMeCollectionOnShow = true;

        if (lab == null) {
            FragmentActivity activity = getActivity();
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

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        initWebSettings();
        initWebViewClient();
        initJsBridge();
    }

    /**
     * Must run before anything touches viewModel: onCreate calls report right after it, and
     * onResume relies on it for checkToken.
     */
    private void observeViewModel() {
        viewModel = createViewModel(AiLabViewMode.class);
        viewModel.getCheckTokenLiveData().observe(this, this::onCheckTokenResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化Data
        initData();

        observeViewModel();

        // registerForActivityResult throws once the fragment has moved past the created state, so
        // all five launchers are registered here rather than on demand.
        registerPickLauncher();
        registerTakePictureLauncher();
        registerCaptureVideoLauncher();
        registerCameraPermissionLauncher();
        registerStoragePermissionLauncher();

        viewModel.report("H1002-107");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragAiLabAgentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
        loadData();

        // Only a fragment with a lab leaves first-load mode, which enables the token check in
        // later onResume calls.
        if (firstLoad && lab != null) {
            firstLoad = false;
        }
    }

    public boolean onKeyDown(int keycode, KeyEvent event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped on the first resume; later resumes refresh the token, and onCheckTokenResult
        // reloads with it.
        if (!firstLoad) {
            viewModel.checkToken();
        }
    }

    @Override
    public void onNetConnect() {
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void onLoginResult(LoginResult data) {
        // A state of 0 counts as a successful login, and the page is then loaded with the view
        // model's current token. Any other state leaves the page as it is.
        boolean flag = data.state == 0;

        if (flag) {
            loadWithToken(viewModel.getToken());
        }
    }

    private void launchLogin() {
        getLoginLauncher(this::onLoginResult).launch(LoginActivity.createIntent(mContext));
    }

    private void launchVip() {
        getPayLauncher(this::onPayResult).launch(VipBuyActivity.getStartIntent(mContext));
    }

    private void onPayResult(Integer data) {
        // Only code 1 counts as a completed purchase; every other code reports that the user is
        // not VIP.
        if (data == 1) {
            onVipState(true);
        } else {
            onVipState(false);
        }
    }

    private void onVipState(boolean isVip) {
    }

    private void onCameraPermissionResult(Map<String, Boolean> map) {
        // Granted only when the map is non-empty and every value is true, so an empty map counts
        // as a refusal. On a refusal nothing is delivered, and fileChooserCallback stays pending.
        boolean granted = map != null && !map.isEmpty();
        if (granted) {
            for (boolean e: map.values()) {
                if (!e) {
                    granted = false;
                    break;
                }
            }
        }

        if (granted) {
            handleAcceptType(acceptType);
        }
    }

    private void onStoragePermissionResult(Map<String, Boolean> map) {
        // Same all-granted rule as the camera result; a grant replays the stored acceptType.
        boolean granted = map != null && !map.isEmpty();
        if (granted) {
            for (boolean e: map.values()) {
                if (!e) {
                    granted = false;
                    break;
                }
            }
        }

        if (granted) {
            handleAcceptType(acceptType);
        }
    }

    private void onTakePictureResult(Boolean res) {
        Uri uri = null;
        // On success the stored pendingUri is returned. A false result delivers null, so the
        // chooser is answered instead of left waiting.
        if (res) {
            uri = pendingUri;
        }

        deliverFileChooserResult(uri);
    }

    private void onVideoCaptureResult(Boolean res) {
        Uri uri = null;
        // Same rule as the picture result: the video contract reports only success, so the Uri
        // comes from pendingUri.
        if (res) {
            uri = pendingUri;
        }

        deliverFileChooserResult(uri);
    }

    private void deliverFileChooserResult(Uri uri) {
        // With no pending callback the result is dropped. This covers a second delivery after the
        // callback has already been answered.
        if (fileChooserCallback == null) {
            return;
        }

        if (uri != null) {
            fileChooserCallback.onReceiveValue(new Uri[]{uri});
        } else {
            // A null uri is passed on as null, not as an empty array.
            fileChooserCallback.onReceiveValue(null);
        }

        fileChooserCallback = null;
    }

    private void onCheckTokenResult(String pushToken) {
        loadWithToken(pushToken);
    }

    private void openImagePicker() {
        // Without write permission, the method shows the storage dialog and returns. If the user
        // agrees, the permission result re-enters through handleAcceptType.
        if (!hasStoragePermission(mContext)) {
            showStoragePermissionDialog();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickMediaLauncher.launch(intent);
    }

    private void handleAcceptType(String type) {
        // The raw type is stored before the default is applied, so an empty type is replayed as
        // empty and again defaults to image.
        acceptType = type;

        if (TextUtils.isEmpty(type)) {
            type = MIME_IMAGE;
        }

        if (type.startsWith(MIME_IMAGE)) {
            openImagePicker();
        } else if (type.startsWith(MIME_VIDEO)) {
            openVideoPicker();
        } else if (type.startsWith(TAKE_PICTURE_TYPE)) {
            openTakePicture();
        } else if (type.startsWith(TAKE_VIDEO_TYPE)) {
            openTakeVideo();
        }
    }

    private void openTakePicture() {
        if (!hasCameraPermissions(mContext)) {
            showCameraPermissionDialog();
            return;
        }

        // pendingUri must be set before launching, because TakePicture writes to it and returns
        // only a Boolean.
        pendingUri = viewModel.getTakePictureUri(mContext);
        takePictureLauncher.launch(pendingUri);
    }

    private void openTakeVideo() {
        if (!hasCameraPermissions(mContext)) {
            showCameraPermissionDialog();
            return;
        }

        // As with pictures, the target Uri is kept for onVideoCaptureResult because
        // VideoCaptureContract returns only success.
        pendingUri = viewModel.getTakeVideoUri(mContext);
        captureVideoLauncher.launch(pendingUri);
    }

    private void openVideoPicker() {
        if (!hasStoragePermission(mContext)) {
            showStoragePermissionDialog();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        pickMediaLauncher.launch(intent);
    }

    private void registerCameraPermissionLauncher() {
        cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::onCameraPermissionResult);
    }

    private void registerPickLauncher() {
        // The image and video pickers share this launcher, and the picked Uri goes straight to
        // deliverFileChooserResult.
        pickMediaLauncher = registerForActivityResult(
                new PickUriContract(),
                this::deliverFileChooserResult);
    }

    private void registerStoragePermissionLauncher() {
        storagePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onStoragePermissionResult);
    }

    private void registerTakePictureLauncher() {
        takePictureLauncher = registerForActivityResult(
                    new ActivityResultContracts.TakePicture(),
                this::onTakePictureResult);
    }

    private void registerCaptureVideoLauncher() {
        captureVideoLauncher= registerForActivityResult(
                new VideoCaptureContract(),
                this::onVideoCaptureResult);
    }

    private void showCameraPermissionDialog() {
        CameraPermissionDialog dlg = new CameraPermissionDialog(mContext);
        // The dialog is registered as an observer of the fragment's lifecycle. Cancel clears
        // pendingUri and answers the chooser with null; confirm requests both camera permissions.
        getLifecycle().addObserver(dlg);
        dlg.setListener(new CameraPermissionDialog.PermissionDialogListener() {
            @Override
            public void onConfirm() {
                cameraPermissionLauncher.launch(CAMERA_PERMISSIONS);
            }

            @Override
            public void onCancel() {
                pendingUri = null;

                deliverFileChooserResult(null);
            }
        });
        dlg.show();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Missing arguments leave lab unchanged; an extra of any other type sets it to null.
        if (bundle != null) {
            Serializable extra = bundle.getSerializable(KEY_EXTRA);
            if (extra instanceof RemakeAiLab) {
                lab = (RemakeAiLab)extra;
            } else {
                lab = null;
            }
        }
    }

    private void loadData() {
    }

    private void reloadPage() {
    }

    private void loadWithToken(String pushToken) {
    }

    private boolean hasCameraPermissions(Context context) {
        int ret = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        boolean flag1 = ret == PackageManager.PERMISSION_GRANTED;

        ret = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean flag2 = ret == PackageManager.PERMISSION_GRANTED;

        // Returns false if either CAMERA or WRITE_EXTERNAL_STORAGE is missing.
        if (!flag1 || !flag2) {
            return false;
        }

        return true;
    }

    private boolean hasStoragePermission(Context context) {
        int ret = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean flag = ret == PackageManager.PERMISSION_GRANTED;

        if (!flag) {
            return false;
        }

        return true;
    }

    private void showStoragePermissionDialog() {
        ExternalStoragePermissionDialog dlg = new ExternalStoragePermissionDialog(mContext);
        dlg.setListener(new ExternalStoragePermissionDialog.AgreementListener() {
            @Override
            public void onLinkClicked(int linkIndex) {
                startActivity(AgreementActivity.createIntent(mContext, linkIndex));
            }

            @Override
            public void onRefuse() {
                // A refusal drops the capture target and answers the chooser with null.
                pendingUri = null;

                deliverFileChooserResult(null);
            }

            @Override
            public void onAgree() {
                storagePermissionLauncher.launch(STORAGE_PERMISSIONS);
            }
        });
        getLifecycle().addObserver(dlg);
        dlg.show();
    }

    private void changeNavigationState(boolean b) {
        HmLog.logI(TAG, "changeNavigationState");

        FragmentActivity activity = getActivity();
        // Takes effect only when MainActivity is the host; other hosts just log.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMenusVisible(b);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    private void showLoading() {
        // Creates the dialog once and reuses it. The observer is added only when the dialog is
        // created, so repeated calls do not register it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            getLifecycle().addObserver(loadingDialog);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
