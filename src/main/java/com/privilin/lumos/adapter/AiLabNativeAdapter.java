/*
 * Feeds a two-column grid of lab cards whose cover images are sized from each item's aspect ratio
 * and which may autoplay a muted mp4 preview. Binding prepares a preview for every card with an
 * mp4 URL but starts at most maxAutoPlayCount of them, counted in autoPlayCount. pauseVideo,
 * releaseVideo and resumeVideo act on the holders in attachedHolders, which onViewAttachedToWindow
 * and onViewDetachedFromWindow keep in step with the window. pauseVideo and releaseVideo switch
 * autoPlayEnabled off, and only the data observer's onChanged turns it back on, so binds in
 * between prepare previews without playing them. The cover image stays visible until the player
 * reports a rendered frame.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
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
import com.privilin.lumos.data.entities.lab.Lab;
import com.privilin.lumos.data.entities.scene.SceneVideo;
import com.privilin.lumos.databinding.LayoutAiLabNativeItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.GlideApp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.Home2ViewModel;

import com.privilin.lumos.view.CornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AiLabNativeAdapter extends RecyclerView.Adapter<AiLabNativeAdapter.LabViewHolder> {
    private static final String TAG = "AiLabNativeAdapter";
    private OnItemClickListener itemClickListener;
    /**
     * Upper bound on previews started automatically; resetAutoPlayLimit and reduceAutoPlayLimit
     * set it to 3 or 2, and canAutoPlay compares autoPlayCount against it.
     */
    private int maxAutoPlayCount = 3;
    /**
     * Counts mp4 cards bound or resumed since the last reset; resumeVideo zeroes it, and so does
     * onChanged when the list fits one page.
     */
    private int autoPlayCount = 0;
    //保存已经加载的viewholder
    private List<LabViewHolder> attachedHolders = new ArrayList<>();
    private List<Lab> labs = new ArrayList<>();
    /**
     * Cleared by pauseVideo and releaseVideo; onBindViewHolder only starts playback while it is
     * true.
     */
    private boolean autoPlayEnabled = true;
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            HmLog.logI(TAG, " onChanged() ");
            // onChanged fires for notifyDataSetChanged, as in setData, but not for the range
            // notifications of appendData. The counters are reset only when the list holds no more
            // than one page, so a refreshed first page autoplays again while a longer list does
            // not.
            if (labs.size() <= Home2ViewModel.Companion.getPAGE_SIZE()) {
                autoPlayCount = 0;
                autoPlayEnabled = true;
            }
        }
    };

    public AiLabNativeAdapter(@Nullable List<Lab> labs) {
        if (labs != null) {
            this.labs.addAll(labs);
        }

    }

    private boolean canAutoPlay() {
        return autoPlayCount < maxAutoPlayCount;
    }

    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;

    @Override
    public int getItemCount() {
        return labs == null ? 0 : labs.size();
    }

    /**
     * Adds to the end and notifies only the inserted range, so existing holders are not rebound
     * and the data observer's onChanged does not run.
     */
    public void appendData(@Nullable List<Lab> labs) {
        if (labs != null && !labs.isEmpty()) {
            final int start = this.labs.size();
            this.labs.addAll(labs);
            this.notifyItemRangeInserted(start, labs.size());
        }
    }

    public void resetAutoPlayLimit() {
        maxAutoPlayCount = 3;
    }

    public void reduceAutoPlayLimit() {
        maxAutoPlayCount = 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered here and removed on detach, so the autoplay reset in onChanged only happens
        // while the adapter is attached to a RecyclerView.
        this.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.unregisterAdapterDataObserver(dataObserver);
    }

    @Override
    public void onBindViewHolder(@NonNull LabViewHolder holder, int position) {
        Lab item = labs.get(position);
        LayoutAiLabNativeItemBinding binding = holder.binding;
        binding.nameText.setText(item.name);
        binding.showImage.setVisibility(View.VISIBLE);

        bindActivitiesTag(binding, item);

        //每张图片的高度单独计算
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.dcimLayout.getLayoutParams();
        // Two columns across the screen minus 13dp padding on each side, each column less two 5dp
        // margins and a 4dp difference. E.g. with 3 px per dp on a 1080px screen: width = 1080 -
        // 78 = 1002 and itemWidth = 501 - 30 - 12 = 459; an 800x1200 image gives rate 1.5 and a
        // height of 688 after truncation.
        int padding = DisplayUtil.dpTopx(binding.showImage.getContext(), 13);
        int width = DisplayUtil.screenWidth(binding.showImage.getContext()) - (padding * 2);
        int margin = DisplayUtil.dpTopx(binding.showImage.getContext(), 5);//dcimLayout 的 margin
        int actualWidth = DisplayUtil.dpTopx(binding.showImage.getContext(), 4);//dcimLayout 的 宽度和图片宽度的差值
        int itemWidth = (width / 2) - (margin * 2) - actualWidth;
        // If imageWidth is 0, the float division gives Infinity, or NaN when imageHeight is also
        // 0, and the int cast below turns these into Integer.MAX_VALUE or 0.
        float rate = (float) item.imageHeight / (float) item.imageWidth;
        params.width = itemWidth;
        int itemHeight = (int) (itemWidth * rate);
        params.height = itemHeight;
        binding.dcimLayout.setLayoutParams(params);

        // The placeholder is built at the computed card size, so the card holds its final shape
        // before the image arrives.
        final RequestOptions options = new RequestOptions()
                .placeholder(createPlaceholderDrawable(binding.showImage.getContext(),
                        params.width, params.height, holder.cornerRadius));
        String imageUrl = item.defaultCoverUri;

        final SceneVideo sceneVideo = item.videoPlayUrl;
        boolean hasMp4Video = false;
        String sourceUrl = "";
        // Picks the first preview of type mp4 with a non-empty URL; hasMp4Preview applies the same
        // rule, so both must change together.
        if (sceneVideo != null && sceneVideo.previewUrls != null) {
            for (SceneVideo.PreviewUrlsDTO previewUrls : sceneVideo.previewUrls) {
                if ("mp4".equals(previewUrls.type) && !TextUtils.isEmpty(previewUrls.url)) {
                    hasMp4Video = true;
                    sourceUrl = previewUrls.url;
                    break;
                }
            }
        }


        binding.imageIcon.setVisibility(View.GONE);
        binding.videoView.release();
        // The request is sized to the computed card, and RESOURCE disk caching stores the decoded,
        // transformed result rather than the source.
        GlideApp.with(binding.showImage.getContext())
                .load(imageUrl)
                .override(params.width, params.height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .optionalTransform(holder.playerHelper)
                .into(binding.showImage);

        // Every mp4 card is prepared and muted, but it is only resumed while autoplay is enabled
        // and under the limit. autoPlayCount grows for each mp4 card either way, so with a limit
        // of 3 the fourth mp4 card bound is prepared but stays paused.
        if (hasMp4Video) {
            binding.videoView.prepare(sourceUrl);
            if (autoPlayEnabled && canAutoPlay()) {
                binding.videoView.resume(null);
            }
            binding.videoView.mute();
            autoPlayCount++;
        }

        // The listener receives the position and item captured at bind time.
        binding.getRoot().setOnClickListener(v -> {
            onItemClick(position, item, v);
        });

    }

    private void onItemClick(int position, Lab item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, item);
        }
    }


    @Override
    @NonNull
    public LabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabViewHolder(LayoutAiLabNativeItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull LabViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The cover is shown again whenever a card comes back on screen; only the holder's
        // rendered callback hides it.
        holder.binding.showImage.setVisibility(View.VISIBLE);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull LabViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
        // Untracked from here on, so its player is let go now; a resume takes a new one.
        holder.binding.videoView.release();
    }

    public void setData(@Nullable List<Lab> labs) {
        if (labs != null && !labs.isEmpty()) {
            this.labs.clear();
            notifyDataSetChanged();
            this.labs.addAll(labs);
            this.notifyItemRangeChanged(0, this.labs.size());
        }
    }

    @RequiresApi(api = 23)
    private Drawable createPlaceholderDrawable(Context context, int width, int height, int radius) {
        // RoundRectShape takes x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top two corners are rounded.
        float[] radiusList = new float[8];
        radiusList[0] = radius;
        radiusList[1] = radius;
        radiusList[2] = radius;
        radiusList[3] = radius;
        radiusList[4] = 0f;
        radiusList[5] = 0f;
        radiusList[6] = 0f;
        radiusList[7] = 0f;

        RoundRectShape rad = new RoundRectShape(radiusList, null, null);
        ShapeDrawable coverDrawable = new ShapeDrawable();
        coverDrawable.setShape(rad);
        coverDrawable.setIntrinsicWidth(width);
        coverDrawable.setIntrinsicHeight(height);
        coverDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        coverDrawable.getPaint().setAntiAlias(true);
        coverDrawable.getPaint().setStyle(Paint.Style.FILL);

        final Drawable textDrawable = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        // Layer 0 is the rounded translucent fill at card size, and layer 1, the 42x16dp text
        // image, is centered over it. setLayerGravity is why the method needs API 23.
        LayerDrawable misc = new LayerDrawable(new Drawable[]{coverDrawable, textDrawable});
        misc.setLayerGravity(1, Gravity.CENTER);
        return misc;
    }


    private boolean isHolderVisible(LabViewHolder holder) {
        int[] locations = new int[2];
        holder.binding.getRoot().getLocationInWindow(locations);
        int y = locations[1];
        // Only the top edge is checked: a card counts as visible when its top lies below the
        // window's top, whether or not its bottom fits.
        boolean show = y > 0;
        HmLog.logI(TAG, "isCompleteShow position : " + holder.getBindingAdapterPosition() + "; show=" + show);
        return show;
    }

    private boolean hasMp4Preview(int position) {
        // Out-of-range positions, such as those of a holder left over after the list shrank, count
        // as having no preview.
        if (position >= labs.size()) {
            return false;
        }
        final Lab item = labs.get(position);
        final SceneVideo sceneVideo = item.videoPlayUrl;
        if (sceneVideo == null || sceneVideo.previewUrls == null) {
            return false;
        }

        for (SceneVideo.PreviewUrlsDTO previewUrls : sceneVideo.previewUrls) {
            if ("mp4".equals(previewUrls.type) && !TextUtils.isEmpty(previewUrls.url)) {
                return true;
            }
        }
        return false;
    }

    public void pauseVideo() {
        //中断自动播放
        autoPlayEnabled = false;
        HmLog.logI(TAG, "pauseVideo");
        // Walks backwards so removing a holder by index does not skip the next one; a position
        // below 0 means the holder is no longer bound, so it is dropped from tracking.
        for (int index = attachedHolders.size() - 1; index > -1; index--) {
            LabViewHolder item = attachedHolders.get(index);
            int position = item.getBindingAdapterPosition();
            if (position < 0) {
                //已经被回收视图
                attachedHolders.remove(index);
                continue;
            }
            if (!hasMp4Preview(position)) {
                //海报
                continue;
            }
            // With no player instance, the cover is made visible before the pause call.
            if (!item.binding.videoView.hasPlayerIns()) {
                item.binding.showImage.setVisibility(View.VISIBLE);
            }
            item.binding.videoView.pause();
        }
    }

    public void releaseVideo() {
        //中断自动播放
        autoPlayEnabled = false;
        HmLog.logI(TAG, "releaseVideo");
        for (int index = attachedHolders.size() - 1; index > -1; index--) {
            LabViewHolder item = attachedHolders.get(index);
            int position = item.getBindingAdapterPosition();
            if (position < 0) {
                //已经被回收视图
                attachedHolders.remove(index);
                continue;
            }
            if (!hasMp4Preview(position)) {
                //海报
                continue;
            }
            // After release the cover is made visible again; a later resume hides it only once the
            // player reports a render.
            item.binding.videoView.release();
            item.binding.showImage.setVisibility(View.VISIBLE);
        }
    }

    public void resumeVideo() {
        //开始自动播放
        HmLog.logI(TAG, "resumeVideo");
        // Restarting the count lets up to maxAutoPlayCount visible previews start, in adapter
        // order.
        autoPlayCount = 0;
        // Sorting by adapter position makes the topmost cards play first. Positions are small, so
        // the subtraction cannot overflow, and unbound holders (-1) sort first and are skipped
        // below.
        Collections.sort(attachedHolders, new Comparator<LabViewHolder>() {
            @Override
            public int compare(LabViewHolder o1, LabViewHolder o2) {
                return o1.getBindingAdapterPosition() - o2.getBindingAdapterPosition();
            }
        });
        for (int index = 0; index < attachedHolders.size(); index++) {
            LabViewHolder item = attachedHolders.get(index);
            int position = item.getBindingAdapterPosition();
            if (position < 0 || !hasMp4Preview(position) || !isHolderVisible(item)) {
                continue;
            }
            // Returns at the limit rather than continuing, so no later holder is considered; with
            // the limit at 2, the third visible mp4 card stays paused.
            if (!canAutoPlay()) {
                return;
            }
            // Both branches show the cover; it is hidden only by the rendered callback after
            // playback draws a frame.
            if (!item.binding.videoView.hasPlayerIns()) {
                HmLog.logI(TAG, "videoPlayer has released" + position);
                item.binding.showImage.setVisibility(View.VISIBLE);
            } else {
                item.binding.showImage.setVisibility(View.VISIBLE);
            }
            item.binding.videoView.resume(null);
            item.binding.videoView.mute();
            autoPlayCount++;
        }
    }

    /**
     * Chooses the badge from activitiesType: 1 shows the limit-free tag with dark text, 2 hides
     * the tag and shows the VIP icon, and any other value hides the tag. vipIcon is reset first so
     * a recycled holder does not keep an earlier item's icon.
     */
    private void bindActivitiesTag(LayoutAiLabNativeItemBinding binding, Lab item) {
        if (item == null) {
            binding.activitiesLayout.setVisibility(View.GONE);
            return;
        }
        binding.vipIcon.setVisibility(View.GONE);
        switch (item.activitiesType) {
            case 1:
                binding.activitiesLayout.setVisibility(View.VISIBLE);
                binding.activitiesLayout.setBackgroundResource(R.drawable.scene_limit_free_tag);
                binding.activitiesText.setText(R.string.limit_free_tag_text);
                // getColor with a theme argument needs API 23.
                binding.activitiesText.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_1F1F1F, null));
                break;
            case 2:
                binding.activitiesLayout.setVisibility(View.GONE);
                binding.vipIcon.setVisibility(View.VISIBLE);
                break;
            default:
                binding.activitiesLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Set up once per holder: the corner radius, video outline, cover transform and render
     * callback stay with the holder across rebinds.
     */
    public class LabViewHolder extends RecyclerView.ViewHolder {
        public LayoutAiLabNativeItemBinding binding;
        public CornerTransform playerHelper;
        public int cornerRadius;
        public RoundedCorners cornerTransform;

        public LabViewHolder(@NonNull LayoutAiLabNativeItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            //封面圆角弧度，视频圆角弧度
            cornerRadius = DisplayUtil.dpTopx(itemView.getRoot().getContext(), 12);

            itemView.videoView.setClipToOutline(true);
            itemView.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // The outline extends two radii below the view, so its bottom corners fall
                    // outside and are clipped away. Only the top corners stay rounded, matching
                    // the placeholder.
                    outline.setRoundRect(0, 0,
                            width, height + (cornerRadius * 2), cornerRadius);
                }
            });

            playerHelper = new CornerTransform(itemView.showImage.getContext(), cornerRadius);
            playerHelper.setCorners(true, true, false, false);

            cornerTransform = new RoundedCorners(cornerRadius);

            itemView.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView lumosExoVideoView) {
                    HmLog.logI(TAG, " videoRender " + lumosExoVideoView.toString());
                    // Hides the cover 200ms after a rendered frame is reported, posted on the
                    // video view; resumeVideo and the attach callback make it visible again.
                    binding.videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.showImage.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Lab lab);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
