/*
 * Lists picked feedback images as rounded thumbnails, followed by an add tile while there is room.
 * setData rebuilds the list and keeps an empty GalleryImage at its end as that tile, which
 * onBindViewHolder recognizes by position and missing uri and file path. Taps on the add tile, on
 * an image and on its delete control all go to one SubmitImageListener.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.databinding.ViewFeedbackSubmitImageItemBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackSubmitImageAddAdapter extends RecyclerView.Adapter<FeedbackSubmitImageAddAdapter.SubmitImageViewHolder> {

    /**
     * Real images followed, when present, by one empty placeholder; getData returns this same
     * list.
     */
    private List<GalleryImage> images = new ArrayList<>();

    private Context context;

    private SubmitImageListener listener;

    public FeedbackSubmitImageAddAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SubmitImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubmitImageViewHolder(ViewFeedbackSubmitImageItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    private void onAddClick(View v) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void onItemClick(SubmitImageViewHolder holder,
                             int position, GalleryImage image, View v) {
        if (listener != null) {
            listener.onItemClick(holder.binding.image, position, image);
        }
    }

    /**
     * Delete taps pass the position and item captured at bind time.
     */
    private void onDeleteClick(int position, GalleryImage image, View v) {
        if (listener != null) {
            listener.onDelete(position, image);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SubmitImageViewHolder holder, int position) {
        final GalleryImage image = images.get(position);
        // Only the last item with no uri and an empty file path counts as the add tile; an empty
        // item elsewhere binds as a normal image.
        if (image.uri == null && TextUtils.isEmpty(image.filePath) && images.size() - 1 == position) {
            holder.binding.imageAddLayout.setVisibility(View.VISIBLE);
            holder.binding.imageAddLayout.setOnClickListener(this::onAddClick);
            holder.binding.image.setVisibility(View.GONE);
            holder.binding.deleteLayout.setVisibility(View.GONE);
        } else {
            holder.binding.imageAddLayout.setVisibility(View.GONE);
            // The add handler is cleared so a holder that last showed the add tile does not keep
            // it after the list changes.
            holder.binding.imageAddLayout.setOnClickListener(null);

            holder.binding.image.setVisibility(View.VISIBLE);
            holder.binding.deleteLayout.setVisibility(View.VISIBLE);

            // Center-crops, then rounds corners by 6 dp.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(
                    new RoundedCorners(DisplayUtil.dpTopx(context, 6)));

            Glide.with(context)
                    .load(image.uri)
                    .apply(requestOptions.transform(new CenterCrop(),
                            new RoundedCorners(DisplayUtil.dpTopx(context, 6)))
                    )
                    .addListener(new RequestListener<Drawable>() {
                        // Returning false leaves Glide to set the result or error on the view as
                        // usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    })
                    .into(holder.binding.image);
        }

        // Attached in both branches, so on the add tile the root listener still reports
        // onItemClick with the empty placeholder.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(holder, position, image, v));
        holder.binding.deleteLayout.setOnClickListener(v -> onDeleteClick(position, image, v));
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
     * Throws for an index outside the list, including one past the placeholder.
     */
    public GalleryImage getImage(int position) {
        return images.get(position);
    }

    public void setListener(SubmitImageListener listener) {
        this.listener = listener;
    }

    /**
     * With more than one item, the last one is dropped as the old placeholder before data is
     * appended. With one or none, the list starts empty. Example: [a, b, add] plus [c] gives [a,
     * b, c, add].
     */
    public void setData(List<GalleryImage> data) {
        List<GalleryImage> newImages = new ArrayList<>();
        if (images.size() > 1) {
            newImages.addAll(images.subList(0, images.size() - 1));
            images.clear();
            images.addAll(newImages);
        } else {
            images.clear();
        }
        if (data != null) {
            images.addAll(data);
        }
        // A placeholder is added only while there are 7 or fewer images, so 7 images give 8 items
        // and 8 images give no add tile.
        int count = images.size();
        // append an empty placeholder item that acts as the "add" button
        if (count <= 7) {
            GalleryImage image = new GalleryImage();
            images.add(count == 0 ? 0 : count, image);
        }
        // Every row is rebound, since both the items and the placeholder may have moved.
        notifyDataSetChanged();
    }

    public List<GalleryImage> getData() {
        return images;
    }

    /**
     * onItemClick passes the holder's image view along with the position and item.
     */
    public interface SubmitImageListener {
        void onAddClick();
        void onItemClick(View imageView, int position, GalleryImage image);
        void onDelete(int position, GalleryImage image);
    }

    public class SubmitImageViewHolder extends RecyclerView.ViewHolder {

        public ViewFeedbackSubmitImageItemBinding binding;

        public SubmitImageViewHolder(@NonNull ViewFeedbackSubmitImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
