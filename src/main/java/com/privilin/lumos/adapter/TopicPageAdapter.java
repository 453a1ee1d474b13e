/*
 * Shows a two-column grid of scene cards. Each card has a cover with rounded top corners, a
 * blurred copy, tags, a usage count and, for video scenes with an mp4 preview URL, a muted inline
 * video. Holders attached to the window are kept in attachedHolders, and the host drives their
 * playback through pauseVideo, releaseVideo, resumeVideo and refreshPlayableRange. playingCount
 * against maxPlayingCount limits how many previews binding and resumeVideo start, and
 * autoPlayEnabled decides whether binding starts a preview at once. While the adapter sits in a
 * RecyclerView, a data observer resets both when a full data change leaves at most one page of
 * scenes.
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
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneVideo;
import com.privilin.lumos.databinding.LayoutTopicPageBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GlideApp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.NumberUtil;
import com.privilin.lumos.util.VideoManager;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.Home2ViewModel;

import com.privilin.lumos.view.CornerTransform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TopicPageAdapter extends RecyclerView.Adapter<TopicPageAdapter.SceneViewHolder> {
    public static final String TAG = "TopicPageAdapter";
    private static final int VIEW_TYPE_PRIMARY = 1;
    private static final int VIEW_TYPE_SECONDARY = 2;
    private SceneClickListener itemClickListener;
    /**
     * Range from the previous refreshPlayableRange call, kept so that the next call can skip
     * positions that were already inside it; both start at 0.
     */
    private int visibleStart = 0;
    private int visibleEnd = 0;
    /**
     * Read once when the adapter is built; this is the cap that canPlayMore compares playingCount
     * against.
     */
    private final int maxPlayingCount = VideoManager.INSTANCE.getABLE_PLAYING_VIDEO_COUNT();
    /**
     * Counted up in onBindViewHolder for each mp4 scene bound and in resumeVideo for each preview
     * resumed; set back to 0 by resumeVideo, refreshPlayableRange and the data observer.
     */
    private int playingCount = 0;
    /**
     * Filled in onViewAttachedToWindow and emptied on detach, or when a playback method finds the
     * holder's adapter position invalid.
     */
    private List<SceneViewHolder> attachedHolders = new ArrayList();

    private List<Scene> scenes = new ArrayList<>();

    /**
     * Cleared by pauseVideo and releaseVideo; only the data observer sets it back to true.
     */
    private boolean autoPlayEnabled = true;

    private boolean canPlayMore() {
        return playingCount < maxPlayingCount;
    }

    /**
     * The list is stored as given and may be null, in which case getItemCount reports 0.
     */
    public TopicPageAdapter(@Nullable List<Scene> scenes) {
        this.scenes = scenes;
    }

    public interface SceneClickListener {
        void onSceneClick(int position, Scene scene);
    }

    public void setData(@Nullable List<Scene> data) {

    }

    /**
     * onChanged runs only for whole-list notifications such as notifyDataSetChanged, not for
     * item-range ones.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            // A list of at most one page means a first load or a refresh, so the counter and auto
            // play start over; after more pages are appended the size exceeds PAGE_SIZE and both
            // are left as they are.
            if (scenes == null || scenes.size() <= Home2ViewModel.Companion.getPAGE_SIZE()) {
                playingCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    /**
     * Replaces the list without notifying; the caller must notify, and a notifyDataSetChanged then
     * reaches the data observer.
     */
    public void setScenes(@Nullable List<Scene> scenes) {
        this.scenes = scenes;
    }

    private RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (resource instanceof WebpDrawable) {
                WebpDrawable webpDrawable = ((WebpDrawable) resource);
                try {
                    Field myfield = resource.getClass().getDeclaredField("state");
                    myfield.setAccessible(true);
                    Class.forName("com.bumptech.glide.integration.webp.decoder.WebpDrawable$WebpState");
                } catch (Exception e) {

                }

                webpDrawable.setLoopCount(WebpDrawable.LOOP_FOREVER);
                HmLog.logI(TAG, "WebpCount = " + webpDrawable.getFrameCount() +
                        ";  ");


            }
            return false;
        }
    };

    private Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationStart(Drawable drawable) {
            super.onAnimationStart(drawable);

        }

        @Override
        public void onAnimationEnd(Drawable drawable) {
            super.onAnimationEnd(drawable);

        }
    };

    /**
     * Builds a placeholder the size of the card: a translucent fill with rounded top corners and a
     * 42x16 dp text image centred over it. setLayerGravity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createRoundedPlaceholder(Context context, int width, int height, int radius) {
        // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded, matching cornerHelper.
        float[] r = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(r, null, null));
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable placeHold = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        placeHold.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, placeHold});
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Builds the corner clipping and transforms once per holder, so every later bind reuses them.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public LayoutTopicPageBinding binding;
        public int cornerRadius;
        public CornerTransform cornerHelper;
        public RoundedCorners roundedCorners;

        public SceneViewHolder(@NonNull LayoutTopicPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            cornerRadius = DisplayUtil.dpTopx(binding.getRoot().getContext(), 12);
            binding.videoView.setClipToOutline(true);
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline extends cornerRadius*2 below the view, so its lower rounded
                    // corners fall outside the clip and only the top corners of the video appear
                    // rounded.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + cornerRadius * 2, cornerRadius);
                }
            });
            // The cover gets rounded top corners only, while roundedCorners, used for the blurred
            // image, rounds all four.
            cornerHelper = new CornerTransform(binding.ivShow.getContext(), cornerRadius);
            cornerHelper.setCorners(true, true, false, false);

            roundedCorners = new RoundedCorners(cornerRadius);

            // Once the first video frame renders, the cover is hidden 200 ms later so the video
            // shows through; binding and resumeVideo make the cover visible again.
            binding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView exoVideoView) {
                    HmLog.logI(TAG, " videoRender " + exoVideoView.toString());
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HmLog.logI(TAG, " videoRender  hide view");
                            binding.ivShow.setVisibility(View.GONE);
                        }
                    }, 200L);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SceneViewHolder sceneViewHolder, int position) {
        Scene scene = scenes.get(position);
        final LayoutTopicPageBinding binding = sceneViewHolder.binding;
        binding.tvNew.setVisibility(scene.latest ? View.VISIBLE : View.GONE);
        binding.tvName.setText(scene.name);
        String text = binding.tvShow.getContext().getString(R.string.topic_usage);
        binding.tvShow.setText(String.format(text, NumberUtil.INSTANCE.format(scene.usageNum)));
        // A recycled holder may still have its cover hidden by a previous video, so it is shown
        // again until the next render.
        binding.ivShow.setVisibility(View.VISIBLE);

        updateTagVisibility(binding, scene);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flDcim.getLayoutParams();
        int padding = DisplayUtil.dpTopx(binding.ivShow.getContext(), 13);
        // Card width is half the screen less 13 dp padding per side, less 5 dp margin per side.
        // For example, a 1080 px screen at density 3 gives 1080 - 78 = 1002, then 501 - 30 = 471
        // px.
        int width = DisplayUtil.screenWidth(binding.ivShow.getContext()) - 2 * padding;

        int margin = DisplayUtil.dpTopx(binding.ivShow.getContext(), 5);
        width = width / 2 - margin * 2;
        layoutParams.width = width;
        // Keeps the image's aspect ratio: a 900x1200 image at width 471 gives a height of
        // (int)(1.333 * 471) = 628.
        layoutParams.height = (int) (scene.imageHeight / (scene.imageWidth * 1f) * width);
        ConstraintLayout.LayoutParams blurLayoutParams = (ConstraintLayout.LayoutParams) binding.blurImg.getLayoutParams();
        blurLayoutParams.width = layoutParams.width;
        blurLayoutParams.height = layoutParams.height;
        binding.blurImg.setLayoutParams(blurLayoutParams);
        binding.flDcim.setLayoutParams(layoutParams);
        RequestOptions options = new RequestOptions().placeholder(
                createRoundedPlaceholder(binding.ivShow.getContext(), layoutParams.width, layoutParams.height, sceneViewHolder.cornerRadius));
        String coverUrl = scene.defaultCoverUri;
        String videoUrl = "";
        boolean mp4Enable = false;
        // Takes the first mp4 entry with a non-empty URL and ignores the rest; hasMp4Preview
        // applies the same rule.
        if ("VIDEO".equals(scene.sceneType) && scene.videoPlayUrl != null &&
                scene.videoPlayUrl.previewUrls != null) {
            for (SceneVideo.PreviewUrlsDTO dto : scene.videoPlayUrl.previewUrls) {
                if ("mp4".equals(dto.type) && !TextUtils.isEmpty(dto.url)) {
                    videoUrl = dto.url;
                    mp4Enable = true;
                    break;
                }
            }
        }
        // Rubbing scenes always show their own icon; other scenes show the image icon only when
        // they have no mp4 preview.
        binding.vImageIcon.setVisibility(View.GONE);
        if (scene.isRubbing()) {
            binding.vImageIcon.setVisibility(View.VISIBLE);
            binding.vImageIcon.setBackgroundResource(R.mipmap.icon_rubbing);
        } else {
            binding.vImageIcon.setBackgroundResource(R.mipmap.topic_image_icon);
            binding.vImageIcon.setVisibility(mp4Enable ? View.GONE : View.VISIBLE);
        }

        //回收播放器
        binding.videoView.release();

        // Both loads are sized to the card, so the disk cache keeps the transformed result; the
        // cover gets the placeholder and top-only corners, and the blurred copy gets all four
        // corners rounded.
        if (!TextUtils.isEmpty(coverUrl)) {
            GlideApp.with(binding.ivShow.getContext()).load(coverUrl).override(layoutParams.width, layoutParams.height)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(options)
                    .optionalTransform(sceneViewHolder.cornerHelper).into(binding.ivShow);
            GlideApp.with(binding.blurImg.getContext()).load(coverUrl).override(layoutParams.width, layoutParams.height)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .optionalTransform(sceneViewHolder.roundedCorners).into(binding.blurImg);
        }
        // Every mp4 scene is prepared, but it starts playing only while auto play is on and the
        // cap is not reached; the counter goes up for each mp4 scene bound.
        if (mp4Enable) {
            binding.videoView.prepare(videoUrl);
            if (autoPlayEnabled) {
                if (canPlayMore()) {
                    binding.videoView.resume(null);
                }
            }
            binding.videoView.mute();
            playingCount++;
        }

        // The position is captured at bind time, so a later insert above this card changes nothing
        // until the card is rebound.
        binding.getRoot().setOnClickListener(view -> {
            dispatchClick(position, scene, view);
        });
    }

    private void dispatchClick(int position, Scene scene, View view) {
        if (itemClickListener != null) {
            itemClickListener.onSceneClick(position, scene);
        }
    }

    /**
     * activitiesType 1 shows the limit-free tag, 2 shows the VIP icon instead, and any other value
     * hides both; for a null scene only vActivities is hidden.
     */
    private void updateTagVisibility(final LayoutTopicPageBinding binding, Scene scene) {
        if (scene == null) {
            binding.vActivities.setVisibility(View.GONE);
            return;
        }
        binding.vVipIcon.setVisibility(View.GONE);
        if (scene.activitiesType == 1) {
            binding.vActivities.setVisibility(View.VISIBLE);
            binding.vActivities.setBackgroundResource(R.drawable.scene_limit_free_tag);
            binding.tvActivities.setText(R.string.limit_free_tag_text);
            // getColor with a theme argument needs API 23.
            binding.tvActivities.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_1F1F1F, null));

        } else if (scene.activitiesType == 2) {
            binding.vActivities.setVisibility(View.GONE);
            binding.vVipIcon.setVisibility(View.VISIBLE);
        } else {
            binding.vActivities.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public SceneViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        LayoutTopicPageBinding binding = LayoutTopicPageBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewGroup, false);

        return new SceneViewHolder(binding);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SceneViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedHolders.add(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The adapter observes its own notifications; the observer is removed again in
        // onDetachedFromRecyclerView.
        registerAdapterDataObserver(dataObserver);


    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SceneViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
        // Untracked from here on, so its player is let go now; a resume takes a new one.
        holder.binding.videoView.release();
    }

    public void pauseVideo() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        // Walking from the end means that removing index i never shifts an element that has not
        // been visited yet.
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            SceneViewHolder sceneViewHolder = attachedHolders.get(i);
            // A negative position means the holder is not currently bound to an adapter item, for
            // example after its item was removed.
            int position = sceneViewHolder.getBindingAdapterPosition();
            if (position < 0) {
                //无效holder,移除
                attachedHolders.remove(i);
                continue;
            }
            if (hasMp4Preview(position)) {
                sceneViewHolder.binding.videoView.pause();
            }
        }
    }

    /**
     * True when the scene at position is a VIDEO scene with a non-empty mp4 preview URL; positions
     * past the end give false. Callers pass non-negative positions, and scenes must not be null
     * here.
     */
    private boolean hasMp4Preview(int position) {
        if (position < scenes.size()) {
            Scene scene = scenes.get(position);
            if ("VIDEO".equals(scene.sceneType) && scene.videoPlayUrl != null && scene.videoPlayUrl.previewUrls != null) {
                for (SceneVideo.PreviewUrlsDTO dto : scene.videoPlayUrl.previewUrls) {
                    if ("mp4".equals(dto.type) && !TextUtils.isEmpty(dto.url)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Works like pauseVideo but drops the players, so a later resumeVideo finds no player instance
     * and shows the cover again until a frame renders.
     */
    public void releaseVideo() {
        autoPlayEnabled = false;
        HmLog.logI(TAG, "releaseVideo");
        for (int i = attachedHolders.size() - 1; i > -1; i--) {
            SceneViewHolder sceneViewHolder = attachedHolders.get(i);
            int position = sceneViewHolder.getBindingAdapterPosition();
            if (position < 0) {
                //无效holder,移除
                attachedHolders.remove(i);
                continue;
            }
            if (hasMp4Preview(position)) {
                sceneViewHolder.binding.videoView.release();
            }
        }
    }

    /**
     * Resumes up to maxPlayingCount previews among attached, shown mp4 cards, in order of adapter
     * position. For example, with a cap of 2 and shown mp4 cards at 4, 5, 6 and 7, only 4 and 5
     * resume and the loop stops at 6. Auto play stays as it was.
     */
    public void resumeVideo() {
        HmLog.logI(TAG, "resumeVideo");
        playingCount = 0;
        // Sorting by position gives the limited slots to the topmost cards; invalid holders (-1)
        // sort first and are skipped by the check below.
        Collections.sort(attachedHolders, new Comparator<SceneViewHolder>() {
            @Override
            public int compare(SceneViewHolder o1, SceneViewHolder o2) {
                return o1.getBindingAdapterPosition() - o2.getBindingAdapterPosition();
            }
        });
        for (int i = 0; i < attachedHolders.size(); i++) {
            SceneViewHolder sceneViewHolder = attachedHolders.get(i);
            int position = sceneViewHolder.getBindingAdapterPosition();
            if (position >= 0 && hasMp4Preview(position) && isCompletelyShown(sceneViewHolder)) {
                if (!canPlayMore()) {
                    break;
                }
                HmLog.logI(TAG, "resumeVideo  position " + position);

                // A released player means the video surface is empty, so the cover is shown until
                // the render callback hides it.
                if (!sceneViewHolder.binding.videoView.hasPlayerIns()) {
                    HmLog.logI(TAG, "videoPlayer has released" + position);
                    sceneViewHolder.binding.ivShow.setVisibility(View.VISIBLE);
                }


                sceneViewHolder.binding.videoView.resume(null);
                sceneViewHolder.binding.videoView.mute();

                playingCount++;
            }
        }
    }

    /**
     * Only checks that the card's top edge lies below the top of the window; a card partly
     * scrolled off the top counts as not shown, and the bottom edge is not checked.
     */
    private boolean isCompletelyShown(SceneViewHolder sceneViewHolder) {
        int[] location = new int[2];
        sceneViewHolder.binding.getRoot().getLocationInWindow(location);
        boolean show = location[1] > 0;
        HmLog.logI(TAG, "isCompleteShow position : " + sceneViewHolder.getBindingAdapterPosition() + "; show=" + show);
        return show;
    }

    public void setItemClickListener(SceneClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Negative arguments are clamped to 0. The loop walks loc..end over mp4 scenes: positions
     * below start are rebound, positions inside the previous range are left alone, and the rest
     * are rebound. Rebinding releases and re-prepares the player and counts again from the reset
     * playingCount. Example: with a previous range of 4..9 and a call of (6, 12, 2), positions
     * 2..5 and 10..12 are rebound, 6..9 are skipped, and the range becomes 6..12.
     */
    public void refreshPlayableRange(int start, int end, int loc) {
        HmLog.logI(TAG, "updateAbleWebpArea  ===  " + loc + ";  " + end + ";" + start);
        start = start > 0 ? start : 0;
        end = end > 0 ? end : 0;
        loc = loc > 0 ? loc : 0;
        playingCount = 0;
        for (int i = loc; i <= end; i++) {
            if (!hasMp4Preview(i)) {
                //无法预览mp4 则直接跳过
                continue;
            }
            if (i < start) {
                notifyItemChanged(i);
            } else if (i >= visibleStart && i <= visibleEnd) {
                //已经存在加载流程中
                HmLog.logI(TAG, "position  = " + i + "; don't play video");
            } else {
                notifyItemChanged(i);
            }
        }
        visibleStart = start;
        visibleEnd = end;
    }
}
