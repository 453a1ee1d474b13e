/*
 * Binds a list of Profile records to card views in a RecyclerView and forwards taps on each card
 * to a ProfileActionListener. Each bind first resets the card's views and calls bindImage, which
 * sizes the cover area and loads the cover through Glide only for TRAINED profiles. The profile's
 * state string then selects one of three layouts: trained (with upgrading, upgrade-failed and
 * normal sub-cases), failed, or any other in-progress state. The adapter owns the list in data,
 * and callers change it through appendData, setData, clearData and removeItem. A Glide
 * CustomTarget is kept in the image view's tag so the next bind of that holder can clear it.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.databinding.ViewMyProfileItemBinding;
import com.privilin.lumos.util.DisplayUtil;

import com.privilin.lumos.view.CornerTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Cards share one layout binding and differ only in which child views each bind makes visible.
 */
public class MyProfileAdapter extends RecyclerView.Adapter<MyProfileAdapter.VH> {

    /**
     * Used by getStateText and createPlaceholder to look up resources; the bind code uses the item
     * view's own context instead.
     */
    private Context context;
    private List<Profile> data = new ArrayList<>();
    private ProfileActionListener listener;
    /**
     * Corner radius in pixels for the top corners of covers, converted once from 12dp by
     * DisplayUtil.
     */
    private int coverRadius = 0;

    public MyProfileAdapter(Context context) {
        this.context = context;
        coverRadius = DisplayUtil.dpTopx(context, 12);
    }

    /**
     * Callbacks fired by the click handlers set in onBindViewHolder; each receives the position
     * the card had when it was last bound.
     */
    public interface ProfileActionListener {
        void onItemClick(Profile profile,int position,int action,View childView);

        void onFailedClick(int position, Profile profile);

        void onUpgradeClick(int position,Profile profile);

        void onTopClick(int position,Profile profile);
        void onPreviewClick(int position,Profile profile);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, and holders are pooled per type, so a recycled
        // holder is only reused at the same position.
        return position;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewMyProfileItemBinding binding = ViewMyProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    /**
     * 根据位置移除指定item
     */
    public boolean removeItem(int position) {
        // Only the upper bound is checked; a negative position reaches List.remove, which throws
        // IndexOutOfBoundsException. Unlike appendData, no change notification is sent.
        if (position >= data.size()) {
            return false;
        }
        data.remove(position);
        return true;
    }

    public void setActionListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    public void appendData(List<Profile> profiles) {
        // Binding restarts at the previous last item, or at 0 when the list was empty. Example: 5
        // old items plus 3 new rebinds item 4 and inserts items 5 to 7.
        int oldSize = data.size();
        int position = data.size() > 0 ? data.size() - 1 : data.size();
        data.addAll(profiles);
        // With an empty list, position and oldSize are both 0, so the changed range has length 0
        // and only the insert is reported.
        notifyItemRangeChanged(position, oldSize - position);
        notifyItemRangeInserted(oldSize, profiles.size());
    }


    public List<Profile> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Profile profile = data.get(position);

        //先让imageView占满，在调度显示holderView来适应正常显示
        Context context = holder.binding.getRoot().getContext();
        // Resets what bindImage and the state branches may have changed on a reused holder, so
        // each bind starts with the image shown and both overlays hidden.
        holder.binding.profileImage.setVisibility(View.VISIBLE);
        holder.binding.upgradeContent.setVisibility(View.GONE);
        holder.binding.holderContent.setVisibility(View.GONE);

        // Runs before the state branches; it may show holderContent and may return early without
        // loading anything.
        bindImage(holder, position);

        // The pro tag depends on both the trained state and generate strategy 2; every other
        // combination hides it.
        if (isTrained(profile.state) && profile.getGenerateStrategy() == 2) {
            holder.binding.proTag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.proTag.setVisibility(View.GONE);
        }
        // Hides every state-dependent view and restores the default upgrade label, so each branch
        // below only turns on what it needs.
        holder.binding.topBar.setVisibility(View.GONE);
        holder.binding.upgradeButton.setVisibility(View.GONE);
        holder.binding.retrainText.setVisibility(View.GONE);
        holder.binding.stateText.setVisibility(View.GONE);
        holder.binding.timeText.setVisibility(View.GONE);
        holder.binding.stateText.setVisibility(View.GONE);
        holder.binding.upgradeButton.setText(R.string.profile_upgrade);

        // Trained profiles show the name and creation date; failed ones show retrain; every other
        // state shows remaining processing time.
        if (isTrained(profile.state)) {
            holder.binding.stateText.setVisibility(View.VISIBLE);
            holder.binding.timeText.setVisibility(View.VISIBLE);
            //根据引用参数判断，上部分是否需要显示
            if (profile.isUpgrading()) {
                String timeStr;
                int progress;
                // Progress and time come from profileUpgrade when it exists, otherwise from the
                // profile's own progress and remainSec.
                if (profile.profileUpgrade == null) {
                    progress = toProgressPercent((float) profile.progress);
                    timeStr = formatRemainMinutes(profile.remainSec);
                } else {
                    progress = toProgressPercent(profile.profileUpgrade.progress);
                    timeStr = formatRemainMinutes(profile.profileUpgrade.remainSec);
                }
                // formatRemainMinutes yields only the minute count, which is wrapped in the unit
                // string and then in the upgrading-time sentence.
                if (!TextUtils.isEmpty(timeStr)) {
                    timeStr = String.format(context.getString(R.string.profile_upgrading_time_unit), timeStr);
                }
                timeStr = String.format(context.getString(R.string.profile_upgrading_time), timeStr);
                holder.binding.upgradeTime.setText(timeStr);
                holder.binding.upgradingProgress.setProgress(progress);
                holder.binding.upgradeTime.setVisibility(View.VISIBLE);
                holder.binding.upgradingProgress.setVisibility(View.VISIBLE);
                holder.binding.upgradeContent.setVisibility(View.VISIBLE);
            } else if (profile.isUpgradeFail()) {
                // The first row never shows the pin bar.
                holder.binding.topBar.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
                // An upgrade failure reuses the upgrade button with the failure label set above;
                // clicks still go to onUpgradeClick.
                holder.binding.upgradeButton.setVisibility(View.VISIBLE);
                holder.binding.upgradeButton.setText(R.string.profile_upgrade_fail);
            } else {
                // A normal trained card shows the upgrade button only when supportUpgrade is set.
                holder.binding.upgradeButton.setVisibility(profile.supportUpgrade ? View.VISIBLE : View.GONE);
                holder.binding.topBar.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
            }
            holder.binding.stateText.setTextColor(holder.binding.stateText.getResources().getColor(R.color.white, null));
            // The display name is built from the numeric profile id, not from a stored name.
            String profileName = String.format(context.getString(R.string.profile_name), profile.id);
            holder.binding.stateText.setText(profileName);
            holder.binding.timeText.setVisibility(View.VISIBLE);
            // If the creation time cannot be reparsed, the raw createTime string is shown as is,
            // without the trained-time wording.
            String timameStr = formatCreateTime(profile);
            if (!TextUtils.isEmpty(timameStr)) {
                timameStr = String.format(context.getString(R.string.profile_trained_time), timameStr);
            } else {
                timameStr = profile.createTime;
            }
            //正常状态下，在下显示完成状态，底部时间
            holder.binding.timeText.setText(timameStr);
        } else if (isFailed(profile.state)) {
            //重新训练功能
            holder.binding.retrainText.setVisibility(View.VISIBLE);
            // Failed profiles show the state text in red and no time line.
            holder.binding.stateText.setVisibility(View.VISIBLE);
            holder.binding.stateText.setTextColor(holder.binding.stateText.getResources().getColor(R.color.color_FA5151, null));
            holder.binding.stateText.setText(getStateText(profile.state));
        } else {
            //未完成状态，在下显示完成状态，底部时间
            holder.binding.stateText.setVisibility(View.VISIBLE);
            holder.binding.timeText.setVisibility(View.VISIBLE);
            // For in-progress states, formatRemainTime returns an empty string exactly when
            // remainSec is zero or negative, which selects the unknown-time text.
            holder.binding.stateText.setTextColor(holder.binding.stateText.getResources().getColor(R.color.color_FFCD63, null));
            holder.binding.stateText.setText(getStateText(profile.state));
            String timeStr = formatRemainTime(context, profile.remainSec);
            if (!TextUtils.isEmpty(timeStr)) {
                timeStr = String.format(context.getString(R.string.profile_remain_time), timeStr);
            } else {
                timeStr = context.getString(R.string.profile_process_time_unknown);
            }
            holder.binding.timeText.setText(timeStr);
        }
        // Listeners are set on every bind and capture this bind's position and profile, so a card
        // whose position changed without a rebind reports its old position.
        holder.binding.getRoot().setOnClickListener(v -> notifyItemClick(profile,
                position, holder, v));
        holder.binding.retrainText.setOnClickListener(v -> notifyFailedClick(position, profile, v));
        holder.binding.upgradeButton.setOnClickListener(v -> notifyUpgradeClick(position, profile, v));
        holder.binding.topBar.setOnClickListener(v -> notifyTopClick(position, profile, v));
        holder.binding.getRoot().setOnLongClickListener(v -> notifyPreviewClick(position, profile));
    }

    /**
     * Taps on cards that are not trained, or that are upgrading, are ignored; otherwise action 0
     * is sent with the cover image view as childView.
     */
    private void notifyItemClick(Profile profile, int position, VH holder, View v) {
        if (!isTrained(profile.state)) {
            return;
        }
        if (profile.isUpgrading()){
            return;
        }
        if (listener != null) {
            listener.onItemClick(profile, position,0,holder.binding.profileImage);
        }
    }

    private void notifyFailedClick(int position, Profile profile, View v) {
        if (listener != null) {
            listener.onFailedClick(position, profile);
        }
    }
    private void notifyUpgradeClick(int position,Profile profile,View v){
        if (listener!=null){
            listener.onUpgradeClick(position,profile);
        }
    }
    private void notifyTopClick(int position,Profile profile,View v){
        if (listener!=null){
            listener.onTopClick(position,profile);
        }
    }
    /**
     * Returns true even without a listener, so a long press is always consumed and never also
     * triggers the tap.
     */
    private boolean notifyPreviewClick(int position,Profile profile){
        if (listener!=null){
            listener.onPreviewClick(position,profile);
        }
        return true;
    }

    /**
     * Inner class holding the generated binding, through which all card views are reached.
     */
    public class VH extends RecyclerView.ViewHolder {
        public ViewMyProfileItemBinding binding;

        public VH(@NonNull ViewMyProfileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Empties the list and requests a full rebind of every visible card.
     */
    public void clearData() {
        if (data == null) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    public Profile getItem(int position) {
        return data.get(position);
    }

    /**
     * Linear scan returning the first index whose id matches, or -1 when none does; with duplicate
     * ids the earliest wins.
     */
    public int indexOfId(final long profileId) {
        int count = data.size();
        for (int index = 0; index < count; ++index) {
            if (index >= data.size()) {
                break;
            }
            if (profileId == data.get(index).id) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 是否有在训练的照片
     */
    public boolean hasTrainingProfile() {
        if (data == null || data.isEmpty()) {
            return false;
        }
        for (Profile profile : data) {
            if (TextUtils.equals(profile.state, "TRAINING")
                    || profile.isUpgrading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list is ignored, so setData cannot empty the adapter; clearData does that.
     */
    public void setData(List<Profile> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        final int oldSize = data.size();
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }


    /**
     * Parses createTime with the pattern yyyy-MM-dd HH:mm and reformats it as yyyy.MM.dd; an empty
     * string signals failure to the caller.
     */
    private String formatCreateTime(Profile profile) {
        if (profile == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date date = sdf.parse(profile.createTime);
            long timestamp = date.getTime();
            sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            return sdf.format(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds hours and minutes strings, rounding the leftover seconds up to whole minutes.
     * Example: 3700 seconds gives hour 1 and ceil(100 / 60) = 2 minutes; 3600 gives hour 1, minute
     * 0 raised to 1 by the check below.
     */
    private String formatRemainTime(Context context, int remainSec) {
        int hour = remainSec / 3600;
        int minute = remainSec > 0 ? (int) Math.ceil(remainSec % 3600 * 1.0 / 60) : 0;
        // a positive remainder always shows at least one minute
        if (remainSec > 0 && minute < 1) {
            minute = 1;
        }
        String str = "";
        // Each part is added only when it is positive, so zero hours leave just the minutes part.
        str += hour > 0 ? String.format(context.getString(R.string.profile_remain_hour), hour) : "";
        str += minute > 0 ? String.format(context.getString(R.string.profile_remain_minute), minute) : "";
        return str;
    }

    /**
     * Uses the same rounding as formatRemainTime but returns only the minutes within the current
     * hour. Example: 3700 gives "2", 30 gives "1", and zero or negative gives "0".
     */
    private String formatRemainMinutes(int remainSec) {
        int hour = remainSec / 3600;
        int minute = remainSec > 0 ? (int) Math.ceil(remainSec % 3600 * 1.0 / 60) : 0;
        if (remainSec > 0 && minute < 1) {
            minute = 1;
        }
        return String.valueOf(minute);
    }

    /**
     * State checks compare exact upper-case strings with equals on the literal, so a null state
     * returns false.
     */
    private boolean isTrainingOrQueued(String state) {
        return "TRAINING".equals(state) || "QUEUED".equals(state);
    }

    private boolean isPreprocessing(String state) {
        return "PREPROCESSING".equals(state);
    }

    private boolean isFailed(String state) {
        return "FAILED".equals(state);
    }

    private boolean isTrained(String state) {
        return "TRAINED".equals(state);
    }

    private boolean isTraining(String state) {
        return "TRAINING".equals(state);
    }

    /**
     * Maps known state strings to display text; any unlisted value, FAILED included, falls to the
     * failed text.
     */
    private String getStateText(String state) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        switch (state) {
            case "PREPROCESSING":
                return context.getString(R.string.profile_preprocessing);
            case "TRAINING":
                return context.getString(R.string.profile_training);
            case "TRAINED":
                return context.getString(R.string.profile_trained);
            case "NOT_TRAINED":
                return context.getString(R.string.profile_not_train);
            case "QUEUED":
                return context.getString(R.string.profile_queued);
            case "CANCELED":
                return context.getString(R.string.profile_canceled);
            default:
                return context.getString(R.string.profile_failed);
        }
    }

    /**
     * Layers a filled rounded shape of the given intrinsic size under the placeholder icon;
     * setLayerGravity needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createPlaceholder(int width, int height) {
        int cornersRadias = DisplayUtil.dpTopx(context, 12);
        // RoundRectShape takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded, matching the CornerTransform corners
        // below.
        float[] rids = {cornersRadias, cornersRadias, cornersRadias, cornersRadias, 0, 0
                , 0, 0};
        RoundRectShape roundRectShape = new RoundRectShape(rids, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        drawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10, null));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable[] layers = {drawable, AppCompatResources.getDrawable(context, R.drawable.profile_place_holder)};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Layer index 1 is the icon; centering keeps it at its own size instead of stretched over
        // the shape.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);

        return layerDrawable;
    }

    private void bindImage(@NonNull VH holder, int index) {
        // Clears a bitmap request started by an earlier bind of this holder so its result cannot
        // land after the new cover is chosen.
        Object oldTarget = holder.binding.profileImage.getTag(R.id.iv_profile);
        if (oldTarget instanceof CustomTarget) {
            Glide.with(holder.binding.profileImage).clear((CustomTarget<?>) oldTarget);
        }
        Profile profile = data.get(index);
        Context context = holder.binding.getRoot().getContext();
        // Card width in pixels: screen width less two 18dp margins and a 10dp gap, as DisplayUtil
        // converts them.
        int w = DisplayUtil.screenWidth(context) - 2 * DisplayUtil.dpTopx(context, 18) - DisplayUtil.dpTopx(context, 10);
        Image image = getCoverImage(profile);
        String coverUrl = image != null ? image.thumbnailUrl : null;
        //拿到图片大小，计算比例
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                holder.binding.contentArea.getLayoutParams();
        // With no cover URL the area stays square, the holder view is shown and no request is
        // made.
        if (TextUtils.isEmpty(coverUrl)) {
            layoutParams.dimensionRatio = "H,1:1";
            holder.binding.contentArea.setLayoutParams(layoutParams);
            holder.binding.holderContent.setVisibility(View.VISIBLE);
            return;
        }
        int h;
        if (profile.getGenerateStrategy() == 1) {
            h = w;
            layoutParams.dimensionRatio = "H,1:1";
        }else{
            // Only a square cover takes 1:1. Example: 1500 / 1024 and 768 / 1024 both take 3:4.
            double coverRatio = ((double) getCoverWidth(profile) / getCoverHeight(profile));
            if (coverRatio != 1) {
                //固定比例
                layoutParams.dimensionRatio = "H,3:4";
                // Height for the 3:4 frame; w / 0.75 turns a width of 900 into 1200.
                h = (int) (w / 0.75);
            } else {
                layoutParams.dimensionRatio = "H,1:1";
                h = w;
            }
        }

        holder.binding.contentArea.setLayoutParams(layoutParams);

        // Non-trained profiles keep the sized frame but load no image.
        if (!isTrained(profile.state) || TextUtils.isEmpty(coverUrl)) {
            //只有训练完成的状态才去加载图片
            return;
        }
        // Strategy 2 decodes the full-size bitmap with top corners rounded and sets it manually
        // through a CustomTarget, stored in the tag for the clear step at the start of bindImage.
        if (profile.getGenerateStrategy() == 2) {
            RequestBuilder<Bitmap> builder = Glide.with(holder.binding.profileImage)
                    .asBitmap()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .load(coverUrl);
            CornerTransform topCorners = new CornerTransform(context, coverRadius);
            topCorners.setCorners(true, true, false, false);
            CustomTarget<Bitmap> target = builder.apply(RequestOptions.bitmapTransform(topCorners))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.binding.holderContent.setVisibility(View.GONE);
                            holder.binding.profileImage.setVisibility(View.VISIBLE);
                            holder.binding.profileImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Shows the drawable Glide supplies on clear so a released bitmap is
                            // not left on the view.
                            holder.binding.profileImage.setImageDrawable(placeholder);
                        }
                    });
            holder.binding.profileImage.setTag(R.id.iv_profile, target);
        } else {
            // Other strategies load straight into the ImageView; Glide tracks that request on the
            // view itself, so no tag is kept.
            CornerTransform cornerTransform = new CornerTransform(
                    holder.binding.profileImage.getContext(),
                    coverRadius
            );
            cornerTransform.setCorners(true, true, false, false);
            RequestOptions bitmapTransform;
            if (profile.getGenerateStrategy() == 2) {
                bitmapTransform = RequestOptions.bitmapTransform(cornerTransform);
            } else {
                // CenterCrop runs before the corner transform, so rounding applies to the cropped
                // w by h bitmap.
                bitmapTransform = RequestOptions.bitmapTransform(cornerTransform)
                        .transform(new CenterCrop(), cornerTransform);
            }
            Glide.with(holder.binding.profileImage)
                    .load(coverUrl)
                    .override(w, h)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.binding.holderContent.setVisibility(View.VISIBLE);
                            holder.binding.profileImage.setVisibility(View.GONE);
                            // Returning false lets Glide continue its own failure handling after
                            // the holder view is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.binding.holderContent.setVisibility(View.GONE);
                            holder.binding.profileImage.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still set the loaded drawable on the
                            // view.
                            return false;
                        }
                    })
                    .placeholder(createPlaceholder(w, w))
                    .apply(bitmapTransform)
                    .into(holder.binding.profileImage);
        }
    }

    /**
     * Width of the first cover, or -1 when the profile, list or first entry is missing.
     */
    private int getCoverWidth(Profile profile) {
        if (profile == null) {
            return -1;
        }
        ArrayList<Image> coverUris = profile.coverUris;
        if (coverUris == null || coverUris.isEmpty()) {
            return -1;
        }

        Image image = profile.coverUris.get(0);
        if (image == null) {
            return -1;
        }
        return image.imageWidth;
    }

    /**
     * Returns the first cover or null; the first entry itself may be null, which bindImage treats
     * as having no URL.
     */
    private Image getCoverImage(Profile profile) {
        if (profile == null) {
            return null;
        }
        ArrayList<Image> coverUris = profile.coverUris;
        if (coverUris == null || coverUris.isEmpty()) {
            return null;
        }
        return profile.coverUris.get(0);
    }

    /**
     * Height of the first cover, with the same -1 cases as getCoverWidth.
     */
    private int getCoverHeight(Profile profile) {
        if (profile == null) {
            return -1;
        }
        ArrayList<Image> coverUris = profile.coverUris;
        if (coverUris == null || coverUris.isEmpty()) {
            return -1;
        }

        Image image = profile.coverUris.get(0);
        if (image == null) {
            return -1;
        }
        return image.imageHeight;
    }

    /**
     * Scales by 100, truncates and clamps to 10..95. Example: 0.03 gives 10, 0.5 gives 50, 1.0
     * gives 95.
     */
    private int toProgressPercent(float progress) {
        int p = (int) (progress * 100);
        if (p < 10) {
            p = 10;
        } else if (p > 95) {
            p = 95;
        }
        return p;
    }
}
