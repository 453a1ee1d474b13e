/*
 * Shows topic cards in a RecyclerView, each as a placeholder skeleton, a cover image or a muted
 * looping-style video preview with a gradient title. The list starts with three placeholder
 * entries until setData replaces them, and addData appends further pages. Holders are tracked
 * while attached to the window, so pauseVideos, releaseVideos and resumeVideos act only on cards
 * currently on screen. Automatic playback is capped by autoPlayCount against MAX_AUTO_PLAY_COUNT;
 * the count grows in bindVideo and resumeVideos and is reset by resumeVideos and by the data
 * observer. pauseVideos and releaseVideos clear playEnabled, which only the constructor and the
 * observer set back to true.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Shader;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.databinding.LayoutSpecialTopicItemBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.viewmode.SpecialTopicViewMode;

import com.privilin.lumos.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopicAdapter extends RecyclerView.Adapter<SpecialTopicAdapter.VH> {

    private static final String TAG = SpecialTopicAdapter.class.getSimpleName();

    /**
     * Holds the item binding plus corner transforms and a 16 dp radius computed once per holder,
     * so each bind reuses them.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public LayoutSpecialTopicItemBinding binding;
        public CornerTransform allCorners;
        public CornerTransform topCorners;
        public int cornerRadius;

        public VH(@NonNull LayoutSpecialTopicItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            Context context = binding.getRoot().getContext();
            cornerRadius = DisplayUtil.dpTopx(context, 16);

            binding.videoView.setClipToOutline(true);
            binding.videoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline rectangle is 2 * radius taller than the view, so its bottom
                    // corners fall outside the clip and only the top corners show as rounded; e.g.
                    // radius 48 px on a 300 px tall view gives a rectangle 0..396, clipped at 300.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + cornerRadius * 2, cornerRadius);
                }
            });

            // topCorners rounds only the two top corners, matching the video outline above it.
            topCorners = new CornerTransform(binding.topicImage.getContext(), cornerRadius);
            topCorners.setCorners(true, true, false, false);
            allCorners = new CornerTransform(binding.blurImage.getContext(), cornerRadius);
            allCorners.setCorners(true, true, true, true);

            binding.videoView.setVideoRenderedCallback(new LumosExoVideoView.VideoRenderedListener() {
                @Override
                public void onRendered(@NonNull LumosExoVideoView videoView) {
                    HmLog.logI(TAG, " videoRender " + videoView.toString());

                    // The cover image stays over the video until the first frame is drawn, then is
                    // hidden 200 ms later; onViewAttachedToWindow makes it visible again for the
                    // next render.
                    binding.videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.topicImage.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            });
        }

    }

    private final List<SpecialTopic> topics = new ArrayList<>();
    /**
     * Holders added on attach and removed on detach; the pause, release and resume loops walk this
     * list.
     */
    private final List<VH> attachedHolders = new ArrayList<>();

    /**
     * At most this many videos start on their own per round; a round begins at zero when
     * resumeVideos runs or the observer resets the count.
     */
    private static final int MAX_AUTO_PLAY_COUNT = 4;
    private int autoPlayCount;
    private boolean playEnabled;

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, SpecialTopic topic);
    }

    public SpecialTopicAdapter() {
        this.autoPlayCount = 0;
        this.playEnabled = true;

        // Three placeholders give the list a skeleton before any real data arrives.
        this.topics.addAll(createPlaceHolders());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LayoutSpecialTopicItemBinding binding = LayoutSpecialTopicItemBinding.inflate(
                inflater, parent, false);

        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        SpecialTopic item = topics.get(position);
        if (item.isPlaceHolder) {
            bindPlaceHolder(holder, position);
            return;
        }

        Context context = holder.binding.getRoot().getContext();
        // Holders are recycled, so colours and backgrounds a placeholder binding set are put back
        // before the real content is bound.
        holder.binding.videoView.setVisibility(View.VISIBLE);
        holder.binding.topicImage.setVisibility(View.VISIBLE);
        holder.binding.cosTopicTitle.setTextColor(context.getResources().getColor(R.color.white, null));
        holder.binding.cosTopicTitle.setBackgroundResource(R.color.transparent);
        holder.binding.cosTopicDes.setTextColor(context.getResources().getColor(R.color.white_transparent_90, null));
        holder.binding.cosTopicDes.setBackgroundResource(R.color.transparent);
        bindTitle(holder, position, item);
        holder.binding.cosTopicDes.setText(item.desc);

        if (item.isVideo()) {
            bindVideo(holder, position, item);
        } else {
            bindCover(holder, position, item);
        }

        // With an empty btnText the button keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(item.btnText)) {
            holder.binding.tryNowText.setText(item.btnText);
        }

        // The lambda captures the position at bind time, not the current adapter position.
        holder.binding.tryNow.setOnClickListener((v) -> {
            dispatchItemClick(position, item, v);
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The observer only listens while the adapter is attached, and is removed again on detach.
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        unregisterAdapterDataObserver(dataObserver);
    }

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            HmLog.logI(TAG, " onChanged() ");

            // notifyDataSetChanged calls this synchronously; when it comes from setData the list
            // has just been cleared, so the size checked is zero. addData uses
            // notifyItemRangeInserted, which does not reach onChanged, so appended pages keep the
            // current count.
            if (topics.size() <= SpecialTopicViewMode.PAGE_SIZE) {
                autoPlayCount = 0;
                playEnabled = true;
            }
        }
    };

    public void setData(List<SpecialTopic> topics) {

        // Null or empty input is ignored, so the placeholders or earlier data stay.
        if (topics == null || topics.isEmpty()) {
            return;
        }

        int oldSize = this.topics.size();
        this.topics.clear();
        notifyDataSetChanged();

        this.topics.addAll(topics);
        // The range covers the longer of the two lists; e.g. three placeholders replaced by ten
        // topics marks positions 0 to 9.
        notifyItemRangeChanged(0, Math.max(oldSize, this.topics.size()));
    }

    public void addData(List<SpecialTopic> topics) {
        if (topics == null || topics.isEmpty()) {
            return;
        }

        int oldSize = this.topics.size();
        this.topics.addAll(topics);
        notifyItemRangeInserted(oldSize, topics.size());
    }

    private void bindPlaceHolder(@NonNull VH holder, int position) {

        Context context = holder.binding.getRoot().getContext();
        // The placeholder is sized to the card: screen width minus 36 dp by 267 dp, with 16 dp
        // corners.
        int radius = (int) ScreenUtil.INSTANCE.dp2px(16);
        int width = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 36);
        int height = DisplayUtil.dpTopx(context, 267);

        Drawable placeHolder = createPlaceHolderDrawable(context, width, height, radius);
        Glide.with(holder.binding.topicImage).load(placeHolder).into(holder.binding.topicImage);

        holder.binding.cosTopicTitle.setBackgroundResource(R.drawable.text_place_holder_bg);
        holder.binding.cosTopicDes.setBackgroundResource(R.drawable.text_place_holder_bg);

        // The extra placeholder view is shown only under the last item.
        if (position == getItemCount() - 1) {
            holder.binding.placeHolder.setVisibility(View.VISIBLE);
        } else {
            holder.binding.placeHolder.setVisibility(View.GONE);
        }

    }

    private void bindCover(@NonNull VH holder, int position, SpecialTopic item) {

        Context context = holder.binding.getRoot().getContext();
        int radius = (int) ScreenUtil.INSTANCE.dp2px(16);
        int width = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 36);
        int height = DisplayUtil.dpTopx(context, 267);
        // A recycled holder may still hold the video of the topic it showed before.
        holder.binding.videoView.release();
        // Without a cover URL only the skeleton is drawn and blurImage is left as it was.
        if (TextUtils.isEmpty(item.coverUrl)) {

            Drawable placeHolder = createPlaceHolderDrawable(context, width, height, radius);
            Glide.with(holder.binding.topicImage)
                    .load(placeHolder)
                    .into(holder.binding.topicImage);

            return;
        }

        // blurImage gets all four corners rounded by Glide's RoundedCorners, while topicImage
        // below uses topCorners.
        Glide.with(holder.binding.blurImage)
                .load(item.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.cornerRadius)))
                .into(holder.binding.blurImage);

        Drawable placeHolder = createPlaceHolderDrawable(context, width, height, radius);
        Glide.with(holder.binding.topicImage)
                .load(item.coverUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeHolder)
                .optionalTransform(holder.topCorners)
                .into(holder.binding.topicImage);

    }

    private void bindVideo(@NonNull VH holder, int position, SpecialTopic item) {

        Context context = holder.binding.getRoot().getContext();

        //为了避免重复prepare，需要确保release
        holder.binding.videoView.release();

        int radius = (int) ScreenUtil.INSTANCE.dp2px(16);
        int width = DisplayUtil.screenWidth(context) - DisplayUtil.dpTopx(context, 36);
        int height = DisplayUtil.dpTopx(context, 267);

        // not config video
        if (TextUtils.isEmpty(item.video)) {

            holder.binding.videoView.setVisibility(View.GONE);
            holder.binding.topicImage.setVisibility(View.VISIBLE);

            Drawable placeHolder = createPlaceHolderDrawable(context, width, height, radius);
            Glide.with(holder.binding.topicImage)
                    .load(placeHolder)
                    .into(holder.binding.topicImage);

            return;
        }

        if (!TextUtils.isEmpty(item.coverUrl)) {

            Glide.with(holder.binding.blurImage)
                    .load(item.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.cornerRadius)))
                    .into(holder.binding.blurImage);

            Drawable placeHolder = createPlaceHolderDrawable(context, width, height, radius);
            Glide.with(holder.binding.topicImage)
                    .load(item.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeHolder)
                    .optionalTransform(holder.topCorners)
                    .into(holder.binding.topicImage);
        }

        // Every video is prepared, but it starts only while playEnabled is true and fewer than
        // four have started; e.g. the fifth video bound in a round is prepared and stays paused.
        holder.binding.videoView.prepare(item.video);

        if (playEnabled && canAutoPlay()) {
            holder.binding.videoView.resume(null);
        }

        // Mute is applied on every bind, whether or not playback started.
        holder.binding.videoView.mute();

        // Counted even when the video was not started, so any bound video uses up one of the four
        // slots.
        autoPlayCount++;
    }

    /**
     * LayerDrawable.setLayerGravity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceHolderDrawable(Context context, int width, int height, int radius) {
        // Eight values give the x and y radius for each of the four corners.
        float[] out = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rectShape = new RoundRectShape(out, null, null);
        ShapeDrawable background = new ShapeDrawable();
        background.setShape(rectShape);
        background.setIntrinsicWidth(width);
        background.setIntrinsicHeight(height);
        background.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        background.getPaint().setAntiAlias(true);
        background.getPaint().setStyle(Paint.Style.FILL);
        Drawable foreground = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        // The text-placeholder graphic is fixed at 42 x 16 dp and centred by the layer gravity
        // below.
        foreground.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {background, foreground});
        // Index 1 is the foreground graphic; the background fills the whole drawable.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Paints the title with a horizontal gradient between two fixed colours.
     */
    private void bindTitle(@NonNull VH holder, int position, SpecialTopic item) {

        Context context = holder.binding.getRoot().getContext();

        holder.binding.cosTopicTitle.setText(item.title);
        int colorStart = context.getResources().getColor(R.color.color_76D8FF, null);
        int colorEnd = context.getResources().getColor(R.color.color_FF88E4, null);

        float textSize = holder.binding.cosTopicTitle.getPaint().getTextSize();
        // The length is read after setText so it matches the new title.
        int textLength = holder.binding.cosTopicTitle.getText().length();
        // The gradient width is estimated as text size times character count; e.g. 48 px text with
        // 5 characters spans 240 px, and any glyphs past that use the end colour because of CLAMP.
        LinearGradient lg = new LinearGradient(
                0f,
                0f,
                textSize * textLength,
                0,
                colorStart,
                colorEnd,
                Shader.TileMode.CLAMP);
        holder.binding.cosTopicTitle.getPaint().setShader(lg);
        holder.binding.cosTopicTitle.invalidate();

    }

    private List<SpecialTopic> createPlaceHolders() {

        List<SpecialTopic> placeHolders = new ArrayList<>();
        // One shared instance is added three times, so all three entries are the same object.
        SpecialTopic placeHolder = new SpecialTopic();
        placeHolder.isPlaceHolder = true;
        placeHolder.title = "";
        placeHolder.desc = "";
        placeHolders.add(placeHolder);
        placeHolders.add(placeHolder);
        placeHolders.add(placeHolder);

        return placeHolders;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // The cover is shown again on attach so it hides the video until the render callback
        // fires.
        holder.binding.topicImage.setVisibility(View.VISIBLE);
        attachedHolders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        attachedHolders.remove(holder);
        // Untracked from here on, so its player is let go now; a resume takes a new one.
        holder.binding.videoView.release();
    }

    public void pauseVideos() {

        this.playEnabled = false;

        HmLog.logI(TAG, "pauseVideo");

        // Walking backwards lets entries be removed at idx without skipping the next one.
        for (int idx = attachedHolders.size() - 1; idx > -1; --idx) {
            VH holder = attachedHolders.get(idx);

            int position = holder.getBindingAdapterPosition();
            // A negative position means the holder is no longer bound to an item, so it is dropped
            // from tracking.
            if (position < 0) {
                attachedHolders.remove(idx);
                continue;
            }

            // Only cards whose item is a video with a URL are touched.
            if (!isVideoAt(position)) {
                continue;
            }

            holder.binding.videoView.pause();
        }
    }

    public void releaseVideos() {

        this.playEnabled = false;

        HmLog.logI(TAG, "releaseVideo");

        for (int idx = attachedHolders.size() - 1; idx > -1; --idx) {
            VH holder = attachedHolders.get(idx);

            int position = holder.getBindingAdapterPosition();
            if (position < 0) {
                attachedHolders.remove(idx);
                continue;
            }

            if (!isVideoAt(position)) {
                continue;
            }

            holder.binding.videoView.release();
        }
    }

    /**
     * Restarts the round: walks attached holders in attach order and resumes muted videos until
     * four have started, then stops; playEnabled is not changed here.
     */
    public void resumeVideos() {

        HmLog.logI(TAG, "resumeVideo");

        this.autoPlayCount = 0;

        for (int idx = 0; idx < attachedHolders.size(); ++idx) {
            VH holder = attachedHolders.get(idx);
            int position = holder.getBindingAdapterPosition();
            // Stale holders are not removed here; isVideoAt returns false for their negative
            // position.
            if (!isVideoAt(position)) {
                continue;
            }

            if (canAutoPlay()) {
                holder.binding.videoView.resume(null);
                holder.binding.videoView.mute();
                // Only started videos count, so skipped non-video cards use no slot.
                autoPlayCount++;
            } else {
                break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void dispatchItemClick(int position, SpecialTopic topic, View view) {
        if (listener != null) {
            listener.onItemClick(position, topic);
        }
    }

    private boolean isVideoAt(int position) {
        // Out-of-range positions, including a holder's negative no-position value, count as not
        // video.
        if (position < 0 || position >= topics.size()) {
            return false;
        }

        SpecialTopic topic = topics.get(position);
        // A topic counts only if it is flagged as video and also has a non-empty video URL.
        return topic.isVideo()  && !TextUtils.isEmpty(topic.video);
    }

    private boolean canAutoPlay() {
        return (autoPlayCount < MAX_AUTO_PLAY_COUNT);
    }
}
