/*
 * Hosts an X5 web page for one lab entry and connects it to native login, payment, navigation and
 * media picking through a named JS bridge. Creation reads the lab argument, builds the view model
 * and registers every result launcher; view creation configures the WebView and starts the first
 * load. Each load arms a 30 s failure timer that the page's reportInitStatus call cancels. Once
 * the page has finished and reached 100 % progress, a load-state subscription runs under a 5 s
 * retry timer. File inputs on the page go through openMediaPicker, the permission dialogs and
 * launchers, and end in sendMediaResult, which answers the WebView's pending callback.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.config.RuntimeFlags;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.MainActivity;
import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.activity.me.LoginActivity;
import com.privilin.lumos.business.WebCoreManager;
import com.privilin.lumos.data.entities.lab.RemakeAiLab;
import com.privilin.lumos.databinding.FragAiLabX5Binding;
import com.privilin.lumos.dialog.CameraPermissionDialog;
import com.privilin.lumos.dialog.ExternalStoragePermissionDialog;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.jsbridge.BridgeHandler;
import com.privilin.lumos.jsbridge.CallBackFunction;
import com.privilin.lumos.jsbridge.x5.BridgeWebViewClient;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.AiLabViewMode;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;


import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * Also acts as a network listener; each reconnect triggers a full reload through loadData.
 */
public class AiLabX5Fragment extends BaseFragment implements NetConnectListener {

  private static final String TAG = AiLabX5Fragment.class.getSimpleName();

  /**
   * Bundle key shared by newInstance, which writes the lab, and initData, which reads it back.
   */
  private static final String EXTRA_LAB_KEY = "key_extra";

  /**
   * Pseudo MIME types the page can put first in a file input's accept list to ask for camera
   * capture instead of gallery picking.
   */
  private static final String TAKE_VIDEO_TYPE = "takeVideo/*";
  private static final String TAKE_PICTURE_TYPE = "takePicture/*";
  private static final String IMAGE_MIME_PREFIX = "image/";
  private static final String VIDEO_MIME_PREFIX = "video/";

  /**
   * Time after which an unanswered load-state subscription is sent again.
   */
  private static final int STATE_TIMEOUT_MS = 5000;//页面加载状态未知，计时器超时时间
  /**
   * Time a load may take before showLoadFailure shows the retry button, unless reportInitStatus
   * cancels it first.
   */
  private static final int LOAD_TIMEOUT_MS = 30000; //页面数据加载超时
  private static final int LOAD_FAIL_LIMIT = 5;
  /**
   * Limit on extra subscription attempts made by onPageStateTimeout.
   */
  private static final int STATE_RETRY_LIMIT = 3;//订阅数据状态失败重试次数

  /**
   * Lab passed in through newInstance; null when the fragment was created without that argument,
   * which delays the first load until the fragment is shown.
   */
  private RemakeAiLab lab;
  private FragAiLabX5Binding binding;
  private AiLabViewMode viewModel;

  private LoadingDialog loadingDialog;
  /**
   * Static main-thread handler that runs both timeout tasks, so timer callbacks always touch views
   * on the UI thread.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private int loadTimeoutCount = 0;

  /**
   * Callback from the pending onShowFileChooser call; sendMediaResult answers it once and then
   * clears it.
   */
  private ValueCallback<Uri[]> filePathCallback;
  /**
   * Output location given to the camera launchers; read again when the capture result arrives.
   */
  private Uri pendingUri;
  /**
   * Accept type of the current chooser request, kept so a permission grant can call
   * openMediaPicker again with the same type.
   */
  private String mediaType;

  //权限申请，相机和存储权限资源数组
  private static final String[] CAMERA_PERMISSIONS = new String[]{
      Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  private static final String[] STORAGE_PERMISSIONS = new String[]{
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private ActivityResultLauncher<Intent> pickMediaLauncher;
  private ActivityResultLauncher<Uri> takePictureLauncher;
  private ActivityResultLauncher<Uri> takeVideoLauncher;
  private ActivityResultLauncher<Intent> loginLauncher;

  private ActivityResultLauncher<String[]> cameraPermissionLauncher;
  private ActivityResultLauncher<String[]> storagePermissionLauncher;

  /**
   * True until the first loadData call, made either from onViewCreated or from the first time the
   * fragment is shown.
   */
  private boolean firstLoad = true;
  private int stateRetryCount = 0;
  /**
   * The next two flags make sure the load-state subscription starts only once per load, and only
   * after both page finish and full progress; loadData resets both.
   */
  private boolean pageStateReady = false;
  private boolean progressFinished = false;

  private Runnable loadTimeoutTask = new Runnable() {
    @Override
    public void run() {
      showLoadFailure();
    }
  };

  private Runnable stateTimeoutTask = new Runnable() {
    @Override
    public void run() {
      onPageStateTimeout();
    }
  };

  /**
   * Treats the request as granted only when the map is non-empty and has no false entry; for
   * example {CAMERA=true, WRITE_EXTERNAL_STORAGE=false} is a denial and answers the page with no
   * file.
   */
  private void onCameraPermissionResult(Map<String, Boolean> result) {
    boolean granted = result != null && !result.isEmpty() &&
        !result.containsValue(false);

    if (granted) {
      openMediaPicker(mediaType);
    } else {
      pendingUri = null;
      sendMediaResult(null);
    }
  }

  /**
   * The pay launcher reports 1 for success; any other code is passed to the page as a failure.
   */
  private void handlePayResult(Integer code) {
    callPayCallback(code == 1);
  }

  /**
   * Reports the retry click with the scene id, or the text "null" without a lab, then hides the
   * button and starts a new load.
   */
  private void onReloadClicked(View view) {
    viewModel.report("H1001-202",
        lab != null ? String.valueOf(lab.sceneId) : "null");
    hideReloadButton();
    loadData();
  }

  /**
   * Registers the handlers the page can call by name. Handlers that open activities or change the
   * host menus may be called off the main thread, so they check the current thread and post to the
   * WebView otherwise; if the binding is gone, they log and drop the call.
   */
  private void registerBridgeHandlers() {
    binding.webView.registerHandler("getToken",
        new BridgeHandler() {
          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "getToken called");
            function.onCallBack(viewModel.getToken());
          }
        });

    binding.webView.registerHandler("changeNavigationState",
        new BridgeHandler() {

          private void applyNavigationState(boolean visible) {
            updateNavigationVisible(visible);
          }

          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "changeNavigationState called: " + data);
            // Only the exact string "true" shows the menus; any other value, including null, hides
            // them.
            boolean visible = TextUtils.equals("true", data);
            final boolean isMainThread =
                Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
              updateNavigationVisible(visible);
            } else {
              if (binding == null) {
                HmLog.logE(TAG, "changeNavigationState called fail, can`t run on UI thread");
                return;
              }
              binding.webView.post(() -> applyNavigationState(visible));
            }
          }
        });

    binding.webView.registerHandler("jumpLogin",
        new BridgeHandler() {
          private void runJumpLogin() {
            launchLogin();
          }

          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "jumpLogin called");
            final boolean isMainThread =
                Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
              launchLogin();
            } else {
              if (binding == null) {
                HmLog.logE(TAG, "jumpLogin called fail, can`t run on UI thread");
                return;
              }
              binding.webView.post(() -> runJumpLogin());
            }
          }
        });

    binding.webView.registerHandler("jumpPay",
        new BridgeHandler() {
          private void runJumpPay() {
            launchVipBuy();
          }

          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "jumpPay called");
            final boolean isMainThread =
                Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
              launchVipBuy();
            } else {
              if (binding == null) {
                HmLog.logE(TAG, "jumpPay called fail, can`t run on UI thread");
                return;
              }
              binding.webView.post(() -> runJumpPay());
            }
          }
        });

    binding.webView.registerHandler("jumpCollection",
        new BridgeHandler() {
          private void runJumpCollection() {
            returnToMainTab();
          }

          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "jumpCollection called");
            final boolean isMainThread =
                Thread.currentThread() == Looper.getMainLooper().getThread();
            if (isMainThread) {
              returnToMainTab();
            } else {
              if (binding == null) {
                HmLog.logE(TAG, "jumpCollection called fail, can`t run on UI thread");
                return;
              }
              binding.webView.post(() -> runJumpCollection());
            }
          }
        });

    // Request and response data are looked up by the view model using the page's argument, and the
    // result is returned through the bridge callback.
    binding.webView.registerHandler("getRequestData",
        new BridgeHandler() {
          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "getRequestData called: " + data);
            function.onCallBack(viewModel.getRequestData(data));
          }
        });

    binding.webView.registerHandler("getResponseData",
        new BridgeHandler() {
          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "getResponseData called: " + data);
            function.onCallBack(viewModel.getResponseData(data));
          }
        });

    // The page reports that it has finished initializing; this is the only place the 30 s load
    // failure timer is cancelled.
    binding.webView.registerHandler("reportInitStatus",
        new BridgeHandler() {
          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "loadFinished called: " + data);
            //加载完成，关闭计时
            cancelLoadTimeout();
            //关闭对话框
            dismissLoadingDialog();
          }
        });

    binding.webView.registerHandler("reportEvent",
        new BridgeHandler() {
          @Override
          public void handler(String data, CallBackFunction function) {
            HmLog.logI(TAG, "java bridge report called: " + data);
            viewModel.jsReport(data);
          }
        });
  }

  /**
   * Must run after the binding is inflated; it wires the retry button, the two clients and the
   * bridge handlers before any URL is loaded.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView() {
    binding.retry.setOnClickListener(this::onReloadClicked);
    binding.webView.setBackgroundColor(Color.BLACK);
    // Hardware layers are forced only below Android Q.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    binding.webView.setVerticalScrollBarEnabled(false);
    binding.webView.setHorizontalScrollBarEnabled(false);
    binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    setupWebViewClient();
    setupWebChromeClient();
    registerBridgeHandlers();
  }

  private void setupViewModel() {
    viewModel = createViewModel(AiLabViewMode.class);
    viewModel.getCheckTokenLiveData().observe(this,
        aString -> {
          onTokenChecked(aString);
        });
  }

  /**
   * Records full progress for the subscription check in onPageFinished and sends page file inputs
   * into the native media flow.
   */
  private void setupWebChromeClient() {
    binding.webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        HmLog.logI(TAG, "onProgressChanged: " + newProgress);
        // Progress reaching 100 is remembered once per load so onPageFinished can start the
        // subscription.
        if (!progressFinished && newProgress == 100) {
          progressFinished = true;
        }
      }

      @Override
      public boolean onShowFileChooser(
          WebView webView,
          ValueCallback<Uri[]> valueCallback,
          FileChooserParams fileChooserParams) {
        // Returning true means this fragment now owns the callback and must answer it through
        // sendMediaResult, including on every cancel or denial path.
        filePathCallback = valueCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        HmLog.logI(TAG, "onShowFileChooser types: " + Arrays.toString(types));
        // Only the first accept type is used; an absent or empty list falls back to the image
        // gallery.
        String mimeType = types != null && types.length > 0
            ? types[0]
            : IMAGE_MIME_PREFIX;
        openMediaPicker(mimeType);
        return true;
      }

    });
  }

  /**
   * Extends the bridge client so bridge messages keep working while page events are logged and
   * scripts are injected.
   */
  private void setupWebViewClient() {
    binding.webView.setWebViewClient(new BridgeWebViewClient(binding.webView) {

      @Override
      public void onLoadResource(WebView webView, String s) {
        HmLog.logI(TAG, "onLoadResource: " + s);
        super.onLoadResource(webView, s);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        HmLog.logI(TAG, "onPageFinished: " + url);
        super.onPageFinished(view, url);
        // Both scripts are injected on every page finish, before the load-state subscription is
        // considered.
        view.loadUrl(viewModel.getX5Js());
        view.loadUrl(viewModel.getClientInfoJs());
        // Subscribes only when progress already hit 100; if onPageFinished comes first, a later
        // onPageFinished in the same load can still start it.
        if (!pageStateReady && progressFinished) {
          pageStateReady = true;
          subscribePageLoadState();
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        HmLog.logI(TAG, "onPageStarted: " + url);
        super.onPageStarted(view, url, favicon);
      }

      @Override
      public void onReceivedError(
          WebView webView,
          int errorCode,
          String description,
          String s1) {
        super.onReceivedError(webView, errorCode, description, s1);
        String msg = "Load error: errorCode = " + errorCode
            + ", description = " + description;
        HmLog.logI(TAG, "onReceivedError " + msg);
      }

      @Override
      public void onReceivedSslError(
          WebView webView,
          SslErrorHandler sslErrorHandler,
          SslError sslError) {
        // Any TLS certificate error cancels that load rather than continuing.
        sslErrorHandler.cancel();
      }
    });
  }

  /**
   * 获取H5页面响应数据
   *
   * @param callback 回调
   */
  private void requestResponseData(CallBackFunction callback) {
    // Without a view, the callback still gets an answer, the string "false", so callers are not
    // left waiting.
    if (binding == null) {
      if (callback != null) {
        callback.onCallBack("false");
      }
      return;
    }
    binding.webView.callHandler("getResponseData", null, callback);
  }

  /**
   * 订阅页面加载完成状态
   */
  private void subscribePageLoadState() {
    // Restarts the 5 s state timer before each call, so only one timeout is pending. A reply from
    // the page resets the retry count and stops the timer.
    if (binding == null) {
      return;
    }
    stopStateTimer();
    startStateTimer();
    binding.webView.callHandler("subscribWebViewLoadState", "1", new CallBackFunction() {
      @Override
      public void onCallBack(String s) {
        stateRetryCount = 0;
        stopStateTimer();
        HmLog.logI(TAG, "call js subscribWebViewLoadState result: " + s);
      }
    });
  }

  private void startStateTimer() {
    HmLog.logI(TAG, "start load page state timer");
    // Posting the same Runnable again adds a second run, which is why callers stop the timer
    // first.
    mainHandler.postDelayed(stateTimeoutTask, STATE_TIMEOUT_MS);
  }

  private void startLoadTimeout() {
    mainHandler.postDelayed(loadTimeoutTask, LOAD_TIMEOUT_MS);
  }

  private void stopStateTimer() {
    HmLog.logI(TAG, "stop load page state timer");
    mainHandler.removeCallbacks(stateTimeoutTask);
  }

  private void cancelLoadTimeout() {
    mainHandler.removeCallbacks(loadTimeoutTask);
  }

  /**
   * 支付回调
   */
  private void callPayCallback(boolean isSuccess) {
    // The page receives "1" for a successful purchase and "0" otherwise.
    if (binding == null) {
      return;
    }
    String data = isSuccess ? "1" : "0";
    HmLog.logI(TAG, "call js payCallback: " + isSuccess);
    binding.webView.callHandler("payCallback", data, new CallBackFunction() {
      @Override
      public void onCallBack(String s) {
        HmLog.logI(TAG, "call js payCallback result: " + s);
      }
    });
  }

  /**
   * 通知js刷新token
   */
  private void callRefreshToken(String token) {
    if (binding == null) {
      return;
    }
    HmLog.logI(TAG, "call js refreshToken");
    binding.webView.callHandler("refreshToken", token, new CallBackFunction() {
      @Override
      public void onCallBack(String s) {
        HmLog.logI(TAG, "call js refreshToken result: " + s);
      }
    });
  }

  /**
   * Menu visibility is changed only when the host is MainActivity; other hosts ignore the request.
   */
  private void updateNavigationVisible(boolean show) {
    HmLog.logI(TAG, "changeNavigationState");
    FragmentActivity activity = getActivity();
    if (activity instanceof MainActivity) {
      ((MainActivity) activity).setMenusVisible(show);
    }
  }

  /**
   * Sets the shared flag first so the collection list reloads when shown. Without a lab, it
   * switches MainActivity to menu index 4. With a lab, it returns key_jump=2 as RESULT_OK to the
   * hosting activity and finishes it; if no activity is attached, it starts MainActivity on menu 4
   * from the context.
   */
  private void returnToMainTab() {
    RuntimeFlags.reloadMeCollectionOnShow = true;
    if (lab == null) {
      FragmentActivity activity = getActivity();
      if (activity instanceof MainActivity) {
        ((MainActivity) activity).selectMenuExternal(4);
      }
    } else {
      Activity activity = getActivity();
      if (activity != null) {
        Intent data = new Intent();
        data.putExtra("key_jump", 2);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
      } else {
        MainActivity.startWithMenu(mContext, 4);
      }
    }
  }

  private void launchLogin() {
    loginLauncher.launch(LoginActivity.createIntent(mContext));
  }

  private void launchVipBuy() {
    // A pay launcher is requested on each call, and its result is routed through handlePayResult
    // to the page.
    getPayLauncher(this::handlePayResult).launch(VipBuyActivity.getStartIntent(mContext));
  }

  private void onPageStateTimeout() {
    HmLog.logI(TAG, "load page state timeout: " + stateTimeoutTask);
    // The post-increment allows STATE_RETRY_LIMIT more attempts: counts 0, 1 and 2 resubscribe,
    // and the fourth timeout (count 3) stops retrying.
    if (stateRetryCount++ < STATE_RETRY_LIMIT) {
      subscribePageLoadState();
    }
  }

  /**
   * Resets the per-load flags, shows the loading dialog and restarts the 30 s failure timer before
   * loading. Cancelling first keeps a reload from leaving an older timer pending.
   */
  private void loadData() {
    pageStateReady = false;
    progressFinished = false;
    showLoadingDialog();
    cancelLoadTimeout();
    startLoadTimeout();
    String url = viewModel.getUrl(lab);
    HmLog.logI(TAG, "load url: " + url);
    String sp = url.indexOf("?") >= 0 ? "&" : "?";
    // 追加时间戳参数，避免加载缓存页面
    url = url + sp + "v=" + System.currentTimeMillis();
    binding.webView.loadUrl(url);
  }

  private void showLoadingDialog() {
    // The dialog is created once and tied to the fragment lifecycle, so later loads show the same
    // instance.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(mContext);
      getLifecycle().addObserver(loadingDialog);
    }
    loadingDialog.show();
  }

  private void showReloadButton() {
    binding.retry.setVisibility(View.VISIBLE);
  }

  private void hideReloadButton() {
    binding.retry.setVisibility(View.GONE);
  }

  private void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Reached when the page does not report initialization within LOAD_TIMEOUT_MS: reports the scene
   * id, closes the dialog, toasts and offers the retry button.
   */
  private void showLoadFailure() {
    viewModel.report("H1001-201", lab != null ? String.valueOf(lab.sceneId) : "null");
    dismissLoadingDialog();
    Toast.makeText(LumosApplication.getAppContext(), R.string.ai_lab_load_fail, Toast.LENGTH_SHORT).show();
    showReloadButton();
  }

  /**
   * Single exit point of every media path. It passes one URI, or null for cancel, denial or an
   * unsupported type, and then clears the callback so a second result cannot reach the same
   * chooser request.
   */
  private void sendMediaResult(Uri result) {
    if (filePathCallback == null) {
      HmLog.logI(TAG, "mediaFileCallback uploadFiles is null");
      return;
    }
    if (result != null) {
      HmLog.logI(TAG, "mediaFileCallback uri: " + result);
      filePathCallback.onReceiveValue(new Uri[]{result});
    } else {
      HmLog.logI(TAG, "mediaFileCallback uri is null");
      filePathCallback.onReceiveValue(null);
    }
    filePathCallback = null;
  }

  /**
   * A token check from the view model is pushed to the page as a refreshToken call.
   */
  private void onTokenChecked(String aString) {
    callRefreshToken(aString);
  }

  /**
   * The intent given to this launcher is launched unchanged, and the chosen item's data URI is
   * returned, or null on cancel.
   */
  private void registerPickMediaLauncher() {
    pickMediaLauncher =
        registerForActivityResult(new PickUriContract(), this::sendMediaResult);
  }

  private void handleTakePictureResult(Boolean success) {
    // The camera writes to pendingUri, so that URI is returned only when capture succeeded.
    Uri result = success ? pendingUri : null;
    sendMediaResult(result);
  }

  private void handleTakeVideoResult(Boolean success) {
    Uri result = success ? pendingUri : null;
    sendMediaResult(result);
  }

  private void registerTakePictureLauncher() {
    takePictureLauncher =
        registerForActivityResult(new ActivityResultContracts.TakePicture(),
            this::handleTakePictureResult);
  }

  private void registerTakeVideoLauncher() {
    takeVideoLauncher = registerForActivityResult(new VideoCaptureContract(),
        this::handleTakeVideoResult);
  }

  /**
   * The result code is ignored; after returning from login, the current token is always sent to
   * the page.
   */
  private void handleLoginResult(Integer code) {
    //刷新token
    callRefreshToken(viewModel.getToken());
  }

  private void registerWebLoginLauncher() {
    loginLauncher =
        registerForActivityResult(new IntentResultCodeContract(), this::handleLoginResult);
  }

  /**
   * The launchers are registered in onCreate because result launchers must be registered before
   * the fragment is started.
   */
  private void registerCameraPermissionLauncher() {
    cameraPermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(),
        this::onCameraPermissionResult
    );
  }

  private void onStoragePermissionResult(Map<String, Boolean> result) {
    // Same rule as the camera result: any false entry or an empty map counts as denial and answers
    // the page with no file.
    boolean granted = result != null && !result.isEmpty() &&
        !result.containsValue(false);
    if (granted) {
      openMediaPicker(mediaType);
    } else {
      pendingUri = null;
      sendMediaResult(null);
    }
  }

  private void registerStoragePermissionLauncher() {
    storagePermissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(),
        this::onStoragePermissionResult
    );
  }


  /**
   * 初始化参数
   */
  private void initData() {
    // Ignores an argument that is not a RemakeAiLab, leaving lab null.
    Bundle data = getArguments();
    if (data != null) {
      Serializable arg = data.getSerializable(EXTRA_LAB_KEY);
      lab = arg instanceof RemakeAiLab ? (RemakeAiLab) arg : null;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    // The view model must exist before setupWebView, because the bridge handlers and clients read
    // it.
    setupViewModel();
    //注册工具拾取媒体文件
    registerPickMediaLauncher();
    //注册相机拍照
    registerTakePictureLauncher();
    //注册相机录像
    registerTakeVideoLauncher();
    //注册登录跳转
    registerWebLoginLauncher();
    //注册相机权限请求
    registerCameraPermissionLauncher();
    //注册文件读写权限请求
    registerStoragePermissionLauncher();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = FragAiLabX5Binding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  /**
   * Destroys the WebView, then clears every pending task on the shared handler so no timeout fires
   * after teardown.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (binding != null) {
      binding.webView.removeAllViews();
      binding.webView.destroy();
    }
    mainHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Covers fragments created without a lab: their first load waits until the fragment is first
   * shown.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      return;
    }
    if (firstLoad) {
      firstLoad = false;
      loadData();
    }
  }

  @Override
  public void onNetConnect() {
    loadData();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupWebView();
    // Loads at once only when a lab was supplied; otherwise firstLoad stays true for
    // onHiddenChanged.
    if (firstLoad) {
      if (lab != null) {
        firstLoad = false;
        loadData();
      }
    }
    // Reports one of two event codes depending on whether the web core's view was already
    // initialized.
    if (WebCoreManager.getInstance().isViewInitialized()) {
      viewModel.report("H1002-107");
    } else {
      viewModel.report("H1002-106");
    }
  }

  /**
   * Camera capture needs both CAMERA and WRITE_EXTERNAL_STORAGE granted; with either missing, the
   * explanation dialog is shown instead.
   */
  private boolean hasCameraAndStoragePermission(Context context) {
    boolean camera =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED;
    boolean storage =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED;
    return camera && storage;
  }

  private boolean hasStoragePermission(Context context) {
    return ContextCompat.checkSelfPermission(context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Asks the view model for an output URI, keeps it in pendingUri for the result handler, and
   * launches the system camera with it.
   */
  private void launchTakePicture() {
    if (hasCameraAndStoragePermission(mContext)) {
      pendingUri = viewModel.getTakePictureUri(mContext);
      takePictureLauncher.launch(pendingUri);
    } else {
      showCameraPermissionDialog();
    }
  }

  private void launchTakeVideo() {
    if (hasCameraAndStoragePermission(mContext)) {
      pendingUri = viewModel.getTakeVideoUri(mContext);
      takeVideoLauncher.launch(pendingUri);
    } else {
      showCameraPermissionDialog();
    }
  }

  /**
   * Confirming requests both camera permissions; cancelling answers the page with no file, so its
   * chooser request does not stay open.
   */
  private void showCameraPermissionDialog() {
    // 拍照或录像，请授权相机和文件存储权限
    CameraPermissionDialog dialog = new CameraPermissionDialog(mContext);
    getLifecycle().addObserver(dialog);
    dialog.setListener(new CameraPermissionDialog.PermissionDialogListener() {
      @Override
      public void onConfirm() {
        cameraPermissionLauncher.launch(CAMERA_PERMISSIONS);
      }

      @Override
      public void onCancel() {
        pendingUri = null;
        sendMediaResult(null);
      }
    });
    dialog.show();
  }

  /**
   * Link clicks open the agreement screen without closing the flow; refusing answers the page with
   * no file; agreeing requests storage permissions, which lead back into openMediaPicker.
   */
  private void showStoragePermissionDialog() {
    ExternalStoragePermissionDialog dialog = new ExternalStoragePermissionDialog(mContext);
    dialog.setListener(new ExternalStoragePermissionDialog.AgreementListener() {
      @Override
      public void onLinkClicked(int type) {
        startActivity(AgreementActivity.createIntent(mContext, type));
      }

      @Override
      public void onRefuse() {
        pendingUri = null;
        sendMediaResult(null);
      }

      @Override
      public void onAgree() {
        storagePermissionLauncher.launch(STORAGE_PERMISSIONS);
      }
    });
    getLifecycle().addObserver(dialog);
    dialog.show();
  }

  /**
   * Picks from the external image collection through the pick launcher; without write permission,
   * the storage dialog is shown instead.
   */
  private void openGalleryImage() {
    if (hasStoragePermission(mContext)) {
      Intent intent =
          new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      pickMediaLauncher.launch(intent);
    } else {
      showStoragePermissionDialog();
    }
  }

  private void openGalleryVideo() {
    if (hasStoragePermission(mContext)) {
      Intent intent =
          new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
      pickMediaLauncher.launch(intent);
    } else {
      showStoragePermissionDialog();
    }
  }

  private void openMediaPicker(String mediaType) {
    this.mediaType = mediaType;
    String type = !TextUtils.isEmpty(mediaType) ? mediaType : IMAGE_MIME_PREFIX;
    if (type.startsWith(IMAGE_MIME_PREFIX)) {
      openGalleryImage();
    } else if (type.startsWith(VIDEO_MIME_PREFIX)) {
      openGalleryVideo();
    } else if (type.startsWith(TAKE_PICTURE_TYPE)) {
      launchTakePicture();
    } else if (type.startsWith(TAKE_VIDEO_TYPE)) {
      launchTakeVideo();
    } else {
      sendMediaResult(null);
    }
  }


  /**
   * Stores the lab under EXTRA_LAB_KEY, so initData can restore it when the fragment is recreated.
   */
  public static AiLabX5Fragment newInstance(@NonNull RemakeAiLab aLab) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_LAB_KEY, aLab);
    AiLabX5Fragment fragment = new AiLabX5Fragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Starts system video capture that writes to the given URI, and reports success only for
   * RESULT_OK.
   */
  public static class VideoCaptureContract
      extends ActivityResultContract<Uri, Boolean> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Uri output) {
      return new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
          .putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    @Override
    public Boolean parseResult(int resultCode, @Nullable Intent intent) {
      return resultCode == Activity.RESULT_OK;
    }
  }

  /**
   * Passes the caller's intent straight through and returns the selected item's data URI, or null
   * on any non-OK result or missing intent.
   */
  public static class PickUriContract
      extends ActivityResultContract<Intent, Uri> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent input) {
      return input;
    }

    @Override
    public Uri parseResult(int resultCode, @Nullable Intent intent) {
      if (resultCode != Activity.RESULT_OK || intent == null) {
        return null;
      }
      return intent.getData();
    }
  }

  /**
   * Passes the intent through and returns 1 for any result code, so handleLoginResult runs after
   * every return from login.
   */
  public static class IntentResultCodeContract
      extends ActivityResultContract<Intent, Integer> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent input) {
      return input;
    }

    @Override
    public Integer parseResult(int resultCode, @Nullable Intent intent) {
      return 1;
    }
  }
}
