/*
 * Binds PhotographFragment.SelectProfile entries into items that show the profile's first cover
 * thumbnail through Glide, switching between a selected and an unselected view group according to
 * the entry's selected flag. A generate strategy of 2 shows a tag and uses a plain circle crop,
 * while other strategies center-crop before the circle crop. Clicks go to OnProfileClickListener
 * with the position and entry; getProfile and findSelectedIndex let the host read the list, and
 * clearProfiles empties it.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.databinding.ViewPhotoProfileItemBinding;
import com.privilin.lumos.fragment.PhotographFragment;
import com.privilin.lumos.util.DisplayUtil;

import com.privilin.lumos.util.ImageUrlModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoProfileAdapter extends RecyclerView.Adapter<PhotoProfileAdapter.VH> {

    private Context context;
    /**
     * Filled from the constructor argument; after that, only clearProfiles changes it.
     */
    private List<PhotographFragment.SelectProfile> profiles = new ArrayList<>();
    private OnProfileClickListener clickListener;

    /**
     * profiles must not be null, because ArrayList.addAll throws NullPointerException on a null
     * collection.
     */
    public PhotoProfileAdapter(Context context, List<PhotographFragment.SelectProfile> profiles) {
        this.context = context;
        this.profiles.addAll(profiles);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        PhotographFragment.SelectProfile selectItem = profiles.get(position);

        // Only the first cover's thumbnailUrl is used; url stays null when there are no covers or
        // that thumbnail is null, and the placeholder drawable is loaded instead.
        String url = null;
        if (selectItem.profile.coverUris != null && !selectItem.profile.coverUris.isEmpty()) {
            url = selectItem.profile.coverUris.get(0).thumbnailUrl;
        }
        int spacing = DisplayUtil.dpTopx(context, 6);
        // Padding is reset before the position rules apply. With 6 dp spacing, the first item gets
        // right padding only, the last gets left only, and middle items get both, giving 12 dp
        // between neighbors; a single item takes the first-item rule.
        holder.binding.getRoot()
                      .setPadding(0, 0, 0, 0);
        if (position == 0) {
            holder.binding.getRoot()
                          .setPadding(0, 0, spacing, 0);
        } else if (position == getItemCount() - 1) {
            holder.binding.getRoot()
                          .setPadding(spacing, 0, 0, 0);
        } else {
            holder.binding.getRoot()
                          .setPadding(spacing, 0, spacing, 0);
        }

        // Only the image of the visible group is loaded; the hidden group's image view keeps
        // whatever it showed before.
        if (selectItem.selected) {
            holder.binding.vSelect.setVisibility(View.VISIBLE);
            holder.binding.vUnselect.setVisibility(View.GONE);
            if (selectItem.profile.getGenerateStrategy() == 2) {
                holder.binding.tvSelectProTag.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvSelectProTag.setVisibility(View.GONE);
            }

            RequestManager requestManager = Glide.with(context);
            RequestOptions requestOpts;

            // The placeholder also goes through Glide, so it replaces any earlier request on the
            // same image view rather than being overwritten when that request finishes.
            if (url == null) {
                Drawable drawable = AppCompatResources.getDrawable(holder.binding.ivSelect.getContext(),
                                                                   R.drawable.img_load_place_holder_48);
                RequestBuilder<Drawable> builder = requestManager.load(drawable);
                builder.into(holder.binding.ivSelect);
            } else {

                // For strategies other than 2, the later transform call sets the chain to
                // CenterCrop followed by CircleCrop, so the image is filled to the view before the
                // circle is cut.
                CircleCrop circleCrop = new CircleCrop();
                if (selectItem.profile.getGenerateStrategy() == 2) {
                    requestOpts = RequestOptions.bitmapTransform(circleCrop);
                } else {
                    requestOpts = RequestOptions.bitmapTransform(circleCrop)
                                                .transform(new CenterCrop(),
                                                           circleCrop);
                }

                RequestBuilder<Drawable> builder = requestManager.load(new ImageUrlModel(url))
                                                                 .apply(requestOpts);
                builder.into(holder.binding.ivSelect);
            }
        } else {
            holder.binding.vSelect.setVisibility(View.GONE);
            holder.binding.vUnselect.setVisibility(View.VISIBLE);
            if (selectItem.profile.getGenerateStrategy() == 2) {
                holder.binding.tvUnselectProTag.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvUnselectProTag.setVisibility(View.GONE);
            }

            RequestManager requestManager = Glide.with(context);
            RequestOptions requestOpts;

            if (url == null) {
                Drawable drawable = AppCompatResources.getDrawable(holder.binding.ivUnselect.getContext(),
                                                                   R.drawable.img_load_place_holder_48);
                RequestBuilder<Drawable> builder = requestManager.load(drawable);
                builder.into(holder.binding.ivUnselect);
            } else {
                CircleCrop circleCrop = new CircleCrop();
                if (selectItem.profile.getGenerateStrategy() == 2) {
                    requestOpts = RequestOptions.bitmapTransform(circleCrop);
                } else {
                    requestOpts = RequestOptions.bitmapTransform(circleCrop)
                                                .transform(new CenterCrop(),
                                                           circleCrop);
                }

                RequestBuilder<Drawable> builder = requestManager.load(new ImageUrlModel(url))
                                                                 .apply(requestOpts);

                builder.into(holder.binding.ivUnselect);
            }
        }

        // The listener captures this bind's position and entry; clearProfiles is the only list
        // change, and it rebinds everything.
        holder.binding.getRoot()
                      .setOnClickListener((v) -> {
                          dispatchClick(position, selectItem, v);
                      });

    }

    private void dispatchClick(int position, PhotographFragment.SelectProfile item, View view) {
        if (clickListener != null) {
            clickListener.onProfileClick(position, item);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewPhotoProfileItemBinding binding = ViewPhotoProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                                                                                  parent,
                                                                                  false);
        return new VH(binding);
    }

    public void setOnProfileClickListener(OnProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empties the list and notifies RecyclerView so the row shows no items.
     */
    public void clearProfiles() {
        if(profiles == null){
            return;
        }
        profiles.clear();
        notifyDataSetChanged();
        notifyItemChanged(0, profiles.size());
    }

    public class VH extends RecyclerView.ViewHolder {

        public ViewPhotoProfileItemBinding binding;

        public VH(@NonNull ViewPhotoProfileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnProfileClickListener {
        void onProfileClick(int position, PhotographFragment.SelectProfile item);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public PhotographFragment.SelectProfile getProfile(int position) {
        return profiles.get(position);
    }

    /**
     * Returns the first selected index, e.g. 1 when entries 1 and 3 are both selected, or -1 for
     * an empty list or no selection.
     */
    public int findSelectedIndex() {
        for (int i = 0; i < profiles.size(); i++) {
            if(profiles.get(i).selected){
                return i;
            }
        }
        return -1;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
