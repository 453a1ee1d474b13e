/*
 * Holds a list of profiles for a grid and offers lookups and removal on it. appendProfiles and
 * setData notify RecyclerView of their changes, while removeAt changes the list without notifying.
 * The private helpers map a profile's training state to predicates and status text, format its
 * creation time, pick its first cover thumbnail and build a placeholder drawable rounded on top.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.databinding.LayoutMeV2DataItemBinding;
import com.privilin.lumos.util.DisplayUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectionItemAdapter extends RecyclerView.Adapter<CollectionItemAdapter.VH> {
    private List<Profile> profiles = new ArrayList<>();
    private int itemMargin;
    private Context context;

    public CollectionItemAdapter(Context context) {
        this.context = context;
        itemMargin = DisplayUtil.dpTopx(context, 10);
    }

    /**
     * Each position is its own view type, so holders are reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Re-notifies the last existing row as changed, then reports the new rows as inserted. With 5
     * profiles and 3 new ones this is changed(4, 1) then inserted(5, 3); with an empty list the
     * changed range is (0, 0) and only the insertion counts.
     */
    public void appendProfiles(List<Profile> newProfiles) {
        int oldSize = profiles.size();
        int start = profiles.size();
        if (start > 0) {
            start = start - 1;
        }
        this.profiles.addAll(newProfiles);
        notifyItemRangeChanged(start, oldSize - start);
        notifyItemRangeInserted(oldSize, newProfiles.size());
    }

    public void clearData() {
        if (profiles == null)
            return;
        this.profiles.clear();
        notifyDataSetChanged();
        notifyItemRangeChanged(0, this.profiles.size());
    }

    public Profile getItem(int position) {
        return profiles.get(position);
    }

    /**
     * Linear search that returns the first index whose id matches, or -1; the in-loop size check
     * stops early if the list shrinks.
     */
    public int indexOfId(long id) {
        final int size = profiles.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (i >= profiles.size()) {
                return index;
            }
            Profile item = profiles.get(i);
            if (id == item.id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the backing list itself, so changes made through it are not reported to
     * RecyclerView.
     */
    public List<Profile> getData() {
        return profiles;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final Profile profile = profiles.get(position);
        final Context context = holder.binding.getRoot().getContext();
        DisplayUtil.screenWidth(context);
        int itemEdge = DisplayUtil.dpTopx(context, 18);
        int itemMargin = DisplayUtil.dpTopx(context, 10);
    }


    private void bindEmptyFirst(@NonNull VH holder, int position) {
    }

    private void bindEmptySecond(@NonNull VH holder, int position) {
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutMeV2DataItemBinding binding = LayoutMeV2DataItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    /**
     * Returns false for positions at or past the end; the removal is not notified, so the caller
     * must report it.
     */
    public boolean removeAt(int position) {
        if (position >= profiles.size()) {
            return false;
        }
        profiles.remove(position);
        return true;
    }

    /**
     * A null or empty list leaves the adapter empty.
     */
    public void setData(List<Profile> newData) {
        this.profiles.clear();

        if (newData != null && !newData.isEmpty()) {
            this.profiles.addAll(newData);
        }

        notifyDataSetChanged();
        this.notifyItemRangeChanged(0, this.profiles.size());
    }

    public class VH extends RecyclerView.ViewHolder {
        public LayoutMeV2DataItemBinding binding;

        public VH(@NonNull LayoutMeV2DataItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }
    }

    /**
     * Reparses createTime from year-month-day hour:minute into dotted year.month.day in the China
     * locale; a value that fails to parse is logged and gives an empty string.
     */
    private String formatCreateTime(Profile profile) {
        if (profile == null) {
            return "";
        }
        String pattern = "yyyy-MM-dd HH:mm";
        String targetPattern = "yyyy.MM.dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        long time1 = 0;
        try {
            time1 = simpleDateFormat.parse(profile.createTime).getTime();
            SimpleDateFormat targetSimpleDateFormat = new SimpleDateFormat(targetPattern, Locale.CHINA);
            String formatString = targetSimpleDateFormat.format(time1);
            return formatString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The same top-rounded placeholder as in the lab adapter, with the radius fixed at 12dp from
     * the stored context; setLayerGravity needs API 23.
     */
    @RequiresApi(api = 23)
    private Drawable createPlaceholderDrawable(int width, int height) {
        int radius = DisplayUtil.dpTopx(this.context, 12);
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

        final Drawable textDrawable = AppCompatResources.getDrawable(this.context, R.drawable.img_place_hold_text);
        textDrawable.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        LayerDrawable misc = new LayerDrawable(new Drawable[]{coverDrawable, textDrawable});
        misc.setLayerGravity(1, Gravity.CENTER);
        return misc;
    }

    /**
     * Uses the thumbnail of the first cover; a missing profile, cover list or first image yields
     * null.
     */
    private String getCoverUrl(Profile profile) {
        if (profile == null)
            return null;
        if (profile.coverUris == null || profile.coverUris.isEmpty()) {
            return null;
        } else {
            Image image = profile.coverUris.get(0);
            if (image == null)
                return null;
            return image.thumbnailUrl;
        }
    }

    /**
     * QUEUED counts as in progress along with TRAINING, while PREPROCESSING has its own check.
     */
    private boolean isInProgress(String state) {
        return "TRAINING".equals(state) || "QUEUED".equals(state);
    }

    private boolean isPreprocessing(String state) {
        return "PREPROCESSING".equals(state);
    }

    private boolean isTrained(String state) {
        return "TRAINED".equals(state);
    }

    private boolean isFailed(String state) {
        return "FAILED".equals(state);
    }

    private boolean isTraining(String state) {
        return "TRAINING".equals(state);
    }

    /**
     * A null or empty state gives an empty string. FAILED has no case of its own and reaches the
     * default text.
     */
    private String getStatusText(String state) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        switch (state) {
            case "QUEUED":
                return context.getString(R.string.profile_queued);
            case "PREPROCESSING":
                return context.getString(R.string.profile_preprocessing);
            case "TRAINING":
                return context.getString(R.string.profile_training);
            case "TRAINED":
                return context.getString(R.string.profile_trained);
            case "CANCELED":
                return context.getString(R.string.profile_canceled);
            case "NOT_TRAINED":
                return context.getString(R.string.profile_not_train);
            default:
                //其他的都当做失败
                return context.getString(R.string.profile_failed);
        }

    }
}
