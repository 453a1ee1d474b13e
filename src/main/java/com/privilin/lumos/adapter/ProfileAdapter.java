/*
 * Shows a list of profile image URLs in a RecyclerView, copying the URLs given at construction (a
 * null list leaves it empty). An entry equal to "fail" shows a local placeholder drawable and gets
 * no click handler. Every other entry loads through Glide with an ImageUrlModel and reports taps
 * to an optional listener, along with the image view, position and URL.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privilin.lumos.R;
import com.privilin.lumos.databinding.ViewProfileImageItemBinding;

import com.privilin.lumos.util.ImageUrlModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.VH> {

    private Context context;
    private List<String> urls = new ArrayList<String>();
    private OnProfileClickListener listener;

    public ProfileAdapter(Context context, List<String> urls) {
        this.context = context;
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    public interface OnProfileClickListener {
        void onProfileClick(View view, int position, String url);
    }

    /**
     * Passes the holder's image view to the listener; this is the same view the click handler is
     * attached to.
     */
    private void dispatchClick(VH holder, int position, String url, View v) {
        if (listener != null) {
            listener.onProfileClick(holder.binding.vImage, position, url);
        }
    }

    /**
     * Returning the position makes each position its own view type, so holders are not shared
     * between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        String url = urls.get(position);
        // The string "fail" marks an entry whose image could not be obtained. It is drawn with the
        // bundled placeholder and left without a click listener.
        if ("fail".equals(url)) {
            Glide.with(context)
                    .load(AppCompatResources.getDrawable(context, R.drawable.my_profile_load_place_holder))
                    .into(holder.binding.vImage);
        } else {
            Glide.with(context)
                    .load(new ImageUrlModel(url))
                    .into(holder.binding.vImage);
            holder.binding.vImage.setOnClickListener(v -> dispatchClick(holder, position, url, v));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewProfileImageItemBinding binding = ViewProfileImageItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public void setOnProfileClickListener(OnProfileClickListener listener) {
        this.listener = listener;
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewProfileImageItemBinding binding;
        public VH(@NonNull ViewProfileImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
