/*
 * Lets the user rate a profile row and a scene row of five stars each in a full-width bottom
 * sheet, then submits both ratings through PhotoStarListener. A rating is stored as the tapped
 * star's number times ten, from 10 to 50, and both ratings start at 40. Every star tap sets its
 * row's count, redraws all five icons of that row and swaps the row's description, so the icons,
 * the text and the stored value stay in step. Submitting dismisses the dialog and passes both
 * counts, while the close view dismisses without notifying.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.R;
import com.privilin.lumos.databinding.DialogBrowseStarBinding;

public class PhotoBrowseStarDialog extends Dialog implements LifecycleObserver {

    private DialogBrowseStarBinding binding;
    /**
     * The default of 40 must match initViews, which draws four checked stars and the star_4
     * description in each row. Changing one without the other would make the dialog show a rating
     * that differs from the one submitted.
     */
    private int profileStarCount = 40;
    private int sceneStarCount = 40;
    private PhotoStarListener listener;

    public PhotoBrowseStarDialog(@NonNull Context context) {
        super(context, R.style.LogoutDialogStyle);
    }

    /**
     * If the dialog is registered as a lifecycle observer, the owner's ON_STOP event closes it.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only the last listener set is kept. It is read when submit is tapped, so it can be set any
     * time before that.
     */
    public void setOnStarSubmitListener(PhotoStarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBrowseStarBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        setContentView(binding.getRoot());
        // initViews uses the binding's views, so it must run after inflation and setContentView.
        initViews();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Bottom gravity, MATCH_PARENT width and zero decor padding make the sheet span the screen
        // from edge to edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Draws the default four-star state for both rows and wires each star to a handler that sets
     * that exact count. A tap therefore sets a rating rather than toggling it, and tapping the
     * same star twice changes nothing.
     */
    private void initViews() {
        binding.vClose.setOnClickListener(this::onCloseClick);
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_4);
        binding.ivProfileS1.setOnClickListener(this::onProfileStar1Click);
        binding.ivProfileS2.setOnClickListener(this::onProfileStar2Click);
        binding.ivProfileS3.setOnClickListener(this::onProfileStar3Click);
        binding.ivProfileS4.setOnClickListener(this::onProfileStar4Click);
        binding.ivProfileS5.setOnClickListener(this::onProfileStar5Click);
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_4);
        binding.ivSceneS1.setOnClickListener(this::onSceneStar1Click);
        binding.ivSceneS2.setOnClickListener(this::onSceneStar2Click);
        binding.ivSceneS3.setOnClickListener(this::onSceneStar3Click);
        binding.ivSceneS4.setOnClickListener(this::onSceneStar4Click);
        binding.ivSceneS5.setOnClickListener(this::onSceneStar5Click);
        binding.vClose.setOnClickListener(this::onOuterClick);
        binding.tvDialogPositive.setOnClickListener(this::onSubmitClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Sets the profile rating to 10 and redraws one checked star and four unchecked ones. The
     * handlers for stars 2 to 5 follow the same pattern: they check stars 1 through n, uncheck the
     * rest and store n times 10.
     */
    private void onProfileStar1Click(View v) {
        profileStarCount = 10;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_1);
    }

    private void onProfileStar2Click(View v) {
        profileStarCount = 20;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_2);
    }

    /**
     * Every handler sets all five icons, so tapping star 3 after star 5 unchecks S4 and S5 and
     * stores 30.
     */
    private void onProfileStar3Click(View v) {
        profileStarCount = 30;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_3);
    }

    /**
     * Tapping star 4 returns the row to its initial state: 40, four checked stars and the star_4
     * text.
     */
    private void onProfileStar4Click(View v) {
        profileStarCount = 40;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_4);
    }

    /**
     * All five stars checked is the highest rating, stored as 50.
     */
    private void onProfileStar5Click(View v) {
        profileStarCount = 50;
        binding.ivProfileS1.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS2.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS3.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS4.setImageResource(R.mipmap.img_star_check);
        binding.ivProfileS5.setImageResource(R.mipmap.img_star_check);
        binding.tvProfileFittingDes.setText(R.string.photo_browse_profile_star_5);
    }

    /**
     * The scene row mirrors the profile row. Tapping star n stores n times 10 in sceneStarCount
     * and checks stars 1 through n, leaving the profile row untouched.
     */
    private void onSceneStar1Click(View v) {
        sceneStarCount = 10;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_1);
    }

    private void onSceneStar2Click(View v) {
        sceneStarCount = 20;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_2);
    }

    /**
     * For example, tapping the third scene star stores 30 and shows S4 and S5 unchecked, even if
     * they were checked before.
     */
    private void onSceneStar3Click(View v) {
        sceneStarCount = 30;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_uncheck);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_3);
    }

    private void onSceneStar4Click(View v) {
        sceneStarCount = 40;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_uncheck);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_4);
    }

    private void onSceneStar5Click(View v) {
        sceneStarCount = 50;
        binding.ivSceneS1.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS2.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS3.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS4.setImageResource(R.mipmap.img_star_check);
        binding.ivSceneS5.setImageResource(R.mipmap.img_star_check);
        binding.tvSceneFittingDes.setText(R.string.photo_browse_scene_star_5);
    }

    private void onOuterClick(View v) {
        dismiss();
    }

    private void onSubmitClick(View view) {
        // The dialog closes first, then the listener receives the current pair. If no star was
        // tapped, it receives 40 and 40. With no listener set, submit only closes the dialog.
        dismiss();
        if (listener != null) {
            listener.onSubmit(profileStarCount, sceneStarCount);
        }
    }

    /**
     * onSubmit receives both ratings on the 10 to 50 scale, with the profile rating first and the
     * scene rating second.
     */
    public interface PhotoStarListener {
        void onSubmit(int profileStar, int sceneStar);
    }
}
