/*
 * Asks the user to confirm converting score points into VIP, then reports the outcome.
 * setScoreInfo stores the score and amount and, once the view exists, formats them into a message
 * with one coloured fragment. Tapping sure shows the loading view and calls the view model. The
 * LiveData result hides loading, notifies the listener, shows a success or failure toast and
 * dismisses. The dialog cannot be cancelled by back or an outside touch.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogScoretransvipBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.ScoreTransViewModel;

public class ScoreTransVipDialog extends DialogFragment implements LifecycleObserver {
    private final String TAG = "ScoreTransVipDialog";
    public DialogScoretransvipBinding binding;
    private ScoreTransViewModel viewModel;

    /**
     * Both values default to 0 until setScoreInfo runs, and onCreateView formats whatever values
     * are present.
     */
    private float vipAmount;
    private int scorePoints;

    private ScoreTransResultListener listener;

    public interface ScoreTransResultListener {
        void onResult(boolean result);
    }

    /**
     * An empty string is passed to transScore2Vip. The loading view stays visible until the
     * LiveData delivers a result.
     */
    private void onTransClick(View view) {
        binding.loadingView.setVisibility(View.VISIBLE);
        if (viewModel != null) viewModel.transScore2Vip("");
    }

    /**
     * The listener is told first; the toast and dismiss follow.
     */
    private void onTransResult(boolean result) {
        if (listener != null) listener.onResult(result);
        HmLog.logI(TAG, "transResult " + result);
        binding.loadingView.setVisibility(View.GONE);
        if (result) {
            Toast.makeText(getContext(), getContext().getString(R.string.dialog_trans_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.dialog_trans_fail), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(ScoreTransResultListener listener) {
        this.listener = listener;
    }

    /**
     * This may be called before or after the view exists. Before, the values are only stored, and
     * onCreateView renders them later.
     */
    public void setScoreInfo(int score, float amount) {
        scorePoints = score;
        vipAmount = amount;
        if (binding != null) updateContentText();
    }

    private void updateContentText() {
        // Both numbers become text by string concatenation, so a float amount of 30 prints as
        // "30.0".
        String contentStr = String.format(getContext().getString(R.string.dialog_trans_score_vip_content), "" + vipAmount, "" + scorePoints);
        String contentHigh1 = getString(R.string.dialog_trans_score_vip_content_high1);

        //显示字符串
        int color1 = getResources().getColor(R.color.color_FACC3D);
        ForegroundColorSpan fg1 = new ForegroundColorSpan(color1);
        // The highlight string must occur in the formatted text. The span covers its first
        // occurrence, from fgS1 to fgS1 plus its length.
        int fgS1 = contentStr.indexOf(contentHigh1);
        int fgE1 = fgS1 + contentHigh1.length();
        SpannableString ss = new SpannableString(contentStr);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncoloured.
        ss.setSpan(fg1, fgS1, fgE1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.contentText.setText(ss);
    }

    @Nullable
    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogScoretransvipBinding.inflate(inflater);

        setCancelable(false);

        // The factory's create builds a fresh view model on every onCreateView. It is not kept in
        // a ViewModelStore, so it does not survive recreation.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
                .create(ScoreTransViewModel.class);

        binding.sureText.setOnClickListener(this::onTransClick);

        updateContentText();

        // With the fragment as owner, onTransResult is called only while the fragment is at least
        // started, and observation ends when it is destroyed.
        viewModel.getScoreTransLiveData().observe(this, this::onTransResult);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // Context is required here for the screen size, the dp conversion and the resources.
        if (dialog != null && getContext() != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int screenWidth = DisplayUtil.screenWidth(getContext());

                int margin = DisplayUtil.dpTopx(getContext(), 76);

                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is the screen width less dpTopx(76), and the height wraps the content.
                params.width = screenWidth - margin;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }
}
