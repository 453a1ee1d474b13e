/*
 * Shows task rows with a label built from scene name, type and state, a remaining-time text and a
 * fan progress indicator. Failed tasks hide the time and progress and show a retry button instead.
 * A retry tap is routed by task kind to onRetryGenerate or onRetryTask, passing the task's pid.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.privilin.lumos.R;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.view.FanProgress;
import com.talvato.library.adapt.base.BaseQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;

public class HomeAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {


    private TaskActionListener listener;

    public HomeAdapter() {
        super(R.layout.adapter_home);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void convert(BaseViewHolder helper, TaskInfo item) {
        boolean failed = item.isFailed();
        // A negative remainSec shows the "calculating" text instead of the formatted minutes.
        helper.setText(R.id.tv_show, item.sceneName+item.getTypeDes()+item.getStateDes())
                .setText(R.id.tv_info, item.remainSec < 0 ? getContext().getString(R.string.task_calculate) : String.format(getContext().getString(R.string.task_time), item.getTimeMinute()))
                .setVisible(R.id.progress, !failed)
                .setVisible(R.id.tv_info, !failed)
                .setVisible(R.id.tv_retry, failed);
        FanProgress fanProgress = helper.getView(R.id.progress);
        // The integer progress comes from the task; it is set even when the failed state hides the
        // indicator.
        fanProgress.setProgress(item.getIntProgress());
        helper.getView(R.id.tv_retry).setOnClickListener(view -> onRetryClick(item, view));
    }


    private void onRetryClick(TaskInfo item, View view) {
        // Photo-generation tasks and other tasks retry through different callbacks; without a
        // listener the tap does nothing.
        if (item.isGeneratePhoto()) {
            if (listener != null) {
                listener.onRetryGenerate(item.pid);
            }
        } else {
            if (listener != null) {
                listener.onRetryTask(item.pid);
            }
        }
    }

    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    public interface TaskActionListener {

        void onRetryGenerate(long pid);

        void onRetryTask(long pid);
    }
}
