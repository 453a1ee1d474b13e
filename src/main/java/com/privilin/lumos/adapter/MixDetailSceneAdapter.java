/*
 * Shows scene covers in a RecyclerView, each row with a result image, a before image given the
 * same size, and two small circular thumbnails for source and formula. The list starts with a
 * single placeholder cover added by the constructor, which binds as generated placeholder
 * drawables until setData supplies a non-empty list. For real covers, onBindViewHolder sizes both
 * images to a 289 dp wide box that follows the source proportions and loads them through Glide. It
 * also installs a touch listener that shows the before image while the area is pressed and reports
 * each switch to the OnCompareListener.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.databinding.LayoutMixSceneItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import com.privilin.lumos.view.CircleBorderTransform;

public class MixDetailSceneAdapter extends RecyclerView.Adapter<MixDetailSceneAdapter.VH> {

    /**
     * Receives true when a press switches to the before image and false when the press ends.
     */
    public interface OnCompareListener {
        void onToggled(boolean isBefore);
    }

    private OnCompareListener listener;

    public class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull LayoutMixSceneItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public LayoutMixSceneItemBinding binding;
    }

    /**
     * Seeds the list with one placeholder cover so the view has a row to show before data arrives;
     * a non-empty setData replaces it.
     */
    public MixDetailSceneAdapter() {
        SceneCover cover = new SceneCover();
        cover.isPlaceHolder = true;
        covers.add(cover);
    }

    /**
     * Placeholder row: the main image is a square generated drawable whose side is the screen
     * width minus 289 dp, for example 1080 - 867 = 213 px at density 3, and both small thumbnails
     * show mix_source_holder.
     */
    private void bindPlaceholder(@NonNull VH viewHolder) {
        Context ctx = viewHolder.binding.getRoot().getContext();
        int size = DisplayUtil.screenWidth(ctx) - DisplayUtil.dpTopx(ctx, 289);
        int targetW = size;
        int targetH = size;
        Glide
                .with(viewHolder.binding.mixImg.getContext())
                .asDrawable()
                .load(createPlaceholder(ctx, targetW, targetH))
                .into(viewHolder.binding.mixImg);
        Glide.with(viewHolder.binding.source).asDrawable().load(R.drawable.mix_source_holder).into(viewHolder.binding.source);
        Glide.with(viewHolder.binding.formula).asDrawable().load(R.drawable.mix_source_holder).into(viewHolder.binding.formula);

    }

    /**
     * Switches between the after and before images by visibility and updates the label; data is
     * not read here. The listener hears every switch, with isTouching true for the before image.
     */
    private void updateBeforeAfter(boolean isTouching, @NonNull VH viewHolder, SceneCover data) {
        if (isTouching) {
            viewHolder.binding.mixDiffDes.setText(R.string.mix_before);
            viewHolder.binding.mixImg.setVisibility(View.GONE);
            viewHolder.binding.mixBefore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.mixDiffDes.setText(R.string.mix_after);
            viewHolder.binding.mixImg.setVisibility(View.VISIBLE);
            viewHolder.binding.mixBefore.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onToggled(isTouching);
        }
    }

    /**
     * A translucent white rectangle with 12 dp corners at the given intrinsic size, with
     * img_place_holder_text_small centered on it; LayerDrawable.setLayerGravity needs API 23,
     * which the annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholder(Context context, int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 12);
        float[] radiusAll = new float[8];
        radiusAll[0] = radius;
        radiusAll[1] = radius;
        radiusAll[2] = radius;
        radiusAll[3] = radius;
        radiusAll[4] = radius;
        radiusAll[5] = radius;
        radiusAll[6] = radius;
        radiusAll[7] = radius;
        RoundRectShape roundRectShape = new RoundRectShape(radiusAll, null, null);
        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        backgroundDrawable.setShape(roundRectShape);
        backgroundDrawable.setIntrinsicWidth(width);
        backgroundDrawable.setIntrinsicHeight(height);
        backgroundDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        backgroundDrawable.getPaint().setAntiAlias(true);
        backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable placeholder = AppCompatResources.getDrawable(context, R.drawable.img_place_holder_text_small);
        Drawable[] dls = new Drawable[2];
        dls[0] = backgroundDrawable;
        dls[1] = placeholder;
        LayerDrawable drawable = new LayerDrawable(dls);
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    private List<SceneCover> covers = new ArrayList<>();

    /**
     * Returns null for positions past the end.
     */
    public SceneCover getCover(int position) {
        if (position > covers.size() - 1) return null;
        return covers.get(position);
    }

    @Override
    public int getItemCount() {
        return covers.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull MixDetailSceneAdapter.VH viewHolder, int position) {
        // Placeholder covers skip all of the sizing and loading below.
        SceneCover data = covers.get(position);
        if (data.isPlaceHolder) {
            bindPlaceholder(viewHolder);
            return;
        }
        Context context = viewHolder.binding.getRoot().getContext();
        int targetWidth = DisplayUtil.dpTopx(context, 289);
        int targetHeight = targetWidth;
        // Portrait images divide the width by the width-to-height ratio and landscape ones
        // multiply it by the height-to-width ratio, so the box height follows the image
        // proportions at a fixed 289 dp width; square images get a square box.
        if (data.imageWidth < data.imageHeight) {
            float ratio = data.imageWidth / data.imageHeight;
            targetHeight = (int) (targetWidth / ratio);
        } else if (data.imageWidth > data.imageHeight) {
            float ratio = data.imageHeight / data.imageWidth;
            targetHeight = (int) (targetWidth * ratio);
        } else {
            targetHeight = targetWidth;
        }
        // The after and before views get identical sizes so switching between them does not shift
        // the layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.binding.mixImg.getLayoutParams();
        params.width = targetWidth;
        params.height = targetHeight;
        viewHolder.binding.mixImg.setLayoutParams(params);

        ConstraintLayout.LayoutParams paramsBefore = (ConstraintLayout.LayoutParams) viewHolder.binding.mixBefore.getLayoutParams();
        paramsBefore.width = targetWidth;
        paramsBefore.height = targetHeight;
        viewHolder.binding.mixBefore.setLayoutParams(paramsBefore);

        int radius = (int) ScreenUtil.INSTANCE.dp2px(12);
        // With a coverUrl the generated drawable is only the placeholder; without one it is loaded
        // as the image itself, so the row still shows the placeholder frame.
        if (!TextUtils.isEmpty(data.coverUrl)) {
            RequestOptions roundOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius)).transform(new CenterCrop(), new RoundedCorners(radius));
            Glide.with(viewHolder.binding.mixImg.getContext())
                    .asDrawable()
                    .placeholder(createPlaceholder(context, targetWidth, targetHeight))
                    .load(data.coverUrl)
                    .apply(roundOptions)
                    .into(viewHolder.binding.mixImg);
        } else {
            Glide.with(viewHolder.binding.mixImg.getContext())
                    .asDrawable()
                    .load(createPlaceholder(context, targetWidth, targetHeight))
                    .into(viewHolder.binding.mixImg);
        }

        // The before image follows the same rule using extra.coverBeforeUrl, and a missing extra
        // counts as no URL.
        if (data.extra != null && !TextUtils.isEmpty(data.extra.coverBeforeUrl)) {
            RequestOptions roundOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius)).transform(new CenterCrop(), new RoundedCorners(radius));
            Glide.with(viewHolder.binding.mixBefore.getContext())
                    .asDrawable()
                    .placeholder(createPlaceholder(context, targetWidth, targetHeight))
                    .load(data.extra.coverBeforeUrl)
                    .apply(roundOptions)
                    .into(viewHolder.binding.mixBefore);
        } else {
            Glide.with(viewHolder.binding.mixBefore.getContext()).asDrawable().load(createPlaceholder(context, targetWidth, targetHeight)).into(viewHolder.binding.mixBefore);
        }

        // The source and formula thumbnails load only when their URL is non-empty; only a missing
        // extra resets both to mix_source_holder.
        if (data.extra != null) {
            if (!TextUtils.isEmpty(data.extra.coverSmallUrl)) {
                CircleBorderTransform circleBorderTransformation = new CircleBorderTransform(viewHolder.itemView.getContext(), 2, Color.WHITE);
                Glide.with(viewHolder.binding.source)
                        .load(data.extra.coverSmallUrl)
                        .placeholder(R.drawable.mix_source_holder)
                        .apply(RequestOptions.bitmapTransform(circleBorderTransformation))
                        .into(viewHolder.binding.source);
            }
            if (!TextUtils.isEmpty(data.extra.formulaUrl)) {
                CircleBorderTransform circleBorderTransformation = new CircleBorderTransform(viewHolder.itemView.getContext(), 2, Color.WHITE);
                Glide.with(viewHolder.binding.formula)
                        .asDrawable()
                        .load(data.extra.formulaUrl)
                        .placeholder(R.drawable.mix_source_holder)
                        .apply(RequestOptions.bitmapTransform(circleBorderTransformation))
                        .into(viewHolder.binding.formula);
            }
        } else {
            Glide.with(viewHolder.binding.source).asDrawable().load(R.drawable.mix_source_holder).into(viewHolder.binding.source);
            Glide.with(viewHolder.binding.formula).asDrawable().load(R.drawable.mix_source_holder).into(viewHolder.binding.formula);
        }

        // A new listener is installed on every bind, so its pressed flag belongs to this row and
        // this binding. DOWN and MOVE switch to the before image once per press and return true,
        // which keeps the view receiving the rest of the gesture; any other action, such as UP or
        // CANCEL, switches back if pressed and returns false.
        viewHolder.binding.browseDiffContent.setOnTouchListener(new View.OnTouchListener() {
            private boolean pressed = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (!pressed) {
                            pressed = true;
                            updateBeforeAfter(true, viewHolder, data);
                        }
                        return true;
                }
                if (pressed) {
                    pressed = false;
                    updateBeforeAfter(false, viewHolder, data);
                }
                return false;
            }
        });
    }

    @NonNull
    @Override
    public MixDetailSceneAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        LayoutMixSceneItemBinding binding = LayoutMixSceneItemBinding.inflate(layoutInflater, parent, false);
        return new VH(binding);
    }

    public void setListener(OnCompareListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty lists are ignored, so the current covers, including the initial placeholder,
     * stay in place. Otherwise the list is replaced, a full refresh is signalled, and the range
     * change covers every new cover.
     */
    public void setData(List<SceneCover> newData) {
        if (newData != null && !newData.isEmpty()) {
            covers.clear();
            notifyDataSetChanged();
            covers.addAll(newData);
            notifyItemRangeChanged(0, covers.size());
        }
    }
}
