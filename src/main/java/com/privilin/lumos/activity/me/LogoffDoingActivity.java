/*
 * Shows a logoff in progress: each time the screen starts it sends a logoff request with the
 * reason extra and runs a five-second countdown. Ticks update the on-screen text; when the
 * countdown ends, a local logoff broadcast closes LogoffActivity and this screen finishes too. A
 * failed request or onStop cancels the countdown, so the timer then closes nothing.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.databinding.LayoutLogoffingBinding;
import com.privilin.lumos.viewmode.LogoffDoingViewMode;

public class LogoffDoingActivity extends BaseActivity {

    public static final String ACTION_LOGOFF = "logoff";

    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_REASON = "reason";

    private LayoutLogoffingBinding binding;
    private LogoffDoingViewMode viewModel;

    /**
     * Receives countdown events in whole seconds rather than milliseconds.
     */
    public interface CountdownListener {
        void onTick(long seconds);

        void onFinish();
    }

    /**
     * CountDownTimer that forwards its callbacks to a replaceable listener; with no listener the
     * callbacks are dropped, which stopCountdown relies on.
     */
    public static class ListenableCountdownTimer extends CountDownTimer {
        private CountdownListener listener;

        public ListenableCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setListener(CountdownListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                // Integer division truncates, for example 4999 ms remaining shows as 4.
                listener.onTick(millisUntilFinished / 1000);
            }
        }
    }

    private ListenableCountdownTimer countdownTimer;

    private boolean logoffDone = false;

    private void setupViews() {
        binding.vLogoffDoingActionBar.vBack.setOnClickListener(this::onCloseClicked);

        binding.tvLogoffingMobile.setText(String.format(getString(R.string.logoff_doing_mobile),
                formatMobileNumber(getMobileExtra(getIntent()))));
    }

    private void bindViewModel() {
        viewModel = getViewModelProvider().get(LogoffDoingViewMode.class);
        viewModel.getLogoffLiveData().observe(this, this::onLogoffSuccess);
        viewModel.getLogoffFailLiveData().observe(this, this::onLogoffFail);

    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * The logoff did not happen, so the countdown stops before it can close the screens behind.
     */
    private void onLogoffFail(ErrorInfo info) {
        stopCountdown();
        showErrorInfoToast(info);
    }

    private void onLogoffSuccess(String s) {
        logoffDone = true;
    }

    private void startCountdown() {
        // 5000 ms in total with 1000 ms ticks; each call builds a new timer and replaces the
        // field.
        countdownTimer = new ListenableCountdownTimer(5000, 1000);
        countdownTimer.setListener(new CountdownListener() {
            @Override
            public void onTick(long seconds) {
                String finish = mContext.getString(R.string.logoff_doing_tips) + "(" + seconds + "s)";
                binding.tvLogoffingCountDown.setText(finish);
            }

            @Override
            public void onFinish() {
                // Broadcasts before finishing so LogoffActivity, registered for this action,
                // closes as well.
                sendLocalBroadcast(ACTION_LOGOFF);
                LogoffDoingActivity.this.finish();
            }
        });
        countdownTimer.start();
    }

    /**
     * Cancels, drops the listener and clears the field, so repeated calls do nothing and the next
     * onStart builds a fresh timer.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.setListener(null);
            countdownTimer = null;
        }
    }

    public static Intent createIntent(Context context, String mobile, String reason) {
        Intent intent = new Intent(context, LogoffDoingActivity.class);
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_REASON, reason);
        return intent;
    }

    // Splits the number into groups whose sizes are listed in logoff_mobile_split_strategy
    private String formatMobileNumber(String mobile){
        // A null or empty number is returned unchanged.
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }

        // For example, a strategy of 3,4,4 and the number 12345678901 sum to 11, matching the
        // length, and give " 123 4567 8901 " with a leading and trailing space.
        String splitStrategy = getString(R.string.logoff_mobile_split_strategy);
        String[] strategyNumbers = splitStrategy.split(",");
        int sum = 0;
        // Entries that are not integers add nothing to the sum.
        for(String number : strategyNumbers){
            try {
                int originNumber = Integer.parseInt(number);
                sum += originNumber;
            } catch (NumberFormatException ignored) {
            }
        }

        // If the group sizes do not add up to the number's length, the number is shown as it is.
        if (sum != mobile.length()) {
            return mobile;
        }

        String[] subMobiles = new String[strategyNumbers.length];
        int pos = 0;
        for(int i = 0; i < strategyNumbers.length; ++i){
            try {
                int number = Integer.parseInt(strategyNumbers[i]);
                int newPos = pos + number;
                subMobiles[i] = mobile.substring(pos, newPos);
                pos = newPos;
            } catch (NumberFormatException ignored) {
            }
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(" ");
        for(String subMobile : subMobiles){
            stringBuffer.append(subMobile);
            stringBuffer.append(" ");
        }
        return stringBuffer.toString();
    }

    private String getMobileExtra(Intent intent) {
        if (intent != null) {
            // getStringExtra returns null when the extra is absent; the empty string covers only a
            // null intent.
            return intent.getStringExtra(KEY_MOBILE);
        }
        return "";
    }

    private String getReasonExtra(Intent intent) {
        if (intent != null) {
            return intent.getStringExtra(KEY_REASON);
        }
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LayoutLogoffingBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        // bindViewModel runs first so the observers are in place before onStart issues the logoff
        // request.
        bindViewModel();
        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning after onStop begins a fresh countdown and sends a new
        // logoff request.
        startCountdown();
        viewModel.logoff(getReasonExtra(getIntent()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here means the broadcast never fires while the screen is stopped.
        stopCountdown();
    }
}
