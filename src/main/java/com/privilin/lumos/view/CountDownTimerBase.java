/*
 * Runs a countdown on a Handler that posts itself a tick message, calling onTick with the
 * remaining milliseconds until the deadline passes and then onFinish. start fixes the deadline
 * from elapsedRealtime and sends the first tick at once; each handled tick schedules the next one.
 * cancel ends the chain by setting a flag and removing pending messages. start, cancel and the
 * message handler all synchronize on the timer, so a cancel cannot interleave with a tick.
 */
package com.privilin.lumos.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimerBase {
    /**
     * 是否取消
     */
    private boolean cancelled = false;

    /**
     * 总时长，倒数时间，间隔
     */
    private final long millisInFuture;
    private final long countDownInterval;

    private long stopTimeMillis;

    private static final int MSG_TICK = 1;


    public CountDownTimerBase(final long millisInFuture, final long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 开启计时
     */
    public final synchronized CountDownTimerBase start() {
        cancelled = false;
        // A zero or negative duration calls onFinish synchronously and posts nothing.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }

        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * Created with no Looper, so it runs on the Looper of the thread that constructs the timer.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerBase.this) {
                // Stops a tick that cancel did not remove, so no callback runs and no further tick
                // is scheduled after a cancel.
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    // 如果剩余时间小于等于0，表示时间到
                    onFinish();
                } else {
                    // 否则回调onTick()

                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);


                    // take into account user's onTick taking time to execute
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // 如果millisLeft < countDownInterval，先把millisLeft分发出去
                    if (millisLeft < countDownInterval) {
                        // With 400 ms left and a 30 ms onTick, the next tick comes after 370 ms
                        // and, finding no time left, calls onFinish.
                        delay = millisLeft - lastTickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        // With a 1000 ms interval, an onTick taking 30 ms gives a 970 ms delay,
                        // while one taking 2300 ms gives -1300, raised to 700, so missed ticks are
                        // skipped rather than delivered late.
                        delay = countDownInterval - lastTickDuration;
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }

                    // 循环发送
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    /**
     * 倒计时完成
     */
    public abstract void onFinish();

    /**
     * 剩余时长
     * millisUntilFinished Amount of time left in milliseconds until the timer expires.
     */
    public abstract void onTick(final long millisUntilFinished);

}
