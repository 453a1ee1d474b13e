package com.privilin.lumos.view;

import com.privilin.lumos.activity.me.LogoffDoingActivity.CountdownListener;

/**
 * Forwards timer events to a CountdownListener. Events fired before a listener is set are dropped.
 */
public class CallbackCountDownTimer extends CountDownTimerBase {
    private CountdownListener listener;

    public CallbackCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 剩余时长
     *
     * @param millisUntilFinished Amount of time left in milliseconds until the timer expires.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }


    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

}
