/*
 * Binds feedback entries into RecyclerView rows inflated from a view binding: type label, coloured
 * state, time, content, an optional image grid and the first reply. Tapping an image turns the
 * entry's images into photo Image objects and opens a picture browser at that index. When the API
 * level allows it and a view is given, the browser opens with a shared-element transition. The
 * static expandText and getContext give ExpandTextSpan a path into ellipsizeText. ellipsizeText
 * either shows text in full or registers an EllipsizeListener for the next layout. The row list is
 * owned by the adapter: setData replaces it and addData appends with a range-insert notification.
 */
package com.privilin.lumos.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.R;
import com.privilin.lumos.activity.me.LogoffReasonActivity;
import com.privilin.lumos.activity.me.SimplePictureBrowseActivity;
import com.privilin.lumos.data.entities.feedback.FeedbackImage;
import com.privilin.lumos.data.entities.feedback.FeedbackReply;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.databinding.ViewFeedbackReplayItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 我的申诉列表适配器
 */
public class FeedbackWithReplyAdapter extends RecyclerView.Adapter<FeedbackWithReplyAdapter.VH> {

    private static final String TAG = "FeedbackWithReplyAdapter";
    /**
     * The adapter's own list. The constructor, setData and addData copy elements into it, so later
     * changes to a caller's list do not appear here.
     */
    private List<FeedbackWithReply> items = new ArrayList<>();
    private FeedbackWithReplyAdapter.ImageClickListener listener;

    private Context context;

    /**
     * A null or empty list leaves the adapter with no rows.
     */
    public FeedbackWithReplyAdapter(@NotNull Context context, List<FeedbackWithReply> items) {
        this.context = context;
        if(items != null && !items.isEmpty()){
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FeedbackWithReply getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        FeedbackWithReply item = items.get(position);
        holder.binding.type.setText(getTypeText(item.type));
        holder.binding.state.setText(buildStateText(item.state));
        holder.binding.time.setText(item.feedbackTime);
        holder.binding.content.setText(item.content);
        // The image grid is shown only when the entry has at least one image; otherwise it is
        // hidden.
        if (item.images != null && !item.images.isEmpty()) {
            holder.binding.images.setVisibility(View.VISIBLE);
            // One image gives one column, two images give two columns, and three or more give four
            // columns. For example, five images wrap into a row of four and a row of one.
            int spanCount;
            if (item.images.size() == 1) {
                spanCount = 1;
            } else if (item.images.size() == 2) {
                spanCount = 2;
            } else {
                spanCount = 4;
            }
            GridLayoutManager manager = new GridLayoutManager(context, spanCount);
            holder.binding.images.setLayoutManager(manager);
            // A new layout manager and FeedbackImageAdapter are created on every bind of the row.
            FeedbackImageAdapter adapter = new FeedbackImageAdapter(context, item.images);
            adapter.setFeedbackImageOnClickListener((position1, image, view) -> {
                openImageBrowser(item, position1, image, view);
            });
            holder.binding.images.setAdapter(adapter);
        } else {
            holder.binding.images.setVisibility(View.GONE);
        }
        // Only the first reply is displayed; any further replies in the list are not shown.
        if (item.replyList != null && !item.replyList.isEmpty()) {
            holder.binding.replyLayout.setVisibility(View.VISIBLE);
            FeedbackReply reply = item.replyList.get(0);
            holder.binding.replyType.setText(String.format(context.getString(R.string.feedback_reply_title), getReplyLabel(reply.type)));
            holder.binding.reply.setText(reply.content);

        } else {
            holder.binding.replyLayout.setVisibility(View.GONE);
        }
    }

    private SpannableString buildStateText(String state) {
        SpannableString spannableString;
        String text;
        // Comparing from the constant side means a null state does not throw. Null and every state
        // other than "FINISHED" show the submitted text in the orange-toned colour.
        if ("FINISHED".equals(state)) {
            text = context.getString(R.string.feedback_state_finished);
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_4AC8FE)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            text = context.getString(R.string.feedback_state_submit);
            spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FE884A)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 获取问题标签对应文本
     */
    private String getTypeText(int type) {
        // Codes 1 to 4 map to specific labels; 0 and any unlisted code fall back to the "other"
        // label.
        switch (type) {
            case 1:
                return context.getString(R.string.feedback_type_function);
            case 2:
                return context.getString(R.string.feedback_type_picture_quality);
            case 3:
                return context.getString(R.string.feedback_type_profile_problem);
            case 4:
                return context.getString(R.string.feedback_type_payment);
            case 0:
            default:
                return context.getString(R.string.feedback_type_other);
        }
    }

    /**
     * 获取回复type展示文案
     */
    private String getReplyLabel(int type) {
        // Type 2 maps to the service label and 3 to the user label; 1, 0 and any other code all
        // show the system label.
        switch (type) {
            case 1:
                return context.getString(R.string.feedback_reply_by_system);
            case 2:
                return context.getString(R.string.feedback_reply_by_service);
            case 3:
                return context.getString(R.string.feedback_reply_by_user);
            case 0:
            default:
                return context.getString(R.string.feedback_reply_by_system);
        }
    }

    private void openImageBrowser(FeedbackWithReply feedback, int position, FeedbackImage image, View sharedView) {
        // Every image of the entry is copied over (id, thumbnail and url), so the browser receives
        // the whole set and the position indexes into it.
        ArrayList<com.privilin.lumos.data.entities.photo.Image> images = new ArrayList<>();
        for (FeedbackImage feedbackImage : feedback.images) {
            com.privilin.lumos.data.entities.photo.Image image1 = new com.privilin.lumos.data.entities.photo.Image();
            image1.imageId = feedbackImage.imageId;
            image1.thumbnailUrl = feedbackImage.thumbnailUrl;
            image1.url = feedbackImage.url;
            images.add(image1);
        }
        Intent intent = SimplePictureBrowseActivity.createIntent(context, images, position);
        // The cast means this branch requires the adapter's context to be an Activity. The tapped
        // image's url is used as the shared-element transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && sharedView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), sharedView, image.url);
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewFeedbackReplayItemBinding binding = ViewFeedbackReplayItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    public void setImageClickListener(FeedbackWithReplyAdapter.ImageClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<FeedbackWithReply> items) {
        this.items.clear();
        // A null list simply clears the rows before the full refresh.
        if(items != null){
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * items must not be null. The inserted range starts at the old size; for example, 10 existing
     * rows plus 5 new ones notifies positions 10 to 14.
     */
    public void addData(List<FeedbackWithReply> items) {
        int startIndex = this.items.size();
        this.items.addAll(items);
        this.notifyItemRangeInserted(startIndex, items.size());
    }

    /**
     * Holds the inflated row binding so onBindViewHolder can reach its views.
     */
    public class VH extends RecyclerView.ViewHolder {

        public ViewFeedbackReplayItemBinding binding;

        public VH(@NonNull ViewFeedbackReplayItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only recycled
        // for the same position.
        return position;
    }

    // Accessors used by ExpandTextSpan
    public static Context getContext(FeedbackWithReplyAdapter adapter) {
        return adapter.context;
    }

    public static void expandText(FeedbackWithReplyAdapter adapter, Context context, TextView textView, int maxLine, String text, String suffix, int stringColor) {
        // Forwards to the private ellipsizeText so code outside the adapter instance can trigger
        // it.
        adapter.ellipsizeText(context, textView, maxLine, text, suffix, stringColor);
    }

    private void ellipsizeText(Context context, TextView textView, int maxLine, String text, String suffix, int stringColor) {
        // Integer.MAX_VALUE means "expand": the plain text replaces the spanned suffix. Any other
        // limit defers to EllipsizeListener, because the view's width is only known after layout.
        if (maxLine == Integer.MAX_VALUE) {
            textView.setText(text);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeListener(this, textView, suffix, maxLine, text, context, stringColor));
        }
        // Applied in both branches, so the line limit is already in place when the listener
        // measures.
        textView.setMaxLines(maxLine);
    }

    /**
     * Pads grid cells so that gaps between columns and rows equal spacing, optionally with the
     * same spacing around the outer edges.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Assumes items fill rows left to right, so the column is the position modulo
            // spanCount.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, and column 2 gets 10 and 30. This leaves every gap and
                // both edges at 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so each row
                // gap is exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20,
                // column 1 gets 10 and 10, and column 2 gets 20 and 0. Inner gaps are 30 and the
                // outer edges get none.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Rows after the first get top spacing, which separates rows without padding above
                // the first row.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public interface ImageClickListener {

        void onImageClick(View view, int position, LogoffReasonActivity.ReasonItem reasonItem);
    }
}
