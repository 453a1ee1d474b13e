/*
 * Binds a list of scenes into cards sized to each scene's aspect ratio, each with a cover image
 * over a rounded-top placeholder and, for video or rubbing scenes that carry an mp4 preview, a
 * muted preview player. Auto-play is rationed: autoPlayCount counts the videos started or
 * prepared, canAutoPlay caps it at maxAutoPlayCount, and autoPlayEnabled switches binding-time
 * playback off after pauseVideos or releaseVideos. Holders are tracked in viewHolders from window
 * attach to detach, and the pause, release and resume calls walk that list. resumeVideos resets
 * the count and restarts shown players in adapter order, while the data observer re-enables
 * auto-play once the list is at most one page long.
 */
package com.privilin.lumos.adapter;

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
import com.privilin.lumos.databinding.LayoutMixTopicPageBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GlideApp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.Home2ViewModel;

import com.privilin.lumos.view.CornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MixTopicPageAdapter extends RecyclerView.Adapter<MixTopicPageAdapter.SceneViewHolder> {
    public static final String TAG = "TopicPageAdapter";
    private int firstPlayableIndex = 0;
    private int lastPlayableIndex = 0;
    private int visiblePlayableCount = 0;
    private int pendingPlayCount = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private OnSceneClickListener listener;
    /**
     * Ceiling for auto-started videos; the two limit methods below switch it between 3 and 2
     * without touching the running count.
     */
    private int maxAutoPlayCount = 3;
    /**
     * Rises once for every video bound while needPlay holds, played or not, and once for every
     * resumeVideos start; set back to 0 by resumeVideos and by the data observer.
     */
    private int autoPlayCount = 0;
    private boolean canAutoPlay() {
        return autoPlayCount < maxAutoPlayCount;
    }

    /**
     * Holders currently attached to the window, added and removed by the attach and detach
     * callbacks; pause, release and resume act only on these.
     */
    private List<SceneViewHolder> viewHolders = new ArrayList<>();
    private List<Scene> scenes = new ArrayList<>();
    /**
     * When false, binding still prepares and mutes players but never starts them; only the data
     * observer sets it back to true.
     */
    private boolean autoPlayEnabled = true;
    /**
     * Registered in onAttachedToRecyclerView and unregistered on detach, so it only reacts to full
     * notifyDataSetChanged calls while an owning RecyclerView exists.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            // Resets only when the list holds at most one page; for a list of twice the page size
            // the count and the enabled flag keep their values.
            if (scenes == null || scenes.size() <= Home2ViewModel.Companion.getPAGE_SIZE()) {
                autoPlayCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later edits show up after
     * a notify; null is allowed and makes getItemCount return 0.
     */
    public MixTopicPageAdapter(@Nullable List<Scene> scenes) {
        this.scenes = scenes;
    }
    /**
     * setLayerGravity used below exists only from API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholderDrawable(Context context, int width,
                                               int height, int radius) {
        // RoundRectShape reads these as x/y pairs for top-left, top-right, bottom-right,
        // bottom-left, so the first four entries round the top two corners.
        float[] filletRadius = new float[8];
        filletRadius[0] = radius;
        filletRadius[1] = radius;
        filletRadius[2] = radius;
        filletRadius[3] = radius;
        filletRadius[4] = 0;
        filletRadius[5] = 0;
        filletRadius[6] = 0;
        filletRadius[7] = 0;
        // 创建RoundRectShape对象，只有上方两个角为圆角
        RoundRectShape shape = new RoundRectShape(filletRadius, null, null);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(shape);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        drawable.getPaint().setAntiAlias(true);// 设置画笔的锯齿效果
        drawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        // Fixed 42x16 dp bounds give the label layer its size inside the LayerDrawable,
        // independent of the card size.
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] layers = new Drawable[]{drawable, textDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Layer 1 is the label, centered over the full-size background shape.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }


    /**
     * Holds the card binding plus the corner setup shared by every bind of this holder, built once
     * here rather than per bind.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public int cornerRadius;
        public CornerTransform roundHelper;
        public RoundedCorners cornerTransform;
        public LayoutMixTopicPageBinding binding;

        public SceneViewHolder(@NonNull LayoutMixTopicPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // 12 dp radius shared by the video outline, the placeholder and both Glide transforms,
            // so all four round the same corners.
            cornerRadius = DisplayUtil.dpTopx(binding.getRoot().getContext(), 12);
            binding.videoView.setClipToOutline(true);
            // getWidth and getHeight are read at outline time, so the clip follows the size set
            // later in onBindViewHolder.
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(@NonNull View view, @NonNull Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();

                    // 创建一个圆角矩形，底部向下延伸使下方两个角不显示圆角
                    outline.setRoundRect(0, 0, width, height + cornerRadius * 2, cornerRadius);
                }
            });
            // Rounds only the top-left and top-right corners of the main image, matching the
            // placeholder shape and the video clip.
            roundHelper = new CornerTransform(binding.ivShow.getContext(), cornerRadius);
            roundHelper.setCorners(true, true, false, false);
            // Rounds all four corners; used only for the blur image behind the card.
            cornerTransform = new RoundedCorners(cornerRadius);

            // Hiding the cover on the first rendered frame is what reveals the video; until then
            // ivShow, made visible at bind and attach, covers the player.
            binding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView videoView) {
                    HmLog.logI(TAG, " videoRender " + videoView.toString());
                    // The 200 ms delay keeps the cover over the player a little longer after the
                    // first frame before hiding it.
                    binding.videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.ivShow.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            });
        }
    }

    private boolean isItemCompletelyShown(SceneViewHolder holder) {
        int[] locations = new int[2];
        holder.binding.getRoot().getLocationInWindow(locations);
        // Only the top edge is checked in window coordinates, so a card with its top at or above
        // the window top counts as not shown, while one cut off at the bottom still counts as
        // shown.
        boolean y = locations[1] > 0;
        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; show=" + y);
        return y;
    }

    /**
     * Same rule onBindViewHolder uses to set needPlay: a video or rubbing scene with at least one
     * mp4 preview whose url is non-empty; an index at or past the end gives false.
     */
    private boolean hasPlayableVideo(int index) {
        if (index < scenes.size()) {
            Scene scene = scenes.get(index);
            if ("VIDEO".equals(scene.sceneType) || "RUBBING".equals(scene.sceneType)) {
                SceneVideo videoPlayUrl = scene.videoPlayUrl;
                if (videoPlayUrl != null) {
                    List<SceneVideo.PreviewUrlsDTO> previewUrls = videoPlayUrl.previewUrls;
                    if (previewUrls != null) {
                        for (SceneVideo.PreviewUrlsDTO url : previewUrls) {
                            if ("mp4".equals(url.type) && !TextUtils.isEmpty(url.url)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private void dispatchItemClick(int position, Scene item, View v) {
        if (listener != null) {
            listener.onSceneClick(position, item);
        }
    }

    /**
     * Decides which badge the card shows from activitiesType; the VIP icon is hidden first so a
     * recycled holder drops a badge from its previous scene.
     */
    private void bindActivityTag(LayoutMixTopicPageBinding binding, Scene item) {
        if (item == null) {
            binding.vActivities.setVisibility(View.GONE);
            return;
        }
        binding.vVipIcon.setVisibility(View.GONE);
        // Type 1 shows the limit-free tag with dark text, type 2 hides the tag and shows the VIP
        // icon, any other value hides both.
        switch (item.activitiesType) {
            case 1:
                binding.vActivities.setVisibility(View.VISIBLE);
                binding.vActivities.setBackgroundResource(R.drawable.scene_limit_free_tag);
                binding.tvActivities.setText(R.string.limit_free_tag_text);
                binding.tvActivities.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_1F1F1F, null));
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
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }


    /**
     * Changing the limit leaves autoPlayCount alone, so a count already above the new limit blocks
     * auto-play until the next reset.
     */
    public void useDefaultAutoPlayLimit() {
        maxAutoPlayCount = 3;
    }

    public void useReducedAutoPlayLimit() {
        maxAutoPlayCount = 2;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder holder, int position) {
        // Every visible piece is set on each bind because recycled holders still carry the
        // previous scene's badges, sizes and player.
        Scene item = scenes.get(position);
        LayoutMixTopicPageBinding binding = holder.binding;
        // 点新标签是否可见
        binding.tvNew.setVisibility(item.latest ? View.VISIBLE : View.GONE);
        binding.tvName.setText(item.name);
        binding.tvShow.setText(String.format(binding.tvShow.getContext().getString(R.string.topic_usage), NumberUtil.INSTANCE.format(item.usageNum)));
        // Cover is shown again on each bind; a recycled holder may have hidden it after its last
        // video rendered.
        binding.ivShow.setVisibility(View.VISIBLE);

        bindActivityTag(binding, item);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.flDcim.getLayoutParams();
        int margin = DisplayUtil.dpTopx(binding.ivShow.getContext(), 13);
        int screenWidth = DisplayUtil.screenWidth(binding.ivShow.getContext());
        // Two columns inside a 13 dp side margin; for a 1080 px screen where dpTopx gives 39 px,
        // (1080 - 78) / 2 = 501 px per column.
        int imageWidth = (screenWidth - margin * 2) / 2;
        int spaceWidth = DisplayUtil.dpTopx(binding.ivShow.getContext(), 5);
        //设置第一个偏移阴影
        ConstraintLayout.LayoutParams firstBlurParams = (ConstraintLayout.LayoutParams) binding.blurImg.getLayoutParams();
        firstBlurParams.width = params.width;
        firstBlurParams.height = params.height;
        binding.blurImg.setLayoutParams(firstBlurParams);
        //设置首页主图层
        params.width = imageWidth - spaceWidth * 2;
        // Height keeps the scene's aspect ratio; with width 471 px (501 minus two 15 px spaces)
        // and a 1080x1440 image, height is 471 * 1.333 = 628 px.
        params.height = (int) (params.width * ((float) item.imageHeight / item.imageWidth));
        //设置第二个阴影图层
        ConstraintLayout.LayoutParams secondBlurParams = (ConstraintLayout.LayoutParams) binding.blurImg.getLayoutParams();
        secondBlurParams.width = params.width;
        secondBlurParams.height = params.height;
        binding.blurImg.setLayoutParams(secondBlurParams);

        binding.flDcim.setLayoutParams(params);

        // Placeholder is built at the card's final size so the grey shape fills the card until the
        // image arrives.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(createPlaceholderDrawable(binding.ivShow.getContext(), params.width, params.height, holder.cornerRadius));
        String videoUrl = "";
        boolean needPlay = false;
        String imgUrl = item.defaultCoverUri;
        // The first mp4 preview with a non-empty url wins; any other scene type leaves needPlay
        // false and videoUrl empty.
        if ("VIDEO".equals(item.sceneType) || "RUBBING".equals(item.sceneType)) {
            SceneVideo videoPlayUrl = item.videoPlayUrl;
            if (videoPlayUrl != null) {
                List<SceneVideo.PreviewUrlsDTO> previewUrls = videoPlayUrl.previewUrls;
                if (previewUrls != null) {
                    for (SceneVideo.PreviewUrlsDTO url : previewUrls) {
                        if ("mp4".equals(url.type) && !TextUtils.isEmpty(url.url)) {
                            videoUrl = url.url;
                            needPlay = true;
                            break;
                        }
                    }
                }
            }
        }
        binding.vImageIcon.setVisibility(View.GONE);
        // Rubbing scenes always show the rubbing icon; other scenes show the image icon only when
        // they have no playable video.
        if (item.isRubbing()) {
            binding.vImageIcon.setVisibility(View.VISIBLE);
            binding.vImageIcon.setBackgroundResource(R.mipmap.icon_rubbing);
        } else {
            binding.vImageIcon.setBackgroundResource(R.mipmap.topic_image_icon);
            binding.vImageIcon.setVisibility(needPlay ? View.GONE : View.VISIBLE);
        }

        // Drops any player left from the scene this holder showed before, so prepare below starts
        // from a fresh state.
        binding.videoView.release();
        // Blur layer uses the all-corner transform; the main image below adds the placeholder and
        // the top-only transform, both sized to the card.
        GlideApp.with(binding.blurImg.getContext())
                .load(imgUrl)
                .override(params.width, params.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .optionalTransform(holder.cornerTransform)
                .into(binding.blurImg);
        GlideApp.with(binding.ivShow.getContext())
                .load(imgUrl)
                .override(params.width, params.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(requestOptions)
                .optionalTransform(holder.roundHelper)
                .into(binding.ivShow);
        //如果有视频，则先准备播放，未超过自动播放上限时启动播放；
        if (needPlay) {
            binding.videoView.prepare(videoUrl);
            // With the limit at 3 and playable scenes bound at positions 0, 2, 4 and 5, the first
            // three start and position 5 is only prepared, since the count reaches 3 after
            // position 4.
            if (autoPlayEnabled && canAutoPlay()) {
                binding.videoView.resume(null);
            }
            binding.videoView.mute();
            // Counted even when playback was not started, so prepared videos use up auto-play
            // slots too.
            autoPlayCount ++;
        }

        // The click reports the position captured at this bind together with its scene.
        holder.binding.getRoot().setOnClickListener(v -> {
            dispatchItemClick(position, item, v);
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    @NonNull
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent false leaves adding the card to the RecyclerView.
        LayoutMixTopicPageBinding binding = LayoutMixTopicPageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new SceneViewHolder(binding);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull SceneViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A card coming back on screen shows its cover until a new first frame hides it again.
        holder.binding.ivShow.setVisibility(View.VISIBLE);
        viewHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        viewHolders.remove(holder);
        // Untracked from here on, so its player is let go now; a resume takes a new one.
        holder.binding.videoView.release();
    }

    public void pauseVideos() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        // Walking backward lets remove(i) drop a holder without skipping the next one.
        for (int i = viewHolders.size() - 1; i > -1; i--) {
            SceneViewHolder holder = viewHolders.get(i);
            int position = holder.getBindingAdapterPosition();
            // A negative binding adapter position means the holder no longer maps to an item, so
            // it is dropped from tracking.
            if (position < 0) {
                viewHolders.remove(i);
            } else if (hasPlayableVideo(position)) {
                // Without a player there is no frame to show, so the cover is made visible before
                // pausing.
                if (!holder.binding.videoView.hasPlayerIns())
                    holder.binding.ivShow.setVisibility(View.VISIBLE);
                holder.binding.videoView.pause();
            }
        }
    }

    public void releaseVideos() {
        // Like pauseVideos, this stops later binds from auto-starting until the data observer
        // enables it again.
        autoPlayEnabled = false;
        HmLog.logI(TAG, "releaseVideo");
        for (int i = viewHolders.size() - 1; i > -1; i--) {
            SceneViewHolder holder = viewHolders.get(i);
            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                viewHolders.remove(i);
            } else if (hasPlayableVideo(position)) {
                holder.binding.videoView.release();
            }
        }
    }


    public void resumeVideos() {
        HmLog.logI(TAG, "resumeVideo");
        // The count restarts here but autoPlayEnabled is left as it is.
        autoPlayCount = 0;
        // Sorting by adapter position gives the limited slots to the top cards: attached positions
        // 5, 3, 7 become 3, 5, 7, and with a limit of 2 only 3 and 5 play.
        Collections.sort(viewHolders, new Comparator<SceneViewHolder>() {
            @Override
            public int compare(SceneViewHolder o1, SceneViewHolder o2) {
                return o1.getBindingAdapterPosition() - o2.getBindingAdapterPosition();
            }
        });
        for (int i = 0; i < viewHolders.size(); i++) {
            SceneViewHolder holder = viewHolders.get(i);
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || !hasPlayableVideo(position)) continue; //如果不能播放；
            // Cards whose top edge is at or above the window top are skipped and take no slot.
            if (!isItemCompletelyShown(holder)) continue;
            // break rather than continue, since every later card in sorted order would also be
            // over the limit.
            if (!canAutoPlay()) break;
            // A released player shows nothing until it renders again, so its cover stays until the
            // render callback hides it; a live player is uncovered at once.
            if (!holder.binding.videoView.hasPlayerIns()) {
                HmLog.logI(TAG, "videoPlayer has released" + position);
                holder.binding.ivShow.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivShow.setVisibility(View.GONE);
            }
            holder.binding.videoView.resume(null);
            holder.binding.videoView.mute();
            autoPlayCount++;
        }
    }


    /**
     * Receives the bind-time position and the scene of a tapped card.
     */
    public interface OnSceneClickListener {
        void onSceneClick(int position, Scene item);
    }

    /**
     * Replaces any earlier listener; null stops click dispatch, since dispatchItemClick checks for
     * it.
     */
    public void setOnSceneClickListener(OnSceneClickListener listener) {
        this.listener = listener;
    }


    public void setData( @Nullable List<Scene> scenes) {
    }
    public void submitScenes(@Nullable List<Scene> scenes) {
    }
}
