/*
 * Drives a fixed grid of nine slots for picking and uploading profile photos. Slots up to the
 * number of uploads show an UploadSource image with an overlay chosen by its numeric state, and
 * every later slot is an add tile. Taps go to one UploadListener: onItemAction carries the source,
 * or null for an add tile, and the delete control either shows a throttled busy toast or asks for
 * a retry. The uploads list is the only shared state, and the counting and removal helpers read it
 * by the same state codes.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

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
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.databinding.ViewCreateProfileUploadItemBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateProfileUploadAdapter extends RecyclerView.Adapter<CreateProfileUploadAdapter.UploadViewHolder> {

    private static final String TAG = "CreateProfile";

    /**
     * Row count reported to RecyclerView whatever the number of uploads; positions past the
     * uploads become add tiles.
     */
    private static final int MAX_COUNT = 9;

    private Context context;

    private UploadListener listener;

    /**
     * Backing list in display order; getData hands out this same list, so outside changes show up
     * on the next bind.
     */
    private final List<UploadSource> uploads = new ArrayList<>();

    /**
     * Time of the last busy toast in milliseconds, compared against the clock to space toasts more
     * than 2000 ms apart.
     */
    private long lastToastTime = 0;

    public CreateProfileUploadAdapter(Context context) {
        this.context = context;
    }

    /**
     * After clearing, all nine slots rebind as add tiles.
     */
    public void clear() {
        uploads.clear();

        notifyDataSetChanged();
    }

    /**
     * Keeps only items whose state is neither 5 nor 6. The old size is read before the list is
     * rebuilt so the change notice covers every row that held an item; the result is always true.
     */
    public boolean removeFinished() {
        List<UploadSource> newlist = new ArrayList<>();
        for (UploadSource source : uploads) {
            if (source.state != 5 &&
                    source.state != 6) {
                newlist.add(source);
            }
        }
        final int size = uploads.size();
        uploads.clear();
        uploads.addAll(newlist);
        notifyItemRangeChanged(0, size);
        return true;
    }

    public List<UploadSource> getData() {
        return uploads;
    }

    /**
     * Same filter as removeFinished, but also collects the file keys of the removed items in list
     * order. Example: states [4, 5, 2, 6] keep the 4 and 2 items and return the keys of the 5 and
     * 6 items.
     */
    public List<String> removeFinishedAndGetKeys() {
        List<UploadSource> newlist = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        final int size = uploads.size();
        for (UploadSource source : uploads) {
            if (source.state != 5 &&
                    source.state != 6) {
                newlist.add(source);
            } else {
                keys.add(source.fileKey);
            }
        }

        uploads.clear();
        uploads.addAll(newlist);
        notifyItemRangeChanged(0, size);

        return keys;
    }

    /**
     * Matches by fileKey rather than identity and returns the first matching index, or -1.
     */
    public int indexOfSource(UploadSource src) {
        for (int i = 0; i < uploads.size(); i++) {
            UploadSource dest = uploads.get(i);
            if (src.fileKey.equals(dest.fileKey)) {
                return i;
            }
        }

        return -1;
    }

    public int indexOfKey(String fileKey) {
        // A null or empty key gives -1 without scanning.
        if (TextUtils.isEmpty(fileKey)) {
            return -1;
        }

        int result = -1;
        for (int i = 0; i < uploads.size(); i++) {
            if (fileKey.equals(uploads.get(i).fileKey)) {
                result = i;
                break;
            }
        }
        return result;
    }

    public int countFinished() {
        int result = 0;
        for (UploadSource source : uploads) {
            if (source.state == 5 ||
                    source.state == 6) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns null for add-tile positions and any index outside the uploads.
     */
    public UploadSource getItem(int position) {
        if (position >= 0 && position < uploads.size()) {
            return uploads.get(position);
        }

        return null;
    }

    /**
     * Counts only state 4; items in states 5 and 6 are not included.
     */
    public int countUploaded() {
        int result = 0;
        for (UploadSource source : uploads) {
            if (source.state == 4) {
                result ++;
            }
        }
        return result;
    }


    /**
     * One URI per upload in list order, whatever its state.
     */
    public ArrayList<String> getImageUris() {
        ArrayList<String> result = new ArrayList<>();
        for (UploadSource source : uploads) {
            result.add(source.galleryImage.uri);
        }

        return result;
    }



    /**
     * True when every item is in state 4 or 5, stopping at the first other state; an empty list
     * also gives true.
     */
    public boolean allUploaded() {
        boolean result = true;
        for (UploadSource source : uploads) {
            if (source.state != 4 &&
                    source.state != 5) {
                result = false;
                break;
            }
        }

        return result;
    }

    private void onAddClick(int position, View v) {
        if (listener != null) {
            listener.onItemAction(position, null);
        }
    }

    /**
     * Reuses an attached RotateAnimation and starts it only if it has not started, so rebinding a
     * spinning row does not restart the spin; otherwise loads rotate_anim onto the view.
     */
    private void startRotateAnimation(View v) {
        if (v == null) {
            return;
        }
        Animation animation = v.getAnimation();
        if (animation instanceof RotateAnimation) {
            if (!animation.hasStarted()) {
                animation.start();
            }
        } else {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
        }
    }

    /**
     * Cancels and detaches any animation so a recycled spinner stops; a view without one is left
     * alone.
     */
    private void cancelRotateAnimation(View v) {
        if (v == null) {
            return;
        }
        Animation animation = v.getAnimation();
        if (animation == null) {
            return;
        }
        animation.cancel();
        v.clearAnimation();
    }

    private void onItemClick(int position, UploadSource source, View v) {
        if (listener != null) {
            listener.onItemAction(position, source);
        }
    }

    /**
     * States up to 3 are still in progress, so the tap only shows a toast, and only if more than
     * 2000 ms passed since the last one. Example: with lastToastTime 0, taps at 1000 ms and 2500
     * ms show one toast, since 1500 ms is not over 2000. Higher states call onRetry. With no
     * listener the tap does nothing.
     */
    private void onUploadingClick(UploadSource source, int position, View v) {
        if (listener != null) {
            if (source.state <= 3) {
                if (System.currentTimeMillis() - lastToastTime > 2000) {
                    Toast.makeText(context, "正在上传中，请稍后", Toast.LENGTH_SHORT).show();
                    lastToastTime = System.currentTimeMillis();
                }
            } else {
                listener.onRetry(position, source);
            }
        }
    }

    @NonNull
    @Override
    public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UploadViewHolder(ViewCreateProfileUploadItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull UploadViewHolder holder, int position) {
        holder.binding.image.setVisibility(View.VISIBLE);
        // Positions past the last upload become add tiles with every overlay hidden and the
        // background drawable shown. With 3 uploads, positions 3 to 8 take this branch.
        if (position > uploads.size() - 1) {
            holder.binding.deleteLayout.setVisibility(View.GONE);
            holder.binding.loading.setVisibility(View.GONE);
            holder.binding.coverLayout.setVisibility(View.GONE);
            holder.binding.errorLayout.setVisibility(View.GONE);
            holder.binding.image.setImageResource(R.drawable.upload_body_item_bg);
            holder.binding.getRoot().setOnClickListener(v -> onAddClick(position, v));
            return;
        }

        holder.binding.deleteLayout.setVisibility(View.VISIBLE);
        UploadSource source = uploads.get(position);
        GalleryImage galleryImage = source.galleryImage;

        // Overlay by state: 1 shows only the cover, 2 and 3 add the spinning loader, 4 clears
        // cover and error, 5 shows the item's own error message, and any other state shows the
        // generic upload failure text.
        switch (source.state) {
            case 1: {
                holder.binding.loading.setVisibility(View.GONE);
                holder.binding.coverLayout.setVisibility(View.VISIBLE);
                holder.binding.errorLayout.setVisibility(View.GONE);
                break;
            }
            case 2: {
                startRotateAnimation(holder.binding.loading);
                holder.binding.coverLayout.setVisibility(View.VISIBLE);
                holder.binding.loading.setVisibility(View.VISIBLE);
                holder.binding.errorLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                startRotateAnimation(holder.binding.loading);
                holder.binding.coverLayout.setVisibility(View.VISIBLE);
                holder.binding.loading.setVisibility(View.VISIBLE);
                holder.binding.errorLayout.setVisibility(View.GONE);
                break;
            }
            case 4: {
                cancelRotateAnimation(holder.binding.loading);
                holder.binding.coverLayout.setVisibility(View.GONE);
                holder.binding.errorLayout.setVisibility(View.GONE);
                break;
            }
            case 5: {
                cancelRotateAnimation(holder.binding.loading);
                holder.binding.coverLayout.setVisibility(View.GONE);
                holder.binding.errorLayout.setVisibility(View.VISIBLE);
                holder.binding.error.setText(source.errorInfo.message);
                break;
            }
            default: {
                cancelRotateAnimation(holder.binding.loading);
                holder.binding.coverLayout.setVisibility(View.GONE);
                holder.binding.errorLayout.setVisibility(View.VISIBLE);
                holder.binding.error.setText(context.getString(R.string.upload_fail));
                break;
            }
        }

        holder.binding.image.setVisibility(View.VISIBLE);

        // Center-crops the image, then rounds its corners by 8 dp.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new RoundedCorners(DisplayUtil.dpTopx(context, 8)));

        Glide.with(context)
                .load(galleryImage.uri)
                .apply(requestOptions.transform(new CenterCrop(),
                        new RoundedCorners(DisplayUtil.dpTopx(context, 8)))
                )
                .addListener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks lets Glide finish the request normally
                    // and update the target itself.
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

        // The lambdas capture this bind's position and source, so taps only match a changed list
        // once the row is rebound.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, source, v));
        holder.binding.deleteLayout.setOnClickListener(v -> onUploadingClick(source, position, v));
    }

    /**
     * Appends the given sources, ignoring null, and refreshes rows from the first new position.
     * Nothing is dropped when the total passes nine, but only the first nine are shown.
     */
    public void setData(List<UploadSource> data) {
        final int pos = uploads.size();
        if (data != null) {
            uploads.addAll(data);
        }
        notifyItemRangeChanged(pos, uploads.size());
    }

    /**
     * Each position gets its own view type, so a holder is only reused at the position it was
     * created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return MAX_COUNT;
    }

    /**
     * Bounds-checked removal that reports whether an item was removed; unlike the other mutators
     * it sends no change notification.
     */
    public boolean removeAt(int index) {
        if (index >= 0 && index < uploads.size()) {
            uploads.remove(index);
            return true;
        }

        return false;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public class UploadViewHolder extends RecyclerView.ViewHolder {

        public ViewCreateProfileUploadItemBinding binding;

        public UploadViewHolder(@NonNull ViewCreateProfileUploadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * An onItemAction with a null source means an add tile was tapped.
     */
    public interface UploadListener {
        void onItemAction(int index, UploadSource source);

        void onRetry(int index, UploadSource source);
    }
}
