/*
 * Feeds a RecyclerView list in which every row inflates the same LayoutMeV2DataBinding layout and
 * shows one of four faces (date header, empty cell, task card or photo thumbnail) by toggling the
 * vTime, vTask and vData groups. onBindViewHolder goes through bindViewHolderItem, which resets
 * shared view state and dispatches on the CollectionData kind to the matching bind method. The
 * items list is filled by setData or extended page by page by appendData, which can first drop
 * trailing rows that are not data rows. Taps on photos, retry buttons and the delete button are
 * forwarded to an optional ItemActionListener set with setListener.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;
import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.databinding.LayoutMeV2DataBinding;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.view.CircleBorderTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.privilin.lumos.util.ImageUrlModel;

public class MeV3Adapter extends RecyclerView.Adapter<MeV3Adapter.VH> {

    /**
     * Holds the inflated row binding; only one view type is used, so each holder carries every
     * group and the bind step picks which ones are visible.
     */
    public class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull LayoutMeV2DataBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public LayoutMeV2DataBinding binding;
    }


    /**
     * Callbacks for row actions; each is called only when a listener has been set, and receives
     * the adapter position captured at bind time together with the row's CollectionData.
     */
    public interface ItemActionListener {

        /**
         * 点击图片
         */
        void onPhotoClicked(int position, CollectionData data, View imageView);
        /**
         * 重试任务
         */
        void onRetryClicked(int position, CollectionData data);
        /**
         * 更多操作
         */
        void onMoreClicked(int position, CollectionData data);
    }

    private List<Profile> profiles = new ArrayList<>();
    private ArrayList<CollectionData> items = new ArrayList<>();
    private boolean enabled = true;
    private ItemActionListener listener;
    /**
     * Corner radius in pixels for photo thumbnails, computed once from 8 dp with the application
     * context when the adapter is created.
     */
    public int cornerRadius = DisplayUtil.dpTopx(LumosApplication.getAppContext(), 8);

    /**
     * Binds a photo row: the collection tag shows only for non-video streams, and the thumbnail is
     * loaded through Glide with a placeholder sized to the expected cell. A tap anywhere on the
     * row reports the photo image view to the listener.
     */
    private void bindPhotoItem(@NonNull VH viewHolder, int position, CollectionData data) {
        Context context = viewHolder.binding.getRoot().getContext();
        viewHolder.binding.collectionTag.setVisibility(data.photoStream.isVideo() ? View.GONE : View.VISIBLE);
        int screenWidth = DisplayUtil.screenWidth(context) ;
        int paddingWidth = DisplayUtil.dpTopx(context, 16+16+4+4+2+2);
        // Cell width is one third of the screen width minus 44 dp, and height is width / 0.75; for
        // example a 1080 px screen at density 3 gives (1080 - 132) / 3 = 316 px wide and 421 px
        // tall, which is the size the placeholder is drawn at.
        int target = (screenWidth - paddingWidth) / 3;
        int targetHeight = (int) (target / 0.75F);
        // The final transformation center-crops the image to the view and then rounds its corners
        // by cornerRadius.
        RequestOptions roundOptions = RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius)).transform(new CenterCrop(), new RoundedCorners(cornerRadius));
        // DATA disk caching keeps the fetched source bytes, so the thumbnail can be decoded again
        // from disk rather than fetched again.
        Glide.with(context)
                .asDrawable()
                .load(new ImageUrlModel(data.photoStream.imageData.thumbnailUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(createPlaceholder(context, target, targetHeight))
                .apply(roundOptions)
                .into(viewHolder.binding.ivPhoto);
        viewHolder.binding.getRoot().setOnClickListener((v) -> onPhotoClick(position, data, viewHolder, v));
    }

    /**
     * The empty branch has just made vData visible and hidden the task and date groups, so hiding
     * vData here leaves the row blank with all three groups hidden.
     */
    private void bindEmptyItem(@NonNull VH viewHolder, int position, CollectionData data) {
        viewHolder.binding.vData.setVisibility(View.GONE);
    }

    /**
     * Binds a task card. The progress group, failure group and delete button are hidden first
     * because a recycled holder may still show them; then exactly one of the progress or failure
     * states is revealed.
     */
    private void bindTaskItem(@NonNull VH viewHolder, int position, CollectionData data) {
        Context ctx = viewHolder.binding.getRoot().getContext();
        TaskInfo task = data.taskInfo;
        viewHolder.binding.taskInProgress.setVisibility(View.GONE);
        viewHolder.binding.taskFail.setVisibility(View.GONE);
        viewHolder.binding.delete.setVisibility(View.GONE);
        // Tasks with isDiy set show the fixed rubbing_diy_task_name string; all others show their
        // sceneName.
        if (data.taskInfo.isDiy) {
            viewHolder.binding.taskName.setText(R.string.rubbing_diy_task_name);
        } else {
            viewHolder.binding.taskName.setText(data.taskInfo.sceneName);
        }
        viewHolder.binding.taskId.setText(String.format(ctx.getString(R.string.photo_task_id), task.id));

        // isRubbing and isAiLab tasks show a fixed image in the first avatar slot and hide the
        // second; every other task shows up to two profile covers through bindTaskCover.
        if (data.taskInfo.isRubbing()) {
            Glide.with(viewHolder.binding.taskProfile1).load(R.mipmap.img_task_rubbing).into(viewHolder.binding.taskProfile1);
            viewHolder.binding.taskProfile2.setVisibility(View.GONE);
        } else if (data.taskInfo.isAiLab()){
            Glide.with(viewHolder.binding.taskProfile1).load(R.mipmap.img_task_ai_lab).into(viewHolder.binding.taskProfile1);
            viewHolder.binding.taskProfile2.setVisibility(View.GONE);
        }else  {
            bindTaskCover(viewHolder, data);
        }

        if (task.isFailed()) {
            viewHolder.binding.taskFail.setVisibility(View.VISIBLE);
            viewHolder.binding.delete.setVisibility(View.VISIBLE);
            viewHolder.binding.taskRetry.setOnClickListener(view -> onRetryClick(position, data, view));
        } else {
            viewHolder.binding.taskInProgress.setVisibility(View.VISIBLE);
            CharSequence timeStr;
            // A negative remainSec selects the plain calculating text; zero or more shows the
            // minute count.
            if (task.remainSec < 0) {
                timeStr = new SpannableString(ctx.getString(R.string.photo_task_calculate));
            } else {
                String time1 = String.valueOf(task.getTimeMinute());
                String time2 = String.format(ctx.getString(R.string.photo_task_time), time1);
                int color = ctx.getResources().getColor(R.color.color_FFCD63, null);
                ForegroundColorSpan colorText = new ForegroundColorSpan(color);
                // Only the minute digits are colored: with time1 = "12" and a formatted text of
                // "Remaining 12 min", indexOf gives 10 and the span covers characters 10 to 12.
                int index = time2.indexOf(time1);
                int endIndex = index+time1.length();
                SpannableString str = new SpannableString(time2);
                str.setSpan(colorText, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeStr = str;
            }
            viewHolder.binding.taskTime.setText(timeStr);
            // progress is treated as a fraction of 1 and truncated by the cast, so 0.456 becomes
            // 45 out of a maximum of 100.
            int progress = (int)(task.progress * 100);
            viewHolder.binding.taskProgress.setMax(100);
            viewHolder.binding.taskProgress.setProgress(progress);
        }
        // The listener is attached in every case, but the delete button is visible only for failed
        // tasks, so onMoreClicked can fire only from that state.
        viewHolder.binding.delete.setOnClickListener(v -> onMoreClick(position, data, v));
    }

    /**
     * Shows the first two entries of profileCovers in the two avatar slots, each through the same
     * circle-border transform. Both slots are hidden first, so a slot whose cover is null stays
     * hidden; a null or empty list, or first two entries that are both null, shows the
     * profile_holder drawable in slot one instead.
     */
    private void bindTaskCover(@NonNull VH viewHolder, CollectionData data) {
        Context context = viewHolder.binding.getRoot().getContext();
        viewHolder.binding.taskProfile1.setVisibility(View.GONE);
        viewHolder.binding.taskProfile2.setVisibility(View.GONE);
        List<ProfileCoverData> covers = data.taskInfo.profileCovers;
        Integer placeholder = R.drawable.profile_holder;
        if (covers != null && !covers.isEmpty()) {
            List<ProfileCoverData> coverDataList = data.taskInfo.profileCovers;
            ProfileCoverData cover1 = null;
            ProfileCoverData cover2 = null;
            if (coverDataList.size() > 1) {
                cover1 = coverDataList.get(0);
                cover2 = coverDataList.get(1);
            } else {
                cover1 = coverDataList.get(0);
            }
            if (cover1 == null && cover2 == null){
                viewHolder.binding.taskProfile1.setVisibility(View.VISIBLE);
                CircleBorderTransform transform = new CircleBorderTransform(context, 1, Color.WHITE);
                Glide.with(viewHolder.binding.taskProfile1)
                        .load(placeholder)
                        .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
                        .into(viewHolder.binding.taskProfile1);
                return;
            }
            if (cover1 != null) {
                viewHolder.binding.taskProfile1.setVisibility(View.VISIBLE);
                CircleBorderTransform transform = new CircleBorderTransform(context, 1, Color.WHITE);
                Glide.with(viewHolder.binding.taskProfile1)
                        .load(new ImageUrlModel(cover1.profileCoverUrl))
                        .placeholder(R.drawable.profile_holder)
                        .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
                        .into(viewHolder.binding.taskProfile1);
            }
            if (cover2 != null) {
                viewHolder.binding.taskProfile2.setVisibility(View.VISIBLE);
                CircleBorderTransform transform = new CircleBorderTransform(context, 1, Color.WHITE);
                Glide.with(viewHolder.binding.taskProfile2)
                        .load(new ImageUrlModel(cover2.profileCoverUrl))
                        .placeholder(R.drawable.profile_holder)
                        .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
                        .into(viewHolder.binding.taskProfile2);
            }
        } else {
            viewHolder.binding.taskProfile1.setVisibility(View.VISIBLE);
            CircleBorderTransform transform = new CircleBorderTransform(context, 1, Color.WHITE);
            Glide.with(viewHolder.binding.taskProfile1)
                    .load(placeholder)
                    .apply(RequestOptions.bitmapTransform(transform).transform(new CenterCrop(), transform))
                    .into(viewHolder.binding.taskProfile1);
        }
    }

    /**
     * Formats dayOfTime as a four-digit year, month and day separated by dots; the fixed
     * Locale.CHINA keeps the output independent of the device locale.
     */
    private void bindTimeItem(@NonNull VH viewHolder, int position, CollectionData data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String time = sdf.format(data.dayOfTime);
        viewHolder.binding.date.setText(time);
    }

    /**
     * Builds the photo placeholder: a translucent white rounded rectangle whose intrinsic size is
     * the expected cell size, so the placeholder reports the cell's dimensions, with the
     * img_place_hold_text drawable centered on top.
     */
    private Drawable createPlaceholder(Context context, int width, int height) {
        int radius = DisplayUtil.dpTopx(context, 8);
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values round every corner by 8 dp.
        float[] radiusAll = new float[8];
        radiusAll[0] = radius;
        radiusAll[1] = radius;
        radiusAll[2] = radius;
        radiusAll[3] = radius;
        radiusAll[4] = radius;
        radiusAll[5] = radius;
        radiusAll[6] = radius;
        radiusAll[7] = radius;
        RoundRectShape roundRectShape = new RoundRectShape(radiusAll, null, null);
        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        backgroundDrawable.setShape(roundRectShape);
        backgroundDrawable.setIntrinsicWidth(width);
        backgroundDrawable.setIntrinsicHeight(height);
        backgroundDrawable.getPaint().setColor(context.getResources().getColor(R.color.white_transparent_10));
        backgroundDrawable.getPaint().setAntiAlias(true);
        backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable placeholder = AppCompatResources.getDrawable(context, R.drawable.img_place_hold_text);
        placeholder.setBounds(0, 0, DisplayUtil.dpTopx(context, 42), DisplayUtil.dpTopx(context, 16));
        Drawable[] dls = new Drawable[2];
        dls[0] = backgroundDrawable;
        dls[1] = placeholder;
        LayerDrawable drawable = new LayerDrawable(dls);
        // Layer 1 is the text drawable; CENTER gravity keeps it at its intrinsic size in the
        // middle instead of stretching it over the background.
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    /**
     * Two centered ovals: the inner one is 2 dp smaller in each dimension, so a ring of
     * color_262626 about 1 dp wide surrounds the color_010101 fill. The Resources.getColor
     * overload that takes a theme needs API 23, which the annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Drawable createOvalPlaceholder(Context context, int width, int height) {
        OvalShape roundRectShape = new OvalShape();
        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        backgroundDrawable.setShape(roundRectShape);
        backgroundDrawable.setIntrinsicWidth(width);
        backgroundDrawable.setIntrinsicHeight(height);
        backgroundDrawable.getPaint().setColor(context.getResources().getColor(R.color.color_262626, null));
        backgroundDrawable.getPaint().setAntiAlias(true);
        backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);

        OvalShape roundRectShape1 = new OvalShape();
        ShapeDrawable backgroundDrawable1 = new ShapeDrawable();
        backgroundDrawable1.setShape(roundRectShape1);
        backgroundDrawable1.setIntrinsicWidth(width-DisplayUtil.dpTopx(context, 2));
        backgroundDrawable1.setIntrinsicHeight(height-DisplayUtil.dpTopx(context, 2));
        backgroundDrawable1.getPaint().setColor(context.getResources().getColor(R.color.color_010101, null));
        backgroundDrawable1.getPaint().setAntiAlias(true);
        backgroundDrawable1.getPaint().setStyle(Paint.Style.FILL);


        Drawable[] dls = new Drawable[2];
        dls[0] = backgroundDrawable;
        dls[1] = backgroundDrawable1;
        LayerDrawable drawable = new LayerDrawable(dls);
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    /**
     * Hands the listener the ivPhoto view rather than the row root that received the tap.
     */
    private void onPhotoClick(int position, CollectionData data, VH viewHolder, View v) {
        if (listener != null) {
            listener.onPhotoClicked(position, data, viewHolder.binding.ivPhoto);
        }
    }

    private void onRetryClick(int position, CollectionData data, View view) {
        if (listener != null) {
            listener.onRetryClicked(position, data);
        }
    }

    private void onMoreClick(int position, CollectionData data, View v) {
        if (listener != null) {
            listener.onMoreClicked(position, data);
        }
    }

    /**
     * Dispatches a row by its CollectionData kind, checking time, then empty, then task, with
     * photo as the fallback. A null entry returns before any view is touched.
     */
    private void bindViewHolderItem(@NonNull VH viewHolder, int position) {
        CollectionData data = items.get(position);
        if (data == null) {
            return;
        }
        // The row click and the collection tag are reset first because holders are recycled across
        // row kinds and only photo rows set them again.
        viewHolder.binding.getRoot().setOnClickListener(null);
        viewHolder.binding.vData.setVisibility(View.VISIBLE);
        viewHolder.binding.collectionTag.setVisibility(View.GONE);
        if (data.isTime()) {
            viewHolder.binding.vData.setVisibility(View.GONE);
            viewHolder.binding.vTask.setVisibility(View.GONE);
            viewHolder.binding.vTime.setVisibility(View.VISIBLE);
            bindTimeItem(viewHolder, position, data);
        } else if (data.isEmpty()) {
            viewHolder.binding.vData.setVisibility(View.VISIBLE);
            viewHolder.binding.vTask.setVisibility(View.GONE);
            viewHolder.binding.vTime.setVisibility(View.GONE);
            bindEmptyItem(viewHolder, position, data);
        } else if (data.isTask()){
            viewHolder.binding.vData.setVisibility(View.GONE);
            viewHolder.binding.vTask.setVisibility(View.VISIBLE);
            viewHolder.binding.vTime.setVisibility(View.GONE);
            bindTaskItem(viewHolder, position, data);
        } else {
            viewHolder.binding.vData.setVisibility(View.VISIBLE);
            viewHolder.binding.vTask.setVisibility(View.GONE);
            viewHolder.binding.vTime.setVisibility(View.GONE);
            bindPhotoItem(viewHolder, position, data);
        }
    }

    /**
     * Null or empty pages are ignored. The removal check runs only when more than two items exist;
     * startIndex counts the rows removed, and the loop stops at the first data row or once the
     * list is empty.
     */
    public void appendData(List<CollectionData> newData) {
        if (newData == null || newData.isEmpty()) return;
        int size = items.size();
        int startIndex = 0;
        CollectionData firstNewItem = newData.get(0);
        if (size > 2) {
            CollectionData lastItem = items.get(size-1);
            // the new page starts with the same day: drop the trailing non-data items before appending
            if (lastItem != null && lastItem.isTime() && firstNewItem.dayOfTime == lastItem.dayOfTime) {
                for (int i=size-1; i >= 0; --i) {
                    CollectionData item = items.get(i);
                    if (item != null && item.isData()) break;
                    ++startIndex;
                    items.remove(item);
                }
            }
        }
        items.addAll(newData);
        // The new page replaces the removed entries: with 10 items and 2 removed, both ranges
        // start at 8.
        int start = size >= startIndex ? size - startIndex : size;
        // Removal is reported before insertion so both notified ranges start at the same index of
        // the list as it now stands; when nothing was removed the first call covers zero items.
        notifyItemRangeRemoved(start, startIndex);
        notifyItemRangeInserted(start, newData.size());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the index of the first data row whose photoStream.imageId equals the given id,
     * skipping null and non-data rows, or -1 when none matches or the list is empty.
     */
    public int findPositionByImageId(long profileId) {
        if (items == null || items.isEmpty()) return -1;
        int size = items.size();
        for (int i=0; i < size; ++i) {
            CollectionData item = items.get(i);
            if (item == null || !item.isData()) continue;
            if (item.photoStream.imageId == profileId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null instead of throwing for a position at or past the end.
     */
    public CollectionData getItemAt(int position) {
        return items != null && !items.isEmpty() && position < items.size() ? items.get(position) : null;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Empties the list and signals a full refresh before the new contents are added; a null
     * argument leaves the list empty. The range change then covers every new row.
     */
    public void setData(List<CollectionData> newData) {
        items.clear();
        notifyDataSetChanged();
        if (newData == null) return;
        items.addAll(newData);
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull VH viewHolder, int position) {
        bindViewHolderItem(viewHolder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        LayoutMeV2DataBinding binding = LayoutMeV2DataBinding.inflate(layoutInflater, parent,false);
        return new VH(binding);
    }

    /**
     * Ids are the row positions, so a row's id changes whenever rows are inserted or removed ahead
     * of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListener(MeV3Adapter.ItemActionListener listener) {
        this.listener = listener;
    }
}
