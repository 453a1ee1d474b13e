/*
 * Hosts a WebView page and connects it to native login, payment, navigation and media capture
 * through two bridges: named JsBridge handlers and an object added with addJavascriptInterface.
 * Calls from the page arrive as handler invocations, are moved onto the main thread when needed,
 * and their outcomes are pushed back through callHandler("refreshToken") and
 * callHandler("payCallback"). File inputs on the page go through onShowFileChooser, which stores
 * the WebView's callback; picker, camera or permission flows then finish by handing one Uri or
 * null to that callback. All activity-result launchers are registered in onCreate, and the page
 * URL is loaded either when the view is created or the first time the fragment is shown.
 */
package com.privilin.lumos.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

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
import com.privilin.lumos.databinding.FragAiLabBinding;
import com.privilin.lumos.dialog.CameraPermissionDialog;
import com.privilin.lumos.dialog.ExternalStoragePermissionDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.jsbridge.BridgeHandler;
import com.privilin.lumos.jsbridge.BridgeWebViewClient;
import com.privilin.lumos.jsbridge.CallBackFunction;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.AiLabViewMode;

import callback.JsBridgeInterface;
import app.config.CollectionState;

import java.io.Serializable;
import java.util.Arrays;

public class AiLabFragment extends BaseFragment implements NetConnectListener {
    private static final String KEY_EXTRA = "key_extra";
    private static final String TAG = AiLabFragment.class.getSimpleName();
    private static final int DEFAULT_TIMEOUT_MS = 20000;
    /**
     * Name under which the interface object is exposed to page script, so the page reaches it as
     * window.key_extra.
     */
    private static final String KEY_JS_INTERFACE_NAME = "key_extra";
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Upper bound on error-driven reloads; with 5, errors one to four trigger a reload and the
     * fifth and later ones only show the toast.
     */
    private static final int MAX_RELOAD_COUNT = 5;
    private final String homeUrl = "http://172.16.33.30:8080/#/home";
    private FragAiLabBinding binding;
    private AiLabViewMode viewModel;
    private ActivityResultLauncher<Intent> pickLauncher;
    private ActivityResultLauncher<Uri> takePictureLauncher;
    private ActivityResultLauncher<Uri> takeVideoLauncher;
    /**
     * Pending callback from the WebView's file chooser. It is set by onShowFileChooser and cleared
     * after one delivery, so the page receives exactly one answer per chooser request.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Target Uri for the camera output. It is kept between launching the capture and its result,
     * because the TakePicture and video contracts return only a success flag and not the Uri.
     */
    private Uri captureUri;
    private static final String IMAGE_MIME_PREFIX = "image/";
    private static final String VIDEO_MIME_PREFIX = "video/";
    /**
     * Custom accept type that the page uses to ask for the camera instead of the gallery. It is
     * matched by prefix in openChooserForType.
     */
    private static final String TAKE_PICTURE_TYPE = "takePicture/*";
    private static final String TAKE_VIDEO_TYPE = "takeVideo/*";
    /**
     * Requested together when the camera dialog is confirmed. The same two permissions are checked
     * in hasCameraPermissions, so a grant of both lets the retried capture pass the check.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private ActivityResultLauncher<String[]> cameraPermissionLauncher;
    private ActivityResultLauncher<String[]> storagePermissionLauncher;
    /**
     * True until the page URL has been loaded once, whether from onViewCreated or onHiddenChanged,
     * so later show events do not reload the page.
     */
    private boolean firstLoad = true;
    private LoadingDialog loadingDialog;
    /**
     * Last accept type asked for, kept so a permission grant can retry the same chooser branch
     * without the WebView asking again.
     */
    private String acceptType;
    /**
     * Item passed through newInstance. When it is null, the fragment acts as a tab of
     * MainActivity; otherwise it runs inside another activity, which changes how
     * navigateToCollection leaves.
     */
    private RemakeAiLab remakeLab;
    /**
     * Counts load errors over the fragment's life and is compared against MAX_RELOAD_COUNT in
     * onReceivedError.
     */
    private int reloadCount = 0;
    private boolean pageLoading = false;
    private boolean loadStateSubscribed = false;
    /**
     * Together with loadStateSubscribed, lets onPageFinished send the subscribe call to the page
     * at most once, and only while this flag is true.
     */
    private boolean waitingLoadState = false;

    /**
     * Builds the fragment with the item stored as a Serializable argument; initData reads it back
     * under the same KEY_EXTRA key.
     */
    public static AiLabFragment newInstance(@NonNull RemakeAiLab item) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_EXTRA, item);

        AiLabFragment fragment = new AiLabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores remakeLab from the arguments. Anything that is not a RemakeAiLab leaves it null,
     * and without arguments it keeps its default of null.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable data = bundle.getSerializable(KEY_EXTRA);
            if (data instanceof RemakeAiLab) {
                remakeLab = (RemakeAiLab) data;
            } else {
                remakeLab = null;
            }
        }
    }

    private void registerPickLauncher() {
        // The picker result Uri is null on cancel or on a failed result (see PickContentContract),
        // and deliverFileToCallback then answers the page with null.
        pickLauncher = registerForActivityResult(new PickContentContract(), uri -> {
            deliverFileToCallback(uri);
        });
    }

    /**
     * Without the write-storage permission, the storage dialog runs instead. Its agree path
     * requests the permissions and then re-enters openChooserForType with the stored acceptType.
     */
    private void pickImage() {
        if (hasStoragePermission(mContext)) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickLauncher.launch(pickIntent);
        } else {
            showStoragePermissionDialog();
        }
    }

    private void registerTakePictureLauncher() {
        takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), success -> {
            // The camera writes to captureUri, so on success that same Uri is handed to the page.
            // On failure null is sent, which cancels the page's file input.
            Uri picked = success ? captureUri : null;
            deliverFileToCallback(picked);
        });
    }

    private void takePicture() {
        if (hasCameraPermissions(mContext)) {
            // A new output Uri from the view model for each capture, stored before launch so the
            // result callback can pass it on.
            captureUri = viewModel.getTakePictureUri(mContext);
            takePictureLauncher.launch(captureUri);
        } else {
            showCameraPermissionDialog();
        }
    }

    private void registerTakeVideoLauncher() {
        // Same flow as the photo launcher, but through VideoCaptureContract, whose result is only
        // derived from the result code.
        takeVideoLauncher = registerForActivityResult(new VideoCaptureContract(), success -> {
            Uri picked = success ? captureUri : null;
            deliverFileToCallback(picked);
        });
    }

    private void takeVideo() {
        if (hasCameraPermissions(mContext)) {
            captureUri = viewModel.getTakeVideoUri(mContext);
            takeVideoLauncher.launch(captureUri);
        } else {
            showCameraPermissionDialog();
        }
    }

    private void registerCameraPermissionLauncher() {
        // Counts as granted only if the map is non-null, non-empty and every value is true. For
        // example, {CAMERA=true, WRITE=false} gives false, and the page gets null.
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            boolean allGranted = result != null && !result.isEmpty();
            if (allGranted) {
                for (Boolean value : result.values()) {
                    if (!value) {
                        allGranted = false;
                        break;
                    }
                }
            }
            if (allGranted) {
                // Retries the branch chosen by the stored accept type. Because the permissions now
                // pass the check, the picker or camera opens instead of the dialog.
                openChooserForType(acceptType);
            } else {
                // On denial the pending chooser is still answered with null, so the WebView is not
                // left waiting on an unanswered callback.
                captureUri = null;
                deliverFileToCallback(null);
            }
        });
    }

    private void registerStoragePermissionLauncher() {
        // Same all-true rule as the camera result. An empty map, as returned when the request is
        // interrupted, counts as denied.
        storagePermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            boolean allGranted = result != null && !result.isEmpty();
            if (allGranted) {
                for (Boolean value : result.values()) {
                    if (!value) {
                        allGranted = false;
                        break;
                    }
                }
            }
            if (allGranted) {
                openChooserForType(acceptType);
            } else {
                captureUri = null;
                deliverFileToCallback(null);
            }
        });
    }

    private void pickVideo() {
        if (hasStoragePermission(mContext)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            pickLauncher.launch(intent);
        } else {
            showStoragePermissionDialog();
        }
    }

    /**
     * Single exit point for every chooser flow. A second call after delivery does nothing because
     * the callback has already been cleared, so late results from stale launches are ignored.
     */
    private void deliverFileToCallback(Uri uri) {
        if (fileChooserCallback == null) {
            return;
        }
        if (uri != null) {
            fileChooserCallback.onReceiveValue(new Uri[]{uri});
        } else {
            // Passing null tells the WebView the selection was cancelled; the page input then
            // stays empty.
            fileChooserCallback.onReceiveValue(null);
        }
        fileChooserCallback = null;
    }

    /**
     * Both permissions must be granted, matching CAMERA_PERMISSIONS, before takePicture or
     * takeVideo launches the camera.
     */
    private boolean hasCameraPermissions(Context context) {
        boolean granted1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean granted2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return granted1 && granted2;
    }

    /**
     * Only the write-storage permission is checked here, though the dialog requests both read and
     * write.
     */
    private boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void openChooserForType(String accept) {
        this.acceptType = accept;
        String type = TextUtils.isEmpty(accept) ? IMAGE_MIME_PREFIX : accept;
        if (type.startsWith(IMAGE_MIME_PREFIX)) {
            pickImage();
        } else if (type.startsWith(VIDEO_MIME_PREFIX)) {
            pickVideo();
        } else if (type.startsWith(AiLabFragment.TAKE_PICTURE_TYPE)) {
            takePicture();
        } else if (type.startsWith(AiLabFragment.TAKE_VIDEO_TYPE)) {
            takeVideo();
        } else {
            deliverFileToCallback(null);
        }
    }

    /**
     * The dialog observes the fragment's lifecycle. Confirming requests the permissions, and
     * cancelling answers the pending chooser with null.
     */
    private void showCameraPermissionDialog() {
        CameraPermissionDialog dialog = new CameraPermissionDialog(mContext);
        getLifecycle().addObserver(dialog);
        dialog.setListener(new CameraPermissionDialog.PermissionDialogListener() {
            @Override
            public void onConfirm() {
                cameraPermissionLauncher.launch(CAMERA_PERMISSIONS);
            }

            @Override
            public void onCancel() {
                captureUri = null;
                deliverFileToCallback(null);
            }
        });
        dialog.show();
    }

    private void showStoragePermissionDialog() {
        ExternalStoragePermissionDialog dialog = new ExternalStoragePermissionDialog(mContext);
        dialog.setListener(new ExternalStoragePermissionDialog.AgreementListener() {
            @Override
            public void onLinkClicked(int index) {
                // The link index is forwarded unchanged to AgreementActivity; the chooser callback
                // stays pending while the agreement screen is open.
                startActivity(AgreementActivity.newIntent(mContext, index));
            }

            @Override
            public void onAgree() {
                storagePermissionLauncher.launch(STORAGE_PERMISSIONS);
            }

            @Override
            public void onRefuse() {
                captureUri = null;
                deliverFileToCallback(null);
            }
        });
        getLifecycle().addObserver(dialog);
        dialog.show();
    }

    /**
     * Creates the dialog once and reuses it, so the lifecycle observer is added only once.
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


    /**
     * Always returns false, so the key event is never consumed here and the caller handles it.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Each JsBridge handler gets the page's payload string and a callback. Data lookups answer
     * through function.onCallBack, while the navigation, login, pay and collection handlers send
     * no reply.
     */
    @SuppressLint("JavascriptInterface")
    private void registerBridgeHandlers() {
        binding.webView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge getToken called");
                // The current token is returned directly as the handler reply.
                function.onCallBack(viewModel.getToken());
            }
        });
        binding.webView.registerHandler("changeNavigationState", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge changeNavigationState called: " + data);
                handleNavigationState(data);
            }
        });
        binding.webView.registerHandler("jumpLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge jumpLogin called");
                handleJumpLogin();
            }
        });
        binding.webView.registerHandler("jumpPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge jumpPay called");
                handleJumpPay();
            }
        });
        binding.webView.registerHandler("jumpCollection", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge jumpCollection called");
                handleJumpCollection();
            }
        });
        binding.webView.registerHandler("getRequestData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge getRequestData called: " + data);
                // The payload is passed unchanged as the module key to the view model, and its
                // string result goes back to the page.
                function.onCallBack(viewModel.getRequestData(data));
            }
        });
        binding.webView.registerHandler("getResponseData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge getResponseData called: " + data);
                function.onCallBack(viewModel.getResponseData(data));
            }
        });
        binding.webView.registerHandler("reportEvent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HmLog.logI(TAG, "java bridge report called: " + data);
                viewModel.jsReport(data);
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void addJsInterface() {
        binding.webView.addJavascriptInterface(new JsBridgeInterface() {
            @Override
            @JavascriptInterface
            public String getToken() {
                HmLog.logI(TAG, "java script getToken called");
                return viewModel.getToken();
            }

            @Override
            public String getRequestData(String module) {
                HmLog.logI(TAG, "java script getRequestData called: " + module);
                return viewModel.getRequestData(module);
            }

            @Override
            public String getResponseData(String module) {
                HmLog.logI(TAG, "java script getResponseData called: " + module);
                return viewModel.getResponseData(module);
            }

            @Override
            public void report(String data) {
                HmLog.logI(TAG, "java script report called: " + data);
                viewModel.jsReport(data);
            }

            @Override
            @JavascriptInterface
            public void jumpLogin() {
                HmLog.logI(TAG, "java script jumpLogin called");
                handleJumpLogin();
            }

            @Override
            public void jumpPay() {
                HmLog.logI(TAG, "java script jumpPay called");
                handleJumpPay();
            }

            @Override
            public void jumpCollection() {
                HmLog.logI(TAG, "java script jumpCollection called");
                handleJumpCollection();
            }

            @Override
            @JavascriptInterface
            public void changeNavigationState(String data) {
                HmLog.logI(TAG, "java script changeNavigationState called: " + data);
                // Called off the main thread, so handleNavigationState posts the change to the
                // WebView.
                handleNavigationState(data);
            }
        }, KEY_JS_INTERFACE_NAME);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        binding.webView.setBackgroundColor(Color.BLACK);
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        setupWebViewClient();
        setupChromeClient();
        registerBridgeHandlers();
    }

    private void initViewModel() {
        viewModel = createViewModel(AiLabViewMode.class);
        // Observed with the fragment as lifecycle owner, so token updates reach the page only
        // while the fragment is active.
        viewModel.getCheckTokenLiveData().observe(this, this::onTokenChecked);
    }

    private void onTokenChecked(String token) {
        callRefreshToken(token);
    }

    private void setupChromeClient() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                HmLog.logI(TAG, "onProgressChanged: " + newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileChooserCallback = filePathCallback;
                String[] types = fileChooserParams.getAcceptTypes();
                String accept = types != null && types.length > 0 ? types[0] : IMAGE_MIME_PREFIX;
                HmLog.logI(TAG, "onShowFileChooser types: " + Arrays.toString(types));
                openChooserForType(accept);
                return true;
            }
        });
    }

    private void setupWebViewClient() {
        binding.webView.setWebViewClient(new BridgeWebViewClient(binding.webView) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                HmLog.logI(TAG, "onPageFinished: " + url);
                super.onPageFinished(webView, url);
                // After a page finishes, the page is told to subscribe to load state once, and
                // only if waitingLoadState was set.
                if (!loadStateSubscribed && waitingLoadState) {
                    loadStateSubscribed = true;
                    subscribeWebViewLoadState();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                HmLog.logI(TAG, "onPageStarted: " + s);
                // Resets the loading flag at the start of every navigation, including the reloads
                // started from onReceivedError.
                pageLoading = false;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                HmLog.logI(TAG, "onLoadResource: " + s);
                super.onLoadResource(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String msg = "Load error: errorCode = " + errorCode + ", description = " + description;
                HmLog.logI(TAG, "onReceivedError " + msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                // Reloads the URL from the view model for the same item. Because the count is
                // never reset in this class, the total number of reloads stays below
                // MAX_RELOAD_COUNT for the fragment's whole life.
                reloadCount += 1;
                if (reloadCount < MAX_RELOAD_COUNT) {
                    binding.webView.loadUrl(viewModel.getUrl(remakeLab));
                    HmLog.logI(TAG, "reload url count: " + reloadCount);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load, so a page with any certificate error is
                // never shown.
                handler.cancel();
            }
        });
    }

    private void handleNavigationState(String data) {
        HmLog.logI(TAG, "changeNavigationState");
        // Only the exact string "true" shows the menus; null, "1" or "TRUE" hide them.
        boolean isShow = TextUtils.equals("true", data);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setMenusVisible(isShow);
            }
        } else if (binding != null) {
            // Bridge calls may arrive off the main thread, so the change is posted to the
            // WebView's UI queue. Without a binding there is no view to post to, and the call is
            // only logged.
            binding.webView.post(() -> applyNavigationState(isShow));
        } else {
            HmLog.logE(TAG, "changeNavigationState called fail, can`t run on UI thread");
        }
    }

    /**
     * Runs on the main thread via the post in handleNavigationState; it has the same effect as the
     * direct branch.
     */
    private void applyNavigationState(boolean isShow) {
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setMenusVisible(isShow);
        }
    }


    private void handleJumpCollection() {
        // The flag is set before navigation, even when the call is only logged because no binding
        // exists.
        CollectionState.jumpRequested = true;
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            navigateToCollection();
        } else if (binding != null) {
            binding.webView.post(() -> navigateToCollection());
        } else {
            HmLog.logE(TAG, "jumpCollection called fail, can`t run on UI thread");
        }
    }

    /**
     * As a MainActivity tab (remakeLab null), it switches the host to menu 4. Inside another
     * activity, it finishes that activity with RESULT_OK and key_jump=2; if the fragment is
     * detached, it starts MainActivity on menu 4 instead.
     */
    private void navigateToCollection() {
        if (remakeLab == null) {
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

    private void handleJumpLogin() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // On the main thread, the launcher is obtained and launched at once with onLoginResult
            // as the handler; off the main thread, the same happens after a post through
            // launchLogin.
            getLoginLauncher(this::onLoginResult).launch(LoginActivity.createIntent(mContext));
        } else if (binding != null) {
            binding.webView.post(() -> launchLogin());
        } else {
            HmLog.logE(TAG, "jumpLogin called fail, can`t run on UI thread");
        }
    }

    private void onLoginResult(LoginResult result) {
        // A state of 0 means success. Only then is the page given the token now held by the view
        // model, and a failed or cancelled login sends nothing.
        boolean success = result.state == 0;
        if (success) {
            callRefreshToken(viewModel.getToken());
        }
    }


    /**
     * Pushes a token to the page's refreshToken handler. It is used both after login and when the
     * view model's token check emits, and does nothing once the binding is gone.
     */
    private void callRefreshToken(String token) {
        if (binding == null) {
            return;
        }
        HmLog.logI(TAG, "call js refreshToken: " + token);
        binding.webView.callHandler("refreshToken", token, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                HmLog.logI(TAG, "call js refreshToken result: " + data);
            }
        });
    }
    /**
     * Result handler for the posted login path; it has the same effect as onLoginResult.
     */
    private void onLoginResultRetry(LoginResult result) {
        boolean success = result.state == 0;
        if (success) {
            callRefreshToken(viewModel.getToken());
        }
    }

    private void launchLogin() {
        getLoginLauncher(this::onLoginResultRetry).launch(LoginActivity.createIntent(mContext));
    }

    /**
     * Same thread routing as handleJumpLogin. The result reaches the page through callPayCallback.
     */
    private void handleJumpPay() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            getPayLauncher(this::onPayResult).launch(VipBuyActivity.getStartIntent(mContext));
        } else if (binding != null) {
            binding.webView.post(() -> launchPay());
        } else {
            HmLog.logE(TAG, "jumpPay called fail, can`t run on UI thread");
        }
    }

    private void onPayResult(Integer result) {
        // Only a result of 1 counts as a successful payment; any other value reports "0" to the
        // page.
        boolean success = result.intValue() == 1;
        callPayCallback(success);
    }


    private void onPayResultRetry(Integer result) {
        boolean success = result.intValue() == 1;
        callPayCallback(success);
    }

    private void launchPay() {
        getPayLauncher(this::onPayResultRetry).launch(VipBuyActivity.getStartIntent(mContext));
    }

    /**
     * Sends "1" or "0" to the page's payCallback handler. The page's reply is only logged.
     */
    private void callPayCallback(boolean success) {
        if (binding == null) {
            return;
        }
        String payResult = success ? "1" : "0";
        HmLog.logI(TAG, "call js payCallback: " + success);
        binding.webView.callHandler("payCallback", payResult, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                HmLog.logI(TAG, "call js payCallback result: " + data);
            }
        });
    }


    private void subscribeWebViewLoadState() {
        if (binding == null) {
            return;
        }
        // The name "subscribWebViewLoadState" must match the handler the page registered, spelling
        // included, or the call has no receiver.
        binding.webView.callHandler("subscribWebViewLoadState", "1", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                HmLog.logI(TAG, "call js subscribWebViewLoadState result: " + data);
            }
        });
    }

    /**
     * Asks the page for its response data. When no view exists, the callback gets "false" at once,
     * so a caller always receives an answer.
     */
    private void callGetResponseData(CallBackFunction callBack) {
        if (binding == null) {
            if (callBack != null) {
                callBack.onCallBack("false");
            }
            return;
        }
        binding.webView.callHandler("getResponseData", null, callBack);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before the view model is created, and all launchers are registered
        // here, because registerForActivityResult must be called before the fragment reaches
        // STARTED.
        super.onCreate(savedInstanceState);
        initData();
        initViewModel();
        registerPickLauncher();
        registerTakePictureLauncher();
        registerTakeVideoLauncher();
        registerCameraPermissionLauncher();
        registerStoragePermissionLauncher();
        viewModel.report("H1002-106");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created per view and is the only route to the WebView; the null checks
        // above guard the paths that run after it is gone.
        binding = FragAiLabBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clients and handlers are installed before any loadUrl, so the first page load
        // already has bridge dispatch and error handling.
        setupWebView();
        loadData();
        // With an item, the page loads immediately. Without one, loading waits until
        // onHiddenChanged first reports the fragment as visible.
        if (firstLoad && remakeLab != null) {
            firstLoad = false;
            binding.webView.loadUrl(viewModel.getUrl(remakeLab));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching child views before destroy() releases the WebView's content; it is only
        // touched if a view was ever created.
        if (binding != null) {
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Loads the page on the first show after creation. With a null item, getUrl receives
            // null, and the choice of URL is left to the view model.
            if (firstLoad) {
                firstLoad = false;
                binding.webView.loadUrl(viewModel.getUrl(remakeLab));
            }
        }
    }


    private void loadData() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNetConnect() {
        loadData();
    }

    /**
     * Passes a ready-made picker intent through unchanged, and maps the result to the chosen
     * content Uri or to null.
     */
    public static class PickContentContract extends ActivityResultContract<Intent, Uri> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // A cancelled pick or a missing result intent gives null, which the chooser flow
            // treats as a cancel.
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return null;
            }
            return intent.getData();
        }
    }

    /**
     * Records a video to a given Uri and reports only whether the capture activity returned
     * RESULT_OK.
     */
    public static class VideoCaptureContract extends ActivityResultContract<Uri, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Uri output) {
            // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera app writes the video
            // to the supplied Uri.
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra("output", output);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // The returned intent is ignored. Success is taken only from the result code, and the
            // file is expected at the Uri passed in.
            return resultCode == Activity.RESULT_OK;
        }
    }
}
