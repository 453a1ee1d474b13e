/*
 * Shows a bottom-anchored five-star rating dialog for the item set by `showFor`. Each star tap
 * stores a score of ten times its position (10 to 50), checks stars 1 through n, unchecks the rest
 * and sets the matching description. Confirming dismisses the dialog and passes `targetId` and the
 * score to the optional `StarListener`. Closing, back or an outside tap dismiss the dialog without
 * notifying the listener.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogProfileStarBinding;

public class ProfileStarDialog extends Dialog implements LifecycleObserver {

    public interface StarListener {
        /**
         * `score` is the star count times ten, e.g. three stars give 30.
         */
        void onStarSelected(long targetId, int score);
    }

    private StarListener listener;
    private DialogProfileStarBinding binding;

    /**
     * The default of 40 matches the four stars `setupViews` checks at first. Views are only built
     * in `onCreate`, so a reused dialog keeps the last selection and score between shows.
     */
    private int starValue = 40;
    /**
     * Set by `showFor`; it stays 0 if `show` is called directly.
     */
    private long targetId;

    public ProfileStarDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * The initial icons and description must match `starValue`'s default of 40, i.e. four stars.
     */
    private void setupViews() {
        binding.vClose.setOnClickListener(this::onCloseClick);

        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_check);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_4);

        binding.vS1.setOnClickListener(this::onSelectOneClick);
        binding.vS2.setOnClickListener(this::onSelectTwoClick);
        binding.vS3.setOnClickListener(this::onSelectThreeClick);
        binding.vS4.setOnClickListener(this::onSelectFourClick);
        binding.vS5.setOnClickListener(this::onSelectFiveClick);

        // Despite its name, `tvDialogNegative` is the confirm button.
        binding.tvDialogNegative.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSelectOneClick(View view) {
        // Every handler sets all five icons, so the display never depends on the previous
        // selection.
        starValue = 10;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_1);
    }

    private void onSelectTwoClick(View view) {
        starValue = 20;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_2);
    }

    private void onSelectThreeClick(View view) {
        starValue = 30;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_3);
    }

    private void onSelectFourClick(View view) {
        starValue = 40;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_check);
        binding.ivS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_4);
    }

    private void onSelectFiveClick(View view) {
        starValue = 50;
        binding.ivS1.setImageResource(R.mipmap.img_star_check);
        binding.ivS2.setImageResource(R.mipmap.img_star_check);
        binding.ivS3.setImageResource(R.mipmap.img_star_check);
        binding.ivS4.setImageResource(R.mipmap.img_star_check);
        binding.ivS5.setImageResource(R.mipmap.img_star_check);
        binding.tvStartDescription.setText(R.string.photo_browse_profile_star_5);
    }

    private void onConfirmClick(View view) {
        // Dismisses first, then reports; no report is made when the dialog is closed any other
        // way.
        dismiss();
        if (listener != null) {
            listener.onStarSelected(targetId, starValue);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogProfileStarBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());

        setupViews();
        // Unlike the share dialog, this one can be cancelled by back or an outside tap.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setListener(StarListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();

        // Same window setup as the source-choice dialog: full width, content height,
        // bottom-centred.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    public void showFor(long targetId) {
        // `targetId` must be stored before `show()` so that a later confirm reports the right
        // target.
        this.targetId = targetId;
        show();
    }
}
