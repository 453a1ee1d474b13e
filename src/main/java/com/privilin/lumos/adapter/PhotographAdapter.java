/*
 * Binds a list of PhotoStream entries to rounded thumbnail cards in a RecyclerView. Each card's
 * width is half of the screen width left after 14dp on each side, less 8dp, and its height comes
 * from the photo's aspect ratio. Thumbnails load through Glide with an ImageUrlModel and rounded
 * corners. On API 23 and above, a rounded placeholder the same size as the card is shown while
 * loading. Taps go to an optional listener, and the list is replaced with setData or extended with
 * addPhotos or appendPhotos, each of which notifies the affected range.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.databinding.ViewPhotographItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import com.privilin.lumos.util.ImageUrlModel;

import java.util.ArrayList;
import java.util.List;

public class PhotographAdapter extends RecyclerView.Adapter<PhotographAdapter.VH> {

    private static final String TAG = PhotographAdapter.class.getSimpleName();

    private Context context;
    private List<PhotoStream> photos = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Corner radius in pixels, converted from 10dp in the constructor and passed to Glide's
     * RoundedCorners for every thumbnail.
     */
    public int cornerRadius;

    public PhotographAdapter(Context context) {
        this.context = context;
        cornerRadius = DisplayUtil.dpTopx(context, 10);
    }

    public PhotoStream getItem(int position) {
        return photos.get(position);
    }

    /**
     * Returns the adapter's own backing list, not a copy.
     */
    public List<PhotoStream> getData() {
        return photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for a view of the
     * same type, which here means the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final PhotoStream photo = photos.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.binding.ivPhoto.getLayoutParams();
        // Worked example: on a 1080px-wide screen at density 3, 14dp is 42px and 8dp is 24px, so
        // the width is (1080 - 84) / 2 - 24 = 474px.
        params.width = (DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 14) * 2) / 2
                - DisplayUtil.dpTopx(context, 8) ;
        // Multiplying by 1.0f makes this a floating-point division of width by height.
        float ratio = photo.imageWidth / (photo.imageHeight * 1.0f);
        // An exact square gets a height of width plus 2dp. A ratio strictly between 0.65 and 0.67
        // (about 2:3) is divided by 0.66, so 474px becomes 718px. Every other ratio, including
        // landscape, is divided by 0.75, so 474px becomes 632px.
        if (ratio == 1.0f) {
            params.height = params.width + DisplayUtil.dpTopx(context, 2);
        } else if (ratio < 0.67f && ratio > 0.65f){
            params.height = (int) (params.width / 0.66f + DisplayUtil.dpTopx(context, 0));
        } else {
            params.height = (int) (params.width / 0.75f + DisplayUtil.dpTopx(context, 0));
        }

        holder.binding.ivPhoto.setLayoutParams(params);
        HmLog.logI(TAG, position + " root width: " + params.width + "; height:" + params.height);

        // The placeholder branch is gated to API 23 because createPlaceholder needs it. Both
        // branches cache the fetched source data on disk rather than the transformed result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Glide.with(context)
                    .asDrawable()
                    .load(new ImageUrlModel(photo.imageData.thumbnailUrl))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(createPlaceholder(params.width, params.height))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                    .into(holder.binding.ivPhoto);
            HmLog.logI(TAG, position + " scale type: " + holder.binding.ivPhoto.getScaleType());
        } else {
            Glide.with(context)
                    .asDrawable()
                    .load(new ImageUrlModel(photo.imageData.thumbnailUrl))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)))
                    .into(holder.binding.ivPhoto);
        }



        // The lambda captures the position and photo from this bind, and they are reported
        // unchanged on click.
        holder.binding.getRoot().setOnClickListener(v -> dispatchClick(position, photo, v));
    }

    /**
     * Builds a filled rounded rectangle with a 12dp radius in the translucent white colour, sized
     * to the card so the placeholder matches the final layout. A 42x16dp text drawable is layered
     * over it, and setLayerGravity centres layer 1 (the text). That LayerDrawable call is why the
     * method requires API 23.
     */
    @RequiresApi (api = Build.VERSION_CODES.M)
    private Drawable createPlaceholder(int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 12);
        float[] outerRadii = new float[] { radius, radius, radius, radius,
                radius, radius, radius, radius };
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(rr);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {drawable, textDrawable});
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void dispatchClick(int position, PhotoStream photo, View view) {
        if (listener != null) {
            listener.onItemClick(position, photo, view);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewPhotographItemBinding binding = ViewPhotographItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent,false
        );
        return new VH(binding);
    }

    /**
     * The start index is computed after the add, as the new size minus the added count. For
     * example, with 10 items plus 4 it is 14 - 4 = 10, the same result appendPhotos gets by
     * reading the size first.
     */
    public void addPhotos(List<PhotoStream> photos) {
        this.photos.addAll(photos);
        notifyItemRangeInserted(this.photos.size() - photos.size(), photos.size());
    }

    public void appendPhotos(List<PhotoStream> photos) {
        int offset = this.photos.size();
        this.photos.addAll(photos);
        notifyItemRangeInserted(offset, photos.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class VH extends RecyclerView.ViewHolder {
        public ViewPhotographItemBinding binding;
        public VH(@NonNull ViewPhotographItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Clears the list and signals a full change first, then refills it and reports positions 0 to
     * size-1 as changed.
     */
    public void setData(List<PhotoStream> data) {
        this.photos.clear();
        notifyDataSetChanged();
        this.photos.addAll(data);
        notifyItemRangeChanged(0, this.photos.size());
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PhotoStream bean, View v);
    }
}
