/*
 * Feeds a RecyclerView with scene cards, each showing a cover image sized from the scene's image
 * ratio and, when the scene has one, a muted mp4 preview, while capping how many previews play at
 * once. Attached holders are tracked in holders by onViewAttachedToWindow and
 * onViewDetachedFromWindow. pauseVideos, releaseVideos and resumeVideos walk that list and drop
 * holders that no longer have an adapter position. Binding and resumeVideos share playingCount and
 * autoPlayEnabled: a bind starts a preview only while autoplay is on and the count is under
 * maxPlayingLimit, pause and release turn autoplay off, and the data observer turns it back on.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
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
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneVideo;
import com.privilin.lumos.databinding.LayoutSpecialTopicDetailPageBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GlideApp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.SpecialTopicDetailViewMode;

import com.privilin.lumos.view.CornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpecialTopicDetailAdapter
        extends
        RecyclerView.Adapter<SpecialTopicDetailAdapter.ViewHolder> {

    public static final String TAG = "TopicPageAdapter";

    /**
     * Cap on previews counted as playing: 3 by default, 4 after enlargePlayingLimit. Changing it
     * stops or starts nothing by itself; only later binds and resumeVideos calls see the new
     * value.
     */
    private int maxPlayingLimit = 3;
    /**
     * Previews counted against the cap. resumeVideos and the data observer reset it to 0, and it
     * is incremented for each bound video item and each resumed holder.
     */
    private int playingCount = 0;

    public void enlargePlayingLimit(){
        maxPlayingLimit = 4;
    }

    public void resetPlayingLimit(){
        maxPlayingLimit = 3;
    }

    /**
     * Turns autoplay off so later binds prepare previews without starting them, then pauses every
     * tracked holder that has an mp4 preview. The loop runs from the end so that removing a holder
     * without an adapter position (-1) does not skip the next entry.
     */
    public void pauseVideos() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        for (int i = holders.size() - 1; i > -1; i--) {
            ViewHolder holder = holders.get(i);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                holders.remove(i);
                continue;
            }
            if (hasMp4Preview(position)) {
                // With no player instance there is no video frame left, so the cover image is
                // shown instead.
                if (!holder.binding.videoView.hasPlayerIns()){
                    holder.binding.ivShow.setVisibility(View.VISIBLE);
                }
                holder.binding.videoView.pause();
            }
        }
    }

    /**
     * Works like pauseVideos but frees each player. The cover is not re-shown here; resumeVideos
     * does that when it finds no player instance.
     */
    public void releaseVideos() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "releaseVideo");
        for (int i = holders.size() - 1; i > -1; i--) {
            ViewHolder holder = holders.get(i);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                holders.remove(i);
                continue;
            }
            if (hasMp4Preview(position)) {
                holder.binding.videoView.release();
            }
        }
    }

    /**
     * Restarts previews from the top of the list down until the cap is reached. Example with a cap
     * of 3 and tracked holders at positions 4, 2, 3 and 5, all on screen with mp4 previews:
     * sorting gives 2, 3, 4, 5, so 2, 3 and 4 resume and the loop returns at 5. It does not turn
     * autoPlayEnabled back on.
     */
    public void resumeVideos() {
        HmLog.logI(TAG, "resumeVideo");
        playingCount = 0;
        // Stale holders with position -1 sort first, and the loop below then skips them without
        // removing them.
        Collections.sort(holders, new Comparator<ViewHolder>() {
            @Override
            public int compare(ViewHolder o1, ViewHolder o2) {
                return o1.getBindingAdapterPosition() - o2.getBindingAdapterPosition();
            }
        });
        for (int i = 0; i < holders.size(); i++) {
            ViewHolder holder = holders.get(i);
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || !hasMp4Preview(position)) {
                continue;
            }
            // A holder whose top is not below the window top is skipped and does not use up a
            // slot.
            if (!isCompleteShow(holder)) {
                continue;
            }
            if (!canPlayMore()){
                return;
            }
            // A released player keeps the cover visible until onRendered hides it after the first
            // new frame. A live player already has a frame, so the cover is hidden at once.
            if (!holder.binding.videoView.hasPlayerIns()){
                HmLog.logI(TAG, "videoPlayer has released" + position);
                holder.binding.ivShow.setVisibility(View.VISIBLE);
            }else{
                holder.binding.ivShow.setVisibility(View.GONE);
            }
            holder.binding.videoView.resume(null);
            holder.binding.videoView.mute();
            playingCount++;
        }
    }

    private boolean canPlayMore(){
        return playingCount < maxPlayingLimit;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Scene scene);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Holders currently attached to the window, kept only for the pause, release and resume
     * passes. Their order is arbitrary until resumeVideos sorts them by position.
     */
    private List<ViewHolder> holders = new ArrayList<>();
    private List<Scene> scenes = new ArrayList<>();

    /**
     * Whether onBindViewHolder may start a preview. pauseVideos and releaseVideos clear it, and
     * the data observer sets it again.
     */
    private boolean autoPlayEnabled = true;

    /**
     * Adds to the end and reports the insertion at the old size, so 20 scenes plus 10 items notify
     * the range (20, 10). Null or empty input changes nothing.
     */
    public void appendScenes(@Nullable List<Scene> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int oldSize = scenes.size();
        scenes.addAll(items);
        notifyItemRangeInserted(oldSize, items.size());
    }

    public SpecialTopicDetailAdapter() {}

    /**
     * Holds one card's binding plus corner helpers that are built once per holder and reused on
     * every bind.
     */
    public class ViewHolder
            extends
            RecyclerView.ViewHolder {

        public LayoutSpecialTopicDetailPageBinding binding;
        public CornerTransform cornerHelper;
        public RoundedCorners roundedCorners;
        public int cornerRadius;

        public ViewHolder(@NonNull LayoutSpecialTopicDetailPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // 初始化圆角辅助类
            cornerRadius = DisplayUtil.dpTopx(binding.getRoot()
                    .getContext(), 12);
            binding.videoView.setClipToOutline(true);
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    int radius = cornerRadius;
                    // The outline is taller than the view by twice the radius, so its bottom
                    // corners fall outside the clip and only the top two are rounded. For a 400 px
                    // tall view with a 36 px radius, the rectangle runs to 472.
                    int offsetHeight = height + radius * 2;
                    outline.setRoundRect(0, 0, width, offsetHeight, radius);
                }
            });
            cornerHelper = new CornerTransform(binding.ivShow.getContext(),
                    cornerRadius
            );
            // Only the top-left and top-right corners are rounded, matching the video outline and
            // the placeholder.
            cornerHelper.setCorners(true, true, false, false);

            // Rounds all four corners and is used for the blurred background image.
            roundedCorners = new RoundedCorners(cornerRadius);

            binding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {

                @Override
                public void onRendered(@NonNull LumosExoVideoView exoVideoView) {
                    HmLog.logI(TAG, " videoRender " + exoVideoView.toString());
                    // The cover is hidden 200 ms after the video reports a rendered frame; until
                    // then it sits over the video view.
                    binding.videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewHolder.this.binding.ivShow.setVisibility(View.GONE);
                        }
                    }, 200);
                }

            });
        }
    }


    /**
     * On a full data change, resets the play count and re-enables autoplay, but only while the
     * list holds no more than SpecialTopicDetailViewMode.PAGE_SIZE scenes. setData calls
     * notifyDataSetChanged right after clearing scenes, so the size checked on that call is the
     * size after the clear.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            if (scenes.size() <= SpecialTopicDetailViewMode.PAGE_SIZE){
                playingCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The observer is registered while attached to a RecyclerView and removed on detach, so it
        // lives only as long as that attachment.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout, and viewType is not read.
        LayoutSpecialTopicDetailPageBinding binding = LayoutSpecialTopicDetailPageBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Scene scene = scenes.get(position);
        LayoutSpecialTopicDetailPageBinding binding = holder.binding;
        binding.tvNew.setVisibility(scene.latest ? View.VISIBLE : View.GONE);
        binding.tvName.setText(scene.name);
        binding.tvShow.setText(String.format(binding.tvShow.getContext()
                .getString(R.string.topic_usage), NumberUtil.INSTANCE.format(scene.usageNum)));
        // The cover is shown on every bind and is hidden again only through onRendered.
        binding.ivShow.setVisibility(View.VISIBLE);
        updateTagVisibility(binding, scene);
        // 计算dcim图片宽高
        ConstraintLayout.LayoutParams fllp  = (ConstraintLayout.LayoutParams) binding.flDcim.getLayoutParams();
        int horizontal = DisplayUtil.dpTopx(binding.ivShow.getContext(), 13);
        int width        = DisplayUtil.screenWidth(binding.ivShow.getContext()) - horizontal * 2;
        int ivmargin   = DisplayUtil.dpTopx(binding.ivShow.getContext(), 5);
        // The card width is the screen width minus 13 dp on each side, halved, less 5 dp on each
        // side of the image. Example: on a 1080 px screen where the margins come to 39 px and 15
        // px, width is 1002 and the card is 501 - 30 = 471 px.
        fllp.width = width / 2 - ivmargin * 2;
        // The height follows the image ratio: a 1200 x 1600 image gives 471 x 1600 / 1200 = 628.
        // An imageWidth of 0 makes the float ratio infinite, or NaN when both sides are 0, and the
        // int cast turns these into Integer.MAX_VALUE and 0.
        fllp.height = (int) (fllp.width * ((float) scene.imageHeight / scene.imageWidth));
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.blurImg
                .getLayoutParams();
        // The blurred background gets the same size so it lines up exactly behind the card.
        lp.width = fllp.width;
        lp.height = fllp.height;
        binding.blurImg.setLayoutParams(lp);
        binding.flDcim.setLayoutParams(fllp);
        // The placeholder matches the card size and its top-rounded corners while the cover loads.
        RequestOptions options = new RequestOptions().placeholder(createPlaceholderDrawable(binding.ivShow.getContext(),
                fllp.width,
                fllp.height,
                holder.cornerRadius
        ));

        boolean videoExist = false;
        String previewUrl = "";
        String coverUrl = scene.defaultCoverUri;
        // 有mp4预览视频则取第一个播放，没有则显示预览图
        if (scene.videoPlayUrl != null && scene.videoPlayUrl.previewUrls != null) {
            for (SceneVideo.PreviewUrlsDTO preview : scene.videoPlayUrl.previewUrls) {
                // Uses the same rule as hasMp4Preview, so the pause and resume passes treat this
                // holder as a video card.
                if ("mp4".equals(preview.type) && !TextUtils.isEmpty(preview.url)) {
                    previewUrl = preview.url;
                    videoExist = true;
                    break;
                }
            }
        }
        binding.vImageIcon.setVisibility(View.GONE);
        // A rubbing scene always shows its own icon. Other scenes show the image icon only when
        // they have no video preview.
        if (scene.isRubbing()){
            binding.vImageIcon.setVisibility(View.VISIBLE);
            binding.vImageIcon.setBackgroundResource(R.mipmap.icon_rubbing);
        }else{
            binding.vImageIcon.setBackgroundResource(R.mipmap.topic_image_icon);
            binding.vImageIcon.setVisibility(videoExist ? View.GONE : View.VISIBLE);
        }
        // Frees any player this recycled holder kept from its previous scene before the new scene
        // is loaded.
        binding.videoView.release();
        GlideApp.with(binding.blurImg.getContext())
                .load(coverUrl)
                .override(fllp.width, fllp.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .optionalTransform(holder.roundedCorners)
                .into(binding.blurImg);
        // 加载预览图
        GlideApp.with(binding.ivShow.getContext())
                .load(coverUrl)
                .override(fllp.width, fllp.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .optionalTransform(holder.cornerHelper)
                .into(binding.ivShow);
        // 加载视频组件
        if (videoExist) {
            binding.videoView.prepare(previewUrl);
            // The preview is prepared every time but started only while autoplay is on and the
            // count is under the cap. Either way it is muted and counted.
            if (autoPlayEnabled && canPlayMore()) {
                binding.videoView.resume(null);
            }
            binding.videoView.mute();
            playingCount++;
        }
        // The click reports the position captured at bind time.
        binding.getRoot().setOnClickListener(v -> {
            onItemClick(position, scene, v);
        });
    }

    private void onItemClick(int position, Scene data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * An activitiesType of 1 shows the limit-free tag, 2 shows the VIP icon, and any other value
     * hides both. A null scene hides only the activities tag and leaves the VIP icon as it was.
     */
    private void updateTagVisibility(LayoutSpecialTopicDetailPageBinding binding, @Nullable Scene data){
        if (data == null){
            binding.vActivities.setVisibility(View.GONE);
            return;
        }
        binding.vVipIcon.setVisibility(View.GONE);
        switch (data.activitiesType) {
            case 1:
                binding.vActivities.setVisibility(View.VISIBLE);
                binding.vActivities.setBackgroundResource(R.drawable.scene_limit_free_tag);
                binding.tvActivities.setText(R.string.limit_free_tag_text);
                binding.tvActivities.setTextColor(binding.getRoot().getContext().getResources()
                        .getColor(R.color.color_1F1F1F, null));
                break;
            case 2:
                binding.vActivities.setVisibility(View.GONE);
                binding.vVipIcon.setVisibility(View.VISIBLE);
                break;
            default:
                binding.vActivities.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Showing the cover on attach keeps it over the video until a frame is rendered. The
        // holder then joins the list that the pause, release and resume passes walk.
        holder.binding.ivShow.setVisibility(View.VISIBLE);
        holders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holders.remove(holder);
        // Untracked from here on, so its player is let go now; a resume takes a new one.
        holder.binding.videoView.release();
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    /**
     * Builds a two-layer placeholder: a translucent fill the size of the card with only its top
     * corners rounded, and a 42 x 16 dp text image centred on it. setLayerGravity needs API 23,
     * which is why the method requires it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholderDrawable(Context context, int width, int height, int radius) {
        float radiuse = radius;
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners curve.
        float[] outerRadii = new float[]{ radiuse, radiuse, radiuse, radiuse, 0, 0, 0, 0 };
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(roundRectShape);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources()
                .getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        drawable.setBounds(0,
                0,
                DisplayUtil.dpTopx(context, 42),
                DisplayUtil.dpTopx(context, 16)
        );
        Drawable[] drawables = new Drawable[] { shapeDrawable, drawable };
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Layer 1 is the text image, and the gravity centres it instead of filling the card.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        drawable = layerDrawable;
        return drawable;
    }

    /**
     * Counts a holder as shown when its root's top edge is below the window's top (y > 0). The
     * bottom edge is not checked, and a top exactly at 0 counts as not shown.
     */
    private boolean isCompleteShow(ViewHolder holder) {
        int[] location = new int[2];
        holder.binding.getRoot().getLocationInWindow(location);
        boolean show = location[1] > 0;
        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; at [" + location[0] +","+ location[1] + "]" + "show=" + show);
        return show;
    }

    /**
     * True when the scene at this position has a preview entry typed mp4 with a non-empty url.
     * Out-of-range positions give false.
     */
    private boolean hasMp4Preview(int position) {
        if (position < scenes.size()) {
            SceneVideo video = scenes.get(position).videoPlayUrl;
            if (video != null && video.previewUrls != null) {
                for (SceneVideo.PreviewUrlsDTO preview : video.previewUrls) {
                    if ("mp4".equals(preview.type) && !TextUtils.isEmpty(preview.url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces all scenes. The list is cleared and announced as changed before the new items are
     * added, so the data observer sees it empty. Null or empty input leaves the adapter empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(@Nullable List<Scene> items) {
        scenes.clear();
        notifyDataSetChanged();
        if (items == null || items.isEmpty()) {
            return;
        }
        scenes.addAll(items);
        notifyItemRangeChanged(0, scenes.size());
    }

}
