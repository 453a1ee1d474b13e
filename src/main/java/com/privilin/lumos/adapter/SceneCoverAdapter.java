/*
 * Shows scene covers in a RecyclerView, each as a card as wide as the screen minus side margins,
 * with a height that follows the cover's aspect ratio. The adapter keeps its own list, filled by
 * the constructor and replaced through setData. onBindViewHolder works out the card size, applies
 * it to the image view's RelativeLayout params, then loads the cover URL with Glide at 12dp
 * rounded corners. A placeholder is drawn at the same size while the cover loads, or in its place
 * when there is no URL.
 */
package com.privilin.lumos.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.databinding.AdapterShowPhotoBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneCoverAdapter extends RecyclerView.Adapter<SceneCoverAdapter.VH> {

    /**
     * The adapter's own list: the constructor and setData copy entries into it, so later changes
     * to the caller's list do not show up here.
     */
    private List<SceneCover> items;

    /**
     * A null list gives an empty adapter.
     */
    public SceneCoverAdapter(@Nullable List<SceneCover> list) {
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * Builds a rounded rectangle with 12dp corners at the card's size, filled with translucent
     * white, and centres the 42 by 16dp text drawable over it. The eight radii are x and y pairs
     * for the four corners. setLayerGravity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholder(Context context, int width, int height) {
        float borderRadius = DisplayUtil.dpTopx(context, 12);
        float[] outerR = new float[]{borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius, borderRadius};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(rr);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable vector = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        vector.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] drawables = new Drawable[]{shapeDrawable, vector};
// 创建LayerDrawable
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Returns null for any position at or past the end; an empty list has size 0, so the first
     * check already catches it.
     */
    public SceneCover getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        if (items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root gets MATCH_PARENT params here to fill the row.
        AdapterShowPhotoBinding photoBinding = AdapterShowPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        photoBinding.getRoot().setLayoutParams(layoutParams);
        return new VH(photoBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SceneCover itemData = items.get(position);
        Context context = holder.binding.ivShow.getContext();
        // Screen width minus an 18dp margin on each side; for example, a 1080px screen with a 54px
        // margin gives 972px.
        int width = DisplayUtil.screenWidth(context) - (DisplayUtil.dpTopx(context, 18) * 2);
        // The cast relies on ivShow's parent in the layout being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.binding.ivShow.getLayoutParams();
        layoutParams.width = width;
        // A zero height gives Infinity or NaN, and both fall through to the 3:4 branch.
        float ratio = itemData.imageWidth / itemData.imageHeight;
        int height;
        // A square cover (ratio 1) gives height equal to width, for example 972. A ratio just
        // around 0.66 gives 972 / 0.66 = 1472. Every other ratio is treated as 3:4, giving 972 /
        // 0.75 = 1296.
        if (ratio == 1) {
            height = width;
        } else if (ratio < 0.67f && ratio > 0.65f) {
            height = (int) (width / 0.66f);
        } else {
            height = (int) (width / 0.75f);
        }
        layoutParams.height = height;
        holder.binding.ivShow.setLayoutParams(layoutParams);
        // The placeholder is built at the computed card size, so it fills the card while the cover
        // loads.
        if (!TextUtils.isEmpty(itemData.coverUrl)) {
            Glide.with(holder.binding.ivShow.getContext())
                    .asDrawable().placeholder(createPlaceholder(context, width, height))
                    .load(itemData.coverUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) ScreenUtil.INSTANCE.dp2px(12))))
                    .into(holder.binding.ivShow);
        } else {
            // With no URL, the placeholder itself is loaded as the image.
            Glide.with(holder.binding.ivShow.getContext()).asDrawable().load(createPlaceholder(context, width, height)).into(holder.binding.ivShow);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty lists are ignored and the current items stay. The old rows are cleared and
     * notified before the new ones are added, so the RecyclerView drops them first.
     */
    public void setData(List<SceneCover> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        items.clear();
        this.notifyDataSetChanged();
        items.addAll(list);
        this.notifyItemRangeChanged(0, list.size());
    }

    public class VH extends RecyclerView.ViewHolder {
        public AdapterShowPhotoBinding binding;

        public VH(@NonNull AdapterShowPhotoBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
