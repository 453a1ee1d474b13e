/*
 * Shows the progress of one DownloadManager download in a dialog that back press and outside
 * touches cannot close. startProgressTimer polls DownloadHelper every 200 ms for the download's
 * DownloadInfo and writes status text, a progress bar and a percentage into the layout inflated in
 * onCreate. On success the DownloadCallback gets onComplete and the dialog dismisses itself, which
 * also stops the timer. On failure it gets onFailed, polling stops and the dialog stays up with
 * the failure text. setFilePath and show should come before the first running tick, since that
 * tick reads both the file path and the binding.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.privilin.lumos.R;
import com.privilin.lumos.business.DownloadHelper;
import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.databinding.DialogApkprogressBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import java.io.File;

public class DownProgressDialog extends Dialog implements LifecycleObserver {

    private DialogApkprogressBinding binding;

    /**
     * At most one timer exists at a time: startProgressTimer replaces it, cancelTimer clears it,
     * and null means no polling is going on.
     */
    private CountDownTimer countDownTimer;

    /**
     * Path of the file being downloaded; its size on disk is preferred for the running percentage,
     * and new File rejects a null path.
     */
    private String filePath;

    private DownloadCallback listener;

    public DownProgressDialog(@NonNull Context context, LifecycleOwner owner) {
        super(context, R.style.LogoutDialogStyle);
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Does nothing when no timer is set, so dismiss and the failure branch can both call it
     * without checking first.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Cancels any earlier timer first, so calling again with another id moves polling to that
     * download instead of running two pollers.
     */
    public void startProgressTimer(long downloadId) {
        cancelTimer();
        // Polls every 200 ms in rounds of 4 * 60 * 1000 = 240000 ms, about 1200 ticks. onFinish
        // starts another round, so polling goes on until the download succeeds or fails.
        countDownTimer = new CountDownTimer(4 * 60 * 1000, 200) {
            @Override
            public void onTick(long l) {
                DownloadInfo info = DownloadHelper.getInstance()
                        .queryDownload(getContext(), downloadId);
                // Statuses other than these four, such as pending, leave the view unchanged for
                // this tick.
                switch (info.status) {
                    case DownloadManager.STATUS_PAUSED:
                        binding.tvStatus.setText(getContext().getString(R.string.downapk_pause));
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        // A total of -1 means the size is not known yet; the tick is skipped
                        // instead of showing a negative percentage.
                        if (info.totalSize == -1) return;
                        File file = new File(filePath);
                        int progress;
                        // Prefer the size of the file on disk over the reported byte count
                        if (file.exists()) {
                            // Float math then truncation to int: 512000 of 2048000 bytes gives
                            // 512000 * 100 / 2048000 = 25.
                            progress = (int) (file.length() * 100f / info.totalSize);
                        } else {
                            progress = (int) (info.bytesDownload * 100f / info.totalSize);
                        }
                        HmLog.logI("DownProgress", "progres == " + progress);
                        binding.tvStatus.setText(getContext().getString(R.string.downapk_progress));
                        binding.progressApk.setProgress(progress);
                        binding.tvProgress.setText(progress + "%");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // The listener is called before dismiss, and dismiss cancels the timer so
                        // the finished download is not queried again.
                        if (listener != null) listener.onComplete(info);
                        dismiss();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if (listener != null) listener.onFailed();
                        // A failed download leaves the dialog on screen with the failure text
                        // until code dismisses it.
                        setCancelable(false);
                        setCanceledOnTouchOutside(false);
                        binding.tvStatus.setText(getContext().getString(R.string.downapk_fail));
                        cancelTimer();
                        break;
                }
            }

            @Override
            public void onFinish() {
                start();
            }
        }.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogApkprogressBinding.inflate((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = window.getAttributes();
        // Centered, with the width set to the screen width less DisplayUtil.dpTopx(76); this is
        // reapplied on every show, after super.show().
        p.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        window.setAttributes(p);
    }

    /**
     * onComplete receives the last queried DownloadInfo; onFailed carries no data.
     */
    public interface DownloadCallback {
        void onComplete(DownloadInfo info);

        void onFailed();
    }
}
