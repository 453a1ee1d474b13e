/*
 * Shared base activity that sets up view models, result launchers, local broadcasts and network
 * observation for its subclasses. onCreate sets mContext, creates a BaseActivityViewMode and
 * registers the login and pay launchers, so subclasses must call super.onCreate before using any
 * of them. Callers fetch a launcher together with a callback, which receives the result parsed by
 * the matching contract. It keeps at most one general local-broadcast receiver plus one that
 * finishes the activity when a new user's payment succeeds; both are unregistered in onDestroy.
 * Between onStart and onStop it is registered with NetworkMonitor, and its mobile and Wi-Fi
 * handlers both lead to onNetConnect.
 */
package com.privilin.lumos.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.business.NetworkMonitor;
import com.privilin.lumos.constant.NetType;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.BaseActivityViewMode;

import com.privilin.lumos.broadcast.NetChangeTrigger;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String FROM_ACTIVITY_NAME = "from_activity_name";
    public static final String ACTION_NEW_USER_PAY_SUCCESS = "action_new_user_pay_success";
    private static final String TAG = "BaseActivity";
    /**
     * Set to this activity in onCreate and null before then; the broadcast manager and subclass
     * view inflation depend on it.
     */
    public Context mContext;
    private ViewModelProvider viewModelProvider;
    private ListenerBroadcastReceiver localBroadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private SimpleBroadcastReceiver newUserPayBroadcastReceiver;

    private BaseActivityViewMode baseViewMode;

    private ActivityResultLauncher<Intent> loginLauncher;
    private ActivityResultLauncher<Intent> payLauncher;
    /**
     * Stored by the launcher getters and read by each launcher's result lambda when the result
     * arrives, so a later getter call replaces the earlier callback.
     */
    private ResultCallback<LoginResult> loginContractListener;
    private ResultCallback<Integer> paySuccessContractListener;

    /**
     * View models are scoped to this activity, so repeated calls with the same class return the
     * same instance, which also survives configuration changes.
     */
    public <T extends ViewModel> T createViewMode(@NonNull Class<T> modelClass) {
        return getViewModelProvider().get(modelClass);
    }

    public String getFromActivityName() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra(FROM_ACTIVITY_NAME);
        }

        return null;
    }

    public ActivityResultLauncher<Intent> getLoginLauncher(ResultCallback<LoginResult> listener) {
        loginContractListener = listener;
        return loginLauncher;
    }

    public ActivityResultLauncher<Intent> getPayLauncher(ResultCallback<Integer> paySuccessContractListener) {
        // A new user also gets a receiver that finishes this activity on
        // ACTION_NEW_USER_PAY_SUCCESS; baseViewMode exists only after onCreate, so this must not
        // be called earlier.
        if (baseViewMode.isNewUser()) {
            registerNewUserPayLocalBroadcast();
        }
        this.paySuccessContractListener = paySuccessContractListener;

        return payLauncher;
    }

    public ViewModelProvider getViewModelProvider() {
        if (viewModelProvider == null) {
            Application application = getApplication();
            // Built lazily with the application-wide AndroidViewModelFactory, so view models whose
            // constructor takes an Application can be created.
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
            viewModelProvider = new ViewModelProvider(this, factory);
        }

        return viewModelProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // API 26 only: clear the fixed orientation of translucent or floating activities
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            // Runs before super.onCreate so the cleared orientation is already in place when the
            // base class setup runs.
            fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        HmLog.logI(TAG, getClass().getSimpleName() + " onCreate()");

        baseViewMode = createViewMode(BaseActivityViewMode.class);
        // Both launchers are registered here because the Activity Result API requires registration
        // before the activity reaches STARTED.
        registerPaySuccessLauncher();
        registerLoginLauncher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.logI(TAG, getClass().getSimpleName() + " onDestroy()");

        // LocalBroadcastManager is a process-wide singleton, so receivers left registered would
        // keep this finished activity reachable and keep receiving broadcasts.
        unregisterLocalBroadcast();
        unregisterNewUserPayLocalBroadcast();
    }

    /**
     * Both the mobile and Wi-Fi handlers forward to onNetConnect; this activity is registered with
     * NetworkMonitor only between onStart and onStop.
     */
    @NetChangeTrigger(netType = NetType.MOBILE)
    public void onMobileConnect(NetType netType) {
        onNetConnect();
    }

    @Override
    public void onPause() {
        super.onPause();
        HmLog.logI(TAG, getClass().getSimpleName() + " onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        HmLog.logI(TAG, getClass().getSimpleName() + " onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkMonitor.getInstance().registerObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        HmLog.logI(TAG, getClass().getSimpleName() + " onStop()");

        NetworkMonitor.getInstance().unregisterObserver(this);
    }

    @NetChangeTrigger(netType = NetType.WIFI)
    public void onWifiConnect(NetType netType) {
        onNetConnect();
    }

    /**
     * Empty hook for subclasses, reached from both network-type handlers.
     */
    public void onNetConnect() {

    }

    /**
     * Only one action is held at a time: an existing receiver is unregistered and detached from
     * its listener before a fresh one is registered for the new action.
     */
    public void registerLocalBroadcast(String action, BroadcastListener listener) {
        if (localBroadcastReceiver != null) {
            unregisterLocalBroadcast();

            localBroadcastReceiver.setListener(null);
            localBroadcastReceiver = null;
        }

        localBroadcastReceiver = new ListenerBroadcastReceiver();
        localBroadcastReceiver.setListener(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        getLocalBroadcastManager().registerReceiver(localBroadcastReceiver, filter);
    }

    public void registerLoginLauncher() {
        loginLauncher = registerForActivityResult(new LoginResultContract(), loginResult -> {
            if (loginContractListener != null) {
                loginContractListener.onResult(loginResult);
            }
        });
    }

    public void registerNewUserPayLocalBroadcast() {
        // Any earlier receiver is removed first, so repeated getPayLauncher calls do not stack
        // receivers.
        unregisterNewUserPayLocalBroadcast();
        newUserPayBroadcastReceiver = new SimpleBroadcastReceiver();
        // The callback finishes this activity as soon as the broadcast arrives.
        newUserPayBroadcastReceiver.setCallback(this::finish);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEW_USER_PAY_SUCCESS);
        getLocalBroadcastManager().registerReceiver(newUserPayBroadcastReceiver, filter);
    }

    public void registerPaySuccessLauncher() {
        payLauncher = registerForActivityResult(new PayResultContract(), userType -> {
            if (paySuccessContractListener != null) {
                paySuccessContractListener.onResult(userType);
            }
        });
    }

    public void sendLocalBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        getLocalBroadcastManager().sendBroadcast(intent);
    }

    public void showErrorInfoToast(ErrorInfo errorInfo) {
        // Uses the application context, so the toast does not hold on to this activity.
        Toast.makeText(LumosApplication.getAppContext(), errorInfo.message, Toast.LENGTH_SHORT)
                .show();
    }

    public void showToast(String text) {
        Toast.makeText(LumosApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void unregisterLocalBroadcast() {
        if (localBroadcastReceiver != null) {
            // Detaching the listener means any delivery that still reaches this receiver does
            // nothing.
            localBroadcastReceiver.setListener(null);
            getLocalBroadcastManager().unregisterReceiver(localBroadcastReceiver);
        }
    }

    public void unregisterNewUserPayLocalBroadcast() {
        if (newUserPayBroadcastReceiver != null) {
            newUserPayBroadcastReceiver.setCallback(null);
            getLocalBroadcastManager().unregisterReceiver(newUserPayBroadcastReceiver);
        }
    }

    private LocalBroadcastManager getLocalBroadcastManager() {
        if (localBroadcastManager == null) {
            // Created lazily from mContext, so it must not be used before onCreate.
            localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        }

        return localBroadcastManager;
    }

    /**
     * Reads Activity's private mActivityInfo by reflection and sets its screenOrientation to
     * unspecified; any reflective failure is swallowed and leaves the orientation as it was.
     */
    private static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
        }
    }

    /**
     * Loads the framework's internal Window styleable array, obtains this activity's styled
     * attributes with it and calls the hidden static ActivityInfo.isTranslucentOrFloating on them;
     * any exception yields false, so the orientation is then left alone.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Launches the given intent unchanged and turns the result into a user type: -1 unless the
     * result is RESULT_OK, otherwise the "key_user_type" extra, defaulting to 2 when absent.
     */
    public static class PayResultContract extends ActivityResultContract<Intent, Integer> {

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            int userType = -1;
            if (resultCode == RESULT_OK) {
                userType = intent.getIntExtra("key_user_type", 2);
            }
            return userType;
        }

        @Override
        public @NonNull
        Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }
    }

    /**
     * Any result code other than RESULT_CANCELED counts as success (state 0), with scene taken
     * from "key_result_handle", default 0; only scene 1 reads "key_result_score_trans_extra", kept
     * only if it is a ScoreTransData. A cancel gives state -1 and leaves the other fields as newly
     * constructed.
     */
    public static class LoginResultContract extends ActivityResultContract<Intent, LoginResult> {

        @Override
        public @NonNull
        Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }

        @Override
        public LoginResult parseResult(int resultCode, @Nullable Intent intent) {
            LoginResult result = new LoginResult();
            if (resultCode != RESULT_CANCELED) {
                result.state = 0;
                if (intent != null) {
                    result.scene = intent.getIntExtra("key_result_handle", 0);
                    if (result.scene == 1) {
                        Serializable sd = intent.getSerializableExtra("key_result_score_trans_extra");
                        if (sd instanceof ScoreTransData) {
                            result.scoreTransData = (ScoreTransData) sd;
                        }
                    }
                } else {
                    result.scene = 0;
                }
            } else {
                result.state = -1;
            }
            return result;
        }
    }

    public interface BroadcastListener {
        void onBroadcast(Context context, Intent intent);
    }

    public interface ResultCallback<T> {

        void onResult(T result);
    }

    public interface VoidCallback {
        void invoke();
    }

    /**
     * Forwards broadcasts to a replaceable listener; with a null listener deliveries are no-ops.
     */
    public static class ListenerBroadcastReceiver extends BroadcastReceiver {
        private BroadcastListener listener;

        public void setListener(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onBroadcast(context, intent);
            }
        }
    }

    /**
     * Ignores the broadcast's contents and only runs a callback, if one is set.
     */
    public static class SimpleBroadcastReceiver extends BroadcastReceiver {

        private VoidCallback callback;

        public void setCallback(VoidCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (callback != null) callback.invoke();
        }
    }
}
