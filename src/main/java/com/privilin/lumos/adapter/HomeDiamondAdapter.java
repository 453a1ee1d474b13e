/*
 * Shows home-screen entries in a RecyclerView, starting with two built-in entries and switching to
 * server-supplied ones once setData receives a non-empty list. Built-in entries (localData true)
 * are filled from resources chosen by row position. Other entries hide their text and button and
 * load p.url through Glide into the image, falling back to a drawn rounded placeholder sized from
 * the screen width. Every row click goes through dispatchItemClick, which passes the row position
 * and its DiamondPosition to the listener set by setItemClickListener, if there is one.
 */
package com.privilin.lumos.adapter;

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
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.databinding.AdapterHomeDiamondBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeDiamondAdapter extends RecyclerView.Adapter<HomeDiamondAdapter.VH> {

    /**
     * Holds the two built-in entries added by the constructor until setData replaces the whole
     * list.
     */
    private List<DiamondPosition> positions = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, DiamondPosition p);
    }

    public class VH extends RecyclerView.ViewHolder {
        public AdapterHomeDiamondBinding binding;

        public VH(@NonNull AdapterHomeDiamondBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public HomeDiamondAdapter() {
        positions.addAll(buildLocalPositions());
    }

    /**
     * Built-in entries come in a fixed order: index 0 has jumpType 22 and index 1 has jumpType 20.
     * bindLocalItem depends on this order because it picks resources by position, not by jumpType.
     */
    private List<DiamondPosition> buildLocalPositions() {
        List<DiamondPosition> localPositions = new ArrayList<>();
        DiamondPosition diamondRubbing = new DiamondPosition();
        diamondRubbing.localData = true;
        diamondRubbing.jumpType = 22;
        localPositions.add(diamondRubbing);

        DiamondPosition diamondCos = new DiamondPosition();
        diamondCos.localData = true;
        diamondCos.jumpType = 20;
        localPositions.add(diamondCos);
        return localPositions;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterHomeDiamondBinding binding = AdapterHomeDiamondBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        DiamondPosition p = positions.get(position);
        // Built-in entries return early and skip the image sizing and loading below.
        if (p.localData) {
            bindLocalItem(holder, position);
            holder.binding.getRoot().setOnClickListener(v -> {
                dispatchItemClick(position, p, v);
            });
            return;
        }
        Context context = holder.binding.getRoot().getContext();
        // Remote entries show only the image, so the title, description and button are hidden.
        holder.binding.titleText.setVisibility(View.GONE);
        holder.binding.descriptionText.setVisibility(View.GONE);
        holder.binding.jumpButton.setVisibility(View.GONE);
        // The placeholder width is the screen width less the converted 36 and 10 values; for
        // example, a 1080 screen with those converting to 108 and 30 gives 1080 - 108 - 30 = 942.
        int itemMargin = DisplayUtil.dpTopx(context, 5 * 2);
        int width = DisplayUtil.dpTopx(context, 18 * 2);
        width = DisplayUtil.screenWidth(context) - width - itemMargin;
        int height = DisplayUtil.dpTopx(context, 101);
        // With a URL, the placeholder shows until the image arrives; without one, the placeholder
        // itself is loaded as the final image, so the row is never left blank.
        if (!TextUtils.isEmpty(p.url)) {
            Glide.with(holder.binding.image).asDrawable()
                    .load(p.url)
                    .placeholder(createPlaceholderDrawable(context, width, height))
                    .into(holder.binding.image);
        } else {
            Glide.with(holder.binding.image).asDrawable()
                    .load(createPlaceholderDrawable(context, width, height))
                    .into(holder.binding.image);
        }
        // The position captured here is the one at bind time and is handed to the listener
        // unchanged.
        holder.binding.getRoot().setOnClickListener(v -> {
            dispatchItemClick(position, p, v);
        });
    }

    // Rounded translucent box with the placeholder label centred on top
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholderDrawable(Context context, int width, int height) {
        // The same radius fills all eight entries (x and y for each of the four corners), and the
        // null inset and inner rect make the shape a solid filled box.
        int round = DisplayUtil.dpTopx(context, 12);
        RoundRectShape rectShape = new RoundRectShape(new float[]{round, round, round, round, round, round, round, round}, null, null);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(rectShape);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable d = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        d.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context,16));
        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        layers[1] = d;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Layer 1, the label, is centred over layer 0, the translucent box, which fills the
        // drawable.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Positions other than 0 and 1 are left untouched, so only the first two rows get built-in
     * images and text.
     */
    private void bindLocalItem(@NonNull VH holder, int position) {
        if (position == 0) {
            holder.binding.image.setImageResource(R.mipmap.img_diamond_rubbing);
            holder.binding.titleText.setText(R.string.diamond_rubbing_title);
            holder.binding.descriptionText.setText(R.string.diamond_rubbing_des);
            holder.binding.jumpButton.setText(R.string.diamond_rubbing_jump_btn);
            holder.binding.jumpButton.setBackgroundResource(R.drawable.diamond_rubbing_jump_btn);
        } else if (position == 1) {
            holder.binding.image.setImageResource(R.mipmap.img_diamond_cos);
            holder.binding.titleText.setText(R.string.diamond_cos_title);
            holder.binding.descriptionText.setText(R.string.diamond_cos_des);
            holder.binding.jumpButton.setText(R.string.diamond_cos_jump_btn);
            holder.binding.jumpButton.setBackgroundResource(R.drawable.diamond_cos_jump_btn);
        }
    }

    /**
     * The clicked view v is not passed on, and a click with no listener set does nothing.
     */
    private void dispatchItemClick(int position, DiamondPosition p, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, p);
        }
    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null or empty list is ignored, so the current entries (at first the two built-ins) stay;
     * otherwise the whole list is replaced by the given entries.
     */
    public void setData(List<DiamondPosition> data) {
        if (data != null && !data.isEmpty()) {
            positions.clear();
            notifyDataSetChanged();
            positions.addAll(data);
            notifyItemRangeChanged(0, positions.size());
        }
    }
}
