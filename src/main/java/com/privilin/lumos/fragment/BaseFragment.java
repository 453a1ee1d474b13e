/*
 * Provides a shared fragment base that logs lifecycle steps and registers with NetworkMonitor
 * while started. It also shows error toasts and owns two activity-result launchers, one for login
 * and one for payment. Both launchers are registered in onCreate. A caller fetches one through
 * getLoginLauncher or getPayLauncher, which also stores the callback that receives the result. The
 * nested contract classes turn the raw result into a LoginResult or a payment Integer before it
 * reaches that stored callback.
 */
package com.privilin.lumos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.business.NetworkMonitor;
import com.privilin.lumos.constant.NetType;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.user.LoginResult;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.util.HmLog;

import com.privilin.lumos.broadcast.NetChangeTrigger;

import java.io.Serializable;

public class BaseFragment extends Fragment {

    /**
     * Set from getContext() in onCreate, so it is null before that call.
     */
    public Context mContext;

    private ActivityResultLauncher<Intent> loginLauncher;
    private ActivityResultLauncher<Intent> payLauncher;
    /**
     * Replaced on every getLoginLauncher call, so only the latest callback receives a result, and
     * a null one drops it.
     */
    private BaseActivity.ResultCallback<LoginResult> loginContractListener;
    private BaseActivity.ResultCallback<Integer> payContractListener;

    /**
     * Calls the default factory directly instead of going through a ViewModelProvider, so each
     * call builds a new instance that is not kept in this fragment's ViewModelStore.
     */
    public <T extends ViewModel> T createViewModel(@NonNull Class<T> modelClass) {
        return this.getDefaultViewModelProviderFactory().create(modelClass);
    }

    /**
     * Returns null if called before onCreate has registered the launcher. The callback is read
     * from the field only when the result arrives, so setting it here before launching is what
     * routes the result.
     */
    public ActivityResultLauncher<Intent> getLoginLauncher(BaseActivity.ResultCallback<LoginResult> callback) {
        loginContractListener = callback;
        return loginLauncher;
    }

    public ActivityResultLauncher<Intent> getPayLauncher(BaseActivity.ResultCallback<Integer> callback) {
        payContractListener = callback;
        return payLauncher;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        HmLog.logI("BaseFragment", this.getClass().getName() + " onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmLog.logI("BaseFragment", this.getClass().getName() + " OnCreate");
        mContext = getContext();
        // Registration happens here because the activity-result API requires launchers to be
        // registered before the fragment is started.
        registerLoginLauncher();
        registerPaySuccessLauncher();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with removal in onStop, so network notifications reach the fragment only while it
        // is started.
        NetworkMonitor.getInstance().registerObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkMonitor.getInstance().unregisterObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        HmLog.logI("BaseFragment", this.getClass().getName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        HmLog.logI("BaseFragment", this.getClass().getName() + " onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HmLog.logI("BaseFragment", this.getClass().getName() + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.logI("BaseFragment", this.getClass().getName() + " OnDestroy");
    }

    @NetChangeTrigger(netType = NetType.WIFI)
    public void onWifiConnect(NetType type) {
        onNetConnect();
    }

    @NetChangeTrigger(netType = NetType.MOBILE)
    public void onMobileConnect(NetType type) {
        onNetConnect();
    }

    /**
     * Empty hook that both connection handlers call; subclasses override it to react when a Wi-Fi
     * or mobile network comes up.
     */
    public void onNetConnect() {
    }

    public void showErrorToast(@Nullable ErrorInfo error) {
        if (error == null) {
            return;
        }
        // An empty message is overwritten in place on the caller's ErrorInfo with the generic
        // network error string; getString needs the fragment to be attached.
        if (TextUtils.isEmpty(error.message)) {
            error.message = getString(R.string.normal_network_error);
        }
        Toast.makeText(LumosApplication.getAppContext(), error.message, Toast.LENGTH_SHORT).show();
    }

    public void registerLoginLauncher() {
        loginLauncher = registerForActivityResult(new LoginResultContract(), result -> {
            if (loginContractListener != null) {
                loginContractListener.onResult(result);
            }
        });
    }

    public void registerPaySuccessLauncher() {
        payLauncher = registerForActivityResult(new PaymentResultContract(), payment -> {
            if (payContractListener != null) {
                payContractListener.onResult(payment);
            }
        });
    }

    public static class LoginResultContract extends ActivityResultContract<Intent, LoginResult> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent intent) {
            // The caller builds the complete Intent, so it is passed through unchanged.
            return intent;
        }

        @Override
        public LoginResult parseResult(int resultCode, @Nullable Intent intent) {
            // 返回 LoginResult 对象
            LoginResult result = new LoginResult();
            // A cancel gives state -1. Any other result code gives state 0, with the scene read
            // from the key_result_handle extra and defaulting to 0. For example, RESULT_OK with
            // key_result_handle 1 and a ScoreTransData extra yields state 0, scene 1 and that data
            // attached. With scene 1 and an extra of another type, scoreTransData stays unset.
            if (resultCode == Activity.RESULT_CANCELED) {
                result.state = -1;
                return result;
            } else {
                result.state = 0;
                if (intent == null) {
                    result.scene = 0;
                } else {
                    int scene = intent.getIntExtra("key_result_handle", 0);
                    result.scene = scene;
                    if (scene == 1) {
                        Serializable serializable = intent.getSerializableExtra("key_result_score_trans_extra");
                        if (serializable instanceof ScoreTransData) {
                            result.scoreTransData = (ScoreTransData) serializable;
                        }
                    }
                }

            }
            return result;

        }
    }

    public static class PaymentResultContract extends ActivityResultContract<Intent, Integer> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }

        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            // Yields the key_payment extra only for RESULT_OK with a non-null intent, and 0
            // otherwise, so a cancelled flow and a payment value of 0 look the same to the
            // callback.
            return resultCode == Activity.RESULT_OK && intent != null ?
                    intent.getIntExtra("key_payment", 0)
                    : 0;
        }
    }
}
