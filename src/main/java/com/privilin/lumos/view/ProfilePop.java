/*
 * Popup with a grid of profile covers, SPAN_COUNT per row, over a list of picked ids where an
 * empty pick means all. Tapping a cover toggles its id and reports through onPopupReport; the all
 * row empties the pick. showAsDropDown takes a snapshot of the pick, and dismiss compares against
 * it, passing the result and a copy of the pick to onPopupClosed. Every change goes through
 * refreshSelection, which updates the all check and rebinds the grid.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privilin.lumos.data.entities.profile.ProfileCover;
import com.privilin.lumos.databinding.ViewProfilePopBinding;
import com.privilin.lumos.databinding.ViewProfilePopItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile filter of the Me tab: any number of profiles may be picked, and "all" clears the
 * pick. Closing the popup reports the pick and whether it changed while the popup was open.
 */
public class ProfilePop extends PopupWindow {

    private static final int SPAN_COUNT = 4;

    private final Fragment fragment;

    private final ViewProfilePopBinding binding;

    private final List<ProfileCover> profiles = new ArrayList<>();

    private final List<Long> selectedIds = new ArrayList<>();

    /**
     * Filled from the pick in the showAsDropDown override.
     */
    private final List<Long> idsWhenShown = new ArrayList<>();

    private final ProfileAdapter adapter = new ProfileAdapter();

    private ProfilePopListener listener;

    public interface ProfilePopListener {
        /**
         * @param keepOpen true when the pick differs from the one the popup was opened with
         */
        void onPopupClosed(boolean keepOpen, List<Long> profileIds);

        void onPopupReport();
    }

    public ProfilePop(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        binding = ViewProfilePopBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setFocusable(true);
        binding.profiles.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        binding.profiles.setAdapter(adapter);
        binding.all.setOnClickListener(v -> {
            selectedIds.clear();
            refreshSelection();
        });
        // Clicks that reach the root rather than a cover or the all row close the popup.
        binding.getRoot().setOnClickListener(v -> dismiss());
        refreshSelection();
    }

    public void setListener(ProfilePopListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the profiles; picked ids whose profile is gone are dropped.
     */
    public void setProfiles(List<ProfileCover> covers) {
        profiles.clear();
        if (covers != null) {
            profiles.addAll(covers);
        }
        List<Long> ids = new ArrayList<>();
        for (ProfileCover cover : profiles) {
            ids.add(cover.profileId);
        }
        // For example, picks [3, 7] with only profiles 3 and 5 left become [3]; null covers empty
        // both lists.
        selectedIds.retainAll(ids);
        refreshSelection();
    }

    public List<Long> getSelectedProfileIds() {
        // A copy, so the caller can't change the pick.
        return new ArrayList<>(selectedIds);
    }

    public void resetSelection() {
        selectedIds.clear();
        refreshSelection();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        idsWhenShown.clear();
        idsWhenShown.addAll(selectedIds);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss hides the popup, so a dismiss while hidden reports nothing.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && listener != null) {
            // List equality counts order: opened with [1, 2], unpicking 1 and picking it again
            // gives [2, 1], which is reported as changed.
            listener.onPopupClosed(!idsWhenShown.equals(selectedIds), getSelectedProfileIds());
        }
    }

    private void toggle(long profileId) {
        if (selectedIds.contains(profileId)) {
            // The long is boxed to Long, so this removes that value rather than the element at
            // that index.
            selectedIds.remove(profileId);
        } else {
            selectedIds.add(profileId);
        }
        refreshSelection();
        if (listener != null) {
            // Reported on every cover tap, but not when the all row clears the pick.
            listener.onPopupReport();
        }
    }

    private void refreshSelection() {
        // The all check shows exactly when nothing is picked.
        binding.allCheck.setVisibility(selectedIds.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    private class ProfileAdapter extends RecyclerView.Adapter<ProfileHolder> {

        @NonNull
        @Override
        public ProfileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProfileHolder(ViewProfilePopItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProfileHolder holder, int position) {
            ProfileCover cover = profiles.get(position);
            boolean selected = selectedIds.contains(cover.profileId);
            holder.binding.selectBorder.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.binding.selectTag.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // Loads are tied to the fragment's lifecycle and stop with it.
            Glide.with(fragment).load(cover.profileCoverUrl).into(holder.binding.profile);
            // Set on every bind, so a recycled cell toggles the cover it now shows.
            holder.binding.profileContent.setOnClickListener(v -> toggle(cover.profileId));
        }

        @Override
        public int getItemCount() {
            return profiles.size();
        }
    }

    private static class ProfileHolder extends RecyclerView.ViewHolder {
        final ViewProfilePopItemBinding binding;

        ProfileHolder(ViewProfilePopItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
