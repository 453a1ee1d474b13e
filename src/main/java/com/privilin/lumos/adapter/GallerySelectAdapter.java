/*
 * Shows gallery images as tiles with check icons, plus a capture tile. Taps on a tile, its check
 * area or the capture tile are passed to a GallerySelectListener. The adapter never changes check
 * state itself: each tile is drawn from its CheckableGalleryImage's file, check and mode.
 * Selection changes must be written into those objects elsewhere and followed by a refresh.
 * Entries without a file are either the capture tile (mode 3) or blank placeholders.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.R;
import com.privilin.lumos.data.CheckableGalleryImage;
import com.privilin.lumos.databinding.ViewGallerySelectorImageItemBinding;

import java.util.ArrayList;
import java.util.List;

public class GallerySelectAdapter extends RecyclerView.Adapter<GallerySelectAdapter.VH> {

    /**
     * The adapter's own list; the constructor and setData copy elements into it.
     */
    private List<CheckableGalleryImage> data = new ArrayList<>();
    private Context context;
    private GallerySelectListener listener;
    private int selectMode = 1;

    public GallerySelectAdapter(Context context, List<CheckableGalleryImage> data) {
        this.context = context;
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CheckableGalleryImage galleryImage = data.get(position);
        // A missing file marks a non-image entry: mode 3 draws the capture tile and any other mode
        // draws an empty cell.
        if (galleryImage.file == null) {
            // mode 3 is the capture entry
            if (galleryImage.mode == 3) {
                // Each branch sets the visibility of all four views, so a rebound tile does not
                // keep views from an earlier bind.
                holder.binding.getRoot().setOnClickListener(v -> onCaptureClick(v));
                Glide.with(context).asDrawable().load(R.mipmap.img_capture).into(holder.binding.captureIcon);
                holder.binding.captureIcon.setVisibility(View.VISIBLE);
                holder.binding.coverView.setBackgroundResource(R.color.color_1E1E1E);
                holder.binding.coverView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden views' space in the tile layout.
                holder.binding.imageView.setVisibility(View.INVISIBLE);
                holder.binding.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.binding.captureIcon.setVisibility(View.INVISIBLE);
                holder.binding.imageView.setVisibility(View.INVISIBLE);
                holder.binding.checkIcon.setVisibility(View.INVISIBLE);
                holder.binding.coverView.setVisibility(View.INVISIBLE);
            }
        } else {
            boolean selected = false;
            holder.binding.captureIcon.setVisibility(View.GONE);
            holder.binding.imageView.setVisibility(View.VISIBLE);
            holder.binding.checkIcon.setVisibility(View.VISIBLE);
            holder.binding.coverView.setBackgroundResource(R.color.black_transparent_70);
            // skipMemoryCache(true) makes Glide bypass its memory cache for these URIs. Both
            // callbacks return false, so Glide still applies its normal result handling to the
            // image view.
            Glide.with(context).asDrawable().load(galleryImage.file.uri).skipMemoryCache(true).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(holder.binding.imageView);
            // The click lambdas capture the position and item at bind time.
            holder.binding.getRoot().setOnClickListener(v -> onImageClick(position, galleryImage, v));
            holder.binding.checkContainer.setOnClickListener(v -> onCheckClick(position, galleryImage, v));
            holder.binding.checkIcon.setImageResource(galleryImage.check ? R.mipmap.icon_img_select : R.mipmap.icon_img_unselect);

            // In mode 2, unchecked tiles get the 70% black cover and checked tiles stay uncovered.
            // In other modes, no tile with a file shows the cover.
            if (galleryImage.mode == 2 && !galleryImage.check) {
                selected = true;
            }
            holder.binding.coverView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGallerySelectorImageItemBinding binding = ViewGallerySelectorImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    private void onCaptureClick(View view) {
        if (listener != null) {
            // The tap is ignored when no listener is set.
            listener.onCaptureClick();
        }
    }

    private void onImageClick(int position, CheckableGalleryImage image, View view) {
        if (listener != null) {
            listener.onImagePreview(position, image);
        }
    }

    private void onCheckClick(int position, CheckableGalleryImage image, View view) {
        if (listener != null) {
            listener.onImageChecked(position, image);
        }
    }

    public void setListener(GallerySelectListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public List<CheckableGalleryImage> getData() {
        // Returns the internal list itself, so a caller's edits change the adapter's data directly
        // but still need a notify call to redraw.
        return data;
    }

    public void setData(List<CheckableGalleryImage> data) {
        // A null or empty list is ignored, so this method cannot clear existing tiles.
        if (data != null && !data.isEmpty()) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are recycled only for the same position.
        return position;
    }

    public class VH extends RecyclerView.ViewHolder {

        public ViewGallerySelectorImageItemBinding binding;

        public VH(@NonNull ViewGallerySelectorImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the three tap kinds; the position is the adapter index of the tapped entry.
     */
    public interface GallerySelectListener {

        void onImageChecked(int position, CheckableGalleryImage image);

        void onImagePreview(int position, CheckableGalleryImage image);

        void onCaptureClick();
    }
}
