/*
 * Shows a modal choice between the first two profiles in a serialized list, with each cover drawn
 * as a circular image and one of them marked as selected. newInstance puts the list into the
 * fragment arguments. onCreateView reads it back, inflates the binding, and then initViews fills
 * both images, records the two ids and selects the first one by default. Tapping a profile area
 * updates selectedProfileId and swaps the check mark and frame background. Confirm reports the
 * current id to the listener, while cancel dismisses and then notifies.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.databinding.DialogProfileUpgradeChoiceBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileUpgradeChoiceDialog extends DialogFragment implements LifecycleObserver {
    private static final String KEY_PROFILES = "key_profiles";

    private DialogProfileUpgradeChoiceBinding binding;
    private ArrayList<ProfileCoverData> profiles;

    /**
     * These ids stay -1 when fewer than two profiles were supplied, so confirm then reports -1.
     */
    private long firstProfileId = -1;
    private long secondProfileId = -1;
    private long selectedProfileId = -1;

    private void initViews() {
        String url1 = null, url2 = null;

        // Only entries 0 and 1 are read. With a null list or fewer than two items, both urls stay
        // null and both slots show the placeholder.
        if (profiles != null && !profiles.isEmpty() && profiles.size() >= 2) {
            url1 = profiles.get(0).profileCoverUrl;
            url2 = profiles.get(1).profileCoverUrl;
            firstProfileId = profiles.get(0).profileId;
            secondProfileId = profiles.get(1).profileId;
            selectedProfileId = firstProfileId;
        }

        // URL1
        if (!TextUtils.isEmpty(url1)) {
            // The remote cover is cropped to a circle, and profile_holder is shown while it loads.
            Glide.with(binding.profileImageOne)
                    .load(url1)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.profile_holder)
                    .into(binding.profileImageOne);
        } else {
            // With a null or empty url, the placeholder is loaded without the circle crop.
            Glide.with(binding.profileImageOne)
                    .load(R.drawable.profile_holder)
                    .into(binding.profileImageOne);
        }

        // URL2
        if (!TextUtils.isEmpty(url2)) {
            Glide.with(binding.profileImageTwo)
                    .load(url2)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.profile_holder)
                    .into(binding.profileImageTwo);
        } else {
            Glide.with(binding.profileImageTwo)
                    .load(R.drawable.profile_holder)
                    .into(binding.profileImageTwo);
        }

        // Set default selected.
        setFirstSelected(true);
        setSecondSelected(false);

        // The whole content area of each profile is clickable, not only its image.
        binding.profileOneContent.setOnClickListener(this::selectFirstProfile);
        binding.profileTwoContent.setOnClickListener(this::selectSecondProfile);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) return;

        Serializable profilesData = arguments.getSerializable(KEY_PROFILES);
        // The raw cast does not check the element type. Any value that is not an ArrayList leaves
        // profiles null.
        if (profilesData instanceof ArrayList) profiles = (ArrayList) profilesData;
    }

    /**
     * The list travels in the arguments bundle, so it is available again when the fragment is
     * recreated from saved state.
     */
    public static ProfileUpgradeChoiceDialog newInstance(ArrayList<ProfileCoverData> profileCoverDatas) {
        ProfileUpgradeChoiceDialog dialog = new ProfileUpgradeChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PROFILES, profileCoverDatas);
        dialog.setArguments(bundle);
        return dialog;
    }

    private void selectFirstProfile(View view) {
        selectedProfileId = firstProfileId;
        setFirstSelected(true);
        setSecondSelected(false);
    }

    private void selectSecondProfile(View view) {
        selectedProfileId = secondProfileId;
        setFirstSelected(false);
        setSecondSelected(true);
    }

    /**
     * Confirm does not dismiss the dialog here; it only reports selectedProfileId.
     */
    private void onConfirmClick(View view) {
        if (listener != null) listener.onProfileSelected(selectedProfileId);
    }

    /**
     * The dialog is dismissed before onCancel runs.
     */
    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) listener.onCancel();
    }

    /**
     * INVISIBLE keeps the check mark's layout space, so toggling the selection does not shift the
     * row.
     */
    private void setFirstSelected(boolean show) {
        binding.profileSelectOne.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        binding.profileFrameOne.setBackgroundResource(show ? R.drawable.profile_select_bg : R.drawable.profile_unselect_bg);
    }

    private void setSecondSelected(boolean show) {
        binding.profileSelectTwo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        binding.profileFrameTwo.setBackgroundResource(show ? R.drawable.profile_select_bg : R.drawable.profile_unselect_bg);
    }

    /**
     * Every lookup reapplies the non-cancelable flags, so neither the back key nor an outside
     * touch closes the dialog. Before the dialog exists, this returns null.
     */
    @Override
    @Nullable
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        return dialog;
    }

    /**
     * The listener is not kept in the arguments, so after the fragment is recreated it stays null
     * until setListener is called again.
     */
    private ProfileChoiceListener listener;

    public void setListener(ProfileChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must be read before initViews, because initViews reads profiles.
        readArguments();

        // The root is not attached to container; DialogFragment places the returned view into its
        // dialog itself.
        binding = DialogProfileUpgradeChoiceBinding.inflate(inflater, container, false);
        initViews();

        binding.ok.setOnClickListener(this::onConfirmClick);
        binding.cancel.setOnClickListener(this::onCancelClick);

        return binding.getRoot();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is the screen width less dpTopx(76), and the window is centred by the
                // gravity above. The height wraps the content.
                params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Receives exactly one of two outcomes: the chosen profile id, or a cancel.
     */
    public interface ProfileChoiceListener {
        void onProfileSelected(long profileId);

        void onCancel();
    }
}
