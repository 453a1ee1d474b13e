/*
 * Binds SampleData items into cards that show a rounded cover image loaded by Glide over a
 * placeholder view and, when autoPlay is set, a muted video in a LumosExoVideoView. Holders on
 * screen are tracked in attachedHolders, and the host drives playback through pauseVideo,
 * releaseVideos and resumeVideo, which walk that list to stop, free or restart the players.
 * Starting a video is limited by playCount against maxPlayCount and by the playAllowed flag; pause
 * and release clear that flag and nothing here sets it back, so after either call only resumeVideo
 * starts players. The placeholder and cover are hidden once the cover loads or the first video
 * frame renders, and the cover is shown again on attach, pause or resume.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.cos.SampleData;
import com.privilin.lumos.databinding.LayoutMixSampleItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;

import com.privilin.lumos.view.CornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoMixDIYSampleAdapter extends RecyclerView.Adapter<PhotoMixDIYSampleAdapter.VH> {

    public static final String TAG = "PhotoMixDIYSampleAdapter";
    /**
     * The adapter's own copy of the items, filled once in the constructor; nothing in this class
     * adds or removes items later, so the count and each position stay fixed.
     */
    private List<SampleData> sampleData = new ArrayList<>();
    /**
     * Holders are added on attach and removed on detach, or dropped by pauseVideo and
     * releaseVideos when their adapter position is negative.
     */
    private List<VH> attachedHolders = new ArrayList<>();

    /**
     * At most this many players are started per pass; playCount counts starts since the last
     * resumeVideo reset, so with the value 4 the fifth start is refused because 4 < 4 is false.
     */
    private int maxPlayCount = 4;
    private int playCount = 0;
    private boolean playAllowed = true;
    //静默播放
    private boolean autoPlay = true;


    private PhotoMixDIYSampleAdapter.OnItemClickListener listener;

    /**
     * A null or empty list leaves the adapter empty; with autoPlay false, binding loads only
     * covers and the three playback methods return early.
     */
    public PhotoMixDIYSampleAdapter(List<SampleData> sampleData, boolean autoPlay) {
        if (sampleData != null && !sampleData.isEmpty()) {
            this.sampleData.addAll(sampleData);
        }
        this.autoPlay = autoPlay;
    }

    @Override
    public int getItemCount() {
        return sampleData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        int defaultTargetHeight = DisplayUtil.dpTopx(holder.binding.getRoot().getContext(), 190);

        // Each bind first shows the placeholder again, because a recycled holder may still have it
        // hidden from its earlier item.
        SampleData sampleItem = sampleData.get(position);
        //每次进来都先展示占位页
        holder.binding.holder.setVisibility(View.VISIBLE);

        // load img
        if (TextUtils.isEmpty(sampleItem.imgCoverUrl)) {
            // An item without a cover URL gets no cover image; the previous one is cleared.
            Glide.with(holder.binding.imgCover.getContext())
                 .clear(holder.binding.imgCover);
            holder.binding.imgCover.setImageDrawable(null);
        } else {
        // The cover is cut to the holder's 12 dp corner radius; the listener hides the placeholder
        // only on success and returns false so Glide still sets the drawable into imgCover, while
        // a failed load leaves the placeholder showing.
        Glide.with(holder.binding.imgCover.getContext())
             .asDrawable()
             .load(sampleItem.imgCoverUrl)
             .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.cornerRadius)))
             .addListener(new RequestListener<Drawable>() {
                 @Override
                 public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                     return false;
                 }

                 @Override
                 public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                     //图已经展示，隐藏页
                     holder.binding.holder.setVisibility(View.GONE);
                     return false;
                 }
             })
             .into(holder.binding.imgCover);
        }

        // load video
        if (!TextUtils.isEmpty(sampleItem.videoUrl) && autoPlay) {
            // Every bound video item is prepared and muted, but playback starts only while
            // playAllowed is set and the quota is not used up; playCount rises even when the item
            // was only prepared, so after four such binds a fifth waits for resumeVideo to reset
            // the count.
            holder.binding.video.prepare(sampleItem.videoUrl);
            if (playAllowed && hasPlayQuota()) {
                holder.binding.video.resume(null);
            }
            holder.binding.video.mute();
            playCount++;
        }

        // The listener keeps the position from this bind, which matches the item because the list
        // never changes after construction.
        holder.binding.getRoot().setOnClickListener((v) -> {
            dispatchItemClick(position, v);

        });
    }

    /**
     * Clicks are dropped while no listener is set.
     */
    private void dispatchItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutMixSampleItemBinding binding = LayoutMixSampleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    /**
     * Builds a rounded 12 dp rectangle of the given size, filled with the translucent white color,
     * with a 42 by 16 dp text image layered on top. RoundRectShape takes eight radii, one x and y
     * pair per corner, and null inset and inner radii give a solid shape. setLayerGravity needs
     * API 23, hence the RequiresApi marker.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholderDrawable(Context context, int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 12);
        Shape shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                                         null,
                                         null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(shape);

        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint()
                     .setColor(context.getResources()
                                      .getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint()
                     .setAntiAlias(true);
        shapeDrawable.getPaint()
                     .setStyle(Paint.Style.FILL);

        Drawable drawable = AppCompatResources.getDrawable(context,
                                                           R.drawable.img_place_hold_text);
        drawable.setBounds(0,
                           0,
                           DisplayUtil.dpTopx(context, 42),
                           DisplayUtil.dpTopx(context, 16));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, drawable});
        // Layer 1 is the text image, so it is centered over the rounded background in layer 0.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Holds the item binding and sets up, once per holder, the rounded video clipping and the
     * first-frame callback that hides the cover.
     */
    public class VH extends RecyclerView.ViewHolder {

        public LayoutMixSampleItemBinding binding;
        public CornerTransform coverHelper;
        /**
         * Used both by the video outline here and by the RoundedCorners transform on the cover in
         * onBindViewHolder, so both use the same 12 dp radius.
         */
        public int cornerRadius = 0;

        public VH(@NonNull LayoutMixSampleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            cornerRadius = DisplayUtil.dpTopx(binding.getRoot()
                                                     .getContext(), 12);
            // Clipping follows the outline, and the outline is read from the view's current width
            // and height, so the rounded corners track the video's size.
            binding.video.setClipToOutline(true);
            binding.video.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0,
                                         0,
                                         view.getWidth(),
                                         view.getHeight(),
                                         cornerRadius);

                }
            });
            coverHelper = new CornerTransform(binding.imgCover.getContext(), cornerRadius);

            //视频首帧渲染通知
            binding.video.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView view) {
                    HmLog.logI(TAG, " videoRender " + view.toString());
                    // The hide runs 200 ms after the first-frame notice and is posted on the video
                    // view, so placeholder and cover keep showing until then.
                    binding.video.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.holder.setVisibility(View.GONE);
                            binding.imgCover.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        holder.binding.imgCover.setVisibility(View.VISIBLE);//要么展示占位图，要么展示首帧图
        // Tracking starts here so the pause, release and resume passes reach every holder
        // currently in the window.
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
        // Untracked from here on, so its player is let go now; a resume takes a new one.
        holder.binding.video.release();
    }

    /**
     * True while fewer than maxPlayCount starts have been counted, e.g. 3 < 4 allows one more
     * start and 4 < 4 does not.
     */
    private boolean hasPlayQuota() {
        return playCount < maxPlayCount;
    }

    /**
     * Clears playAllowed even when autoPlay is off, so later binds prepare videos without starting
     * them.
     */
    public void pauseVideo() {
        playAllowed = false;
        HmLog.logI(TAG, "pauseVideo");
        if (!autoPlay) {
            return;
        }

        // Walks backwards so removing entry i does not shift entries not yet visited; a negative
        // adapter position means the holder no longer belongs to this adapter.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            VH holder = attachedHolders.get(i);
            if (holder.getBindingAdapterPosition() < 0) {
                attachedHolders.remove(i);
            } else {
                // A holder without a player gets its cover shown so the card does not appear blank
                // while paused.
                if (!holder.binding.video.hasPlayerIns()) {
                    holder.binding.imgCover.setVisibility(View.VISIBLE);
                }
                holder.binding.video.pause();
            }
        }
    }

    /**
     * Same pruning walk as pauseVideo, but each remaining player is released; resumeVideo later
     * shows the cover for holders that report no player instance.
     */
    public void releaseVideos() {
        playAllowed = false;
        if (!autoPlay) {
            return;
        }

        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            VH holder = attachedHolders.get(i);
            if (holder.getBindingAdapterPosition() < 0) {
                attachedHolders.remove(i);
            } else {
                holder.binding.video.release();
            }
        }
    }

    /**
     * Resets the start count before the autoPlay check, then starts players in adapter-position
     * order until maxPlayCount is reached. It does not restore playAllowed.
     */
    public void resumeVideo() {
        HmLog.logI(TAG, "resumeVideo");
        playCount = 0;
        if (!autoPlay) {
            return;
        }

        Collections.sort(attachedHolders, new Comparator<VH>() {
            @Override
            public int compare(VH o1, VH o2) {
                // Positions are small ints, so the difference cannot overflow; positions 5 and 2
                // give 3, which puts position 2 first.
                return o1.getBindingAdapterPosition() - o2.getBindingAdapterPosition();
            }
        });

        for (int i = 0; i < attachedHolders.size(); i++) {
            VH holder = attachedHolders.get(i);
            int curPos = holder.getBindingAdapterPosition();
            if (logVisibility(holder)) {
                // Once four players are started the loop ends, and the remaining holders keep
                // their current state.
                if (!hasPlayQuota()) {
                    break;
                }

                // Without a player the cover stays visible until the first frame renders; with one
                // the frame is already there, so the cover is hidden at once.
                if (!holder.binding.video.hasPlayerIns()) {
                    HmLog.logI(TAG, "videoPlayer has released" + curPos);
                    holder.binding.imgCover.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.imgCover.setVisibility(View.GONE);
                }
                holder.binding.video.resume(null);
                holder.binding.video.mute();
                playCount++;
            }
        }
    }

    // logs the holder's window position; every holder is treated as visible
    private boolean logVisibility(final VH holder) {
        // at[0] is the view's x position in the window; isCompleteShow is true when it is above
        // zero and only goes to the log.
        int[] at = new int[2];
        holder.binding.getRoot()
                      .getLocationInWindow(at);
        boolean isCompleteShow = at[0] > 0;
        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; at [" +
                           at[0] + "," + at[1] + "]show=" + isCompleteShow);
        return true;
    }

    public void setOnItemClickListener(PhotoMixDIYSampleAdapter.OnItemClickListener l) {
        listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
