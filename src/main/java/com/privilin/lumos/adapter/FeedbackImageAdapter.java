/*
 * Shows a fixed set of feedback images, copied from the constructor's list, as rounded
 * center-cropped thumbnails loaded by Glide. A lone image is sized to a 240 dp square while
 * several fill their cell width, and a tap reports the position, image and image view to the
 * listener set by setFeedbackImageOnClickListener.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.data.entities.feedback.FeedbackImage;
import com.privilin.lumos.databinding.ViewFeedbackImageItemBinding;
import com.privilin.lumos.util.DisplayUtil;


import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ImageViewHolder> {

    private List<FeedbackImage> images = new ArrayList<>();

    /**
     * Corner radius in pixels, converted once from 8 dp at construction.
     */
    private int cornerRadius;

    private FeedbackImageAdapter.ImageClickListener listener;

    /**
     * The items are copied into a new list, so later changes to the caller's list do not reach
     * this adapter.
     */
    public FeedbackImageAdapter(Context context, List<FeedbackImage> data) {
        images.addAll(data);
        cornerRadius = DisplayUtil.dpTopx(context, 8);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(ViewFeedbackImageItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final FeedbackImage feedbackImage = images.get(position);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                holder.binding.image.getLayoutParams();
        // With a single image both sides are 240 dp. Otherwise width matches the parent and a
        // height of 0 lets ConstraintLayout size it from the layout's constraints.
        if (getItemCount() == 1) {
            params.height = params.width = DisplayUtil.dpTopx(holder.binding.image.getContext(), 240);
        } else {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = 0;
        }
        holder.binding.image.setLayoutParams(params);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
            new RoundedCorners(cornerRadius));
        Glide.with(holder.binding.image.getContext())
            .load(feedbackImage.url)
            .apply(requestOptions.transform(new CenterCrop(),
                    new RoundedCorners(cornerRadius))
            )
            .into(holder.binding.image);

        // The listener field is read at click time, so one set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(position, feedbackImage, holder.binding.image);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Indexes the copied list directly; an out-of-range index throws.
     */
    public FeedbackImage getImage(int index) {
        return images.get(index);
    }

    public void setFeedbackImageOnClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public interface ImageClickListener {
        void onImageClick(int index, FeedbackImage image, View v);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ViewFeedbackImageItemBinding binding;

        public ImageViewHolder(@NonNull ViewFeedbackImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
