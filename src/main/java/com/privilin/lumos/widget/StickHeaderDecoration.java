/*
 * Uses the decoration's draw-over pass, which runs on each frame the list redraws, including while
 * scrolling, to track whether the current section's sticky item has reached the top. It reports
 * only changes of that state to the listener and draws nothing itself.
 */
package com.privilin.lumos.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a list for its sticky item: once that item reaches the top edge or has scrolled past
 * it, the listener is told to show the pinned copy of the header; it is told to hide it when the
 * item comes back. Sticky items are the ones the adapter marks through StickyHeaderCallback.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {

    private final RecyclerView recyclerView;

    private OnHeaderVisibleListener listener;

    private boolean headerVisible;

    public interface StickyHeaderCallback {
        boolean isStickyPosition(int pos);
    }

    public interface OnHeaderVisibleListener {
        void onHeaderVisible(boolean visible);
    }

    public StickHeaderDecoration(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnHeaderVisibleListener(OnHeaderVisibleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Lists whose adapter does not implement StickyHeaderCallback, or that have no children,
        // are skipped, and the last reported state stays.
        if (!(recyclerView.getAdapter() instanceof StickyHeaderCallback) || parent.getChildCount() == 0) {
            return;
        }
        StickyHeaderCallback callback = (StickyHeaderCallback) recyclerView.getAdapter();
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        boolean visible = false;
        // Walks back from the first shown position to the nearest sticky one. If that item is
        // above the first child, it has scrolled off and the pinned header is needed; if it is the
        // first child itself, the header is needed only once its top touches the padding edge.
        // With no sticky position at or before it, the header is hidden.
        for (int pos = firstPosition; pos >= 0; pos--) {
            if (callback.isStickyPosition(pos)) {
                visible = pos < firstPosition || first.getTop() <= parent.getPaddingTop();
                break;
            }
        }
        // Notifies only on a change, so the listener is not called on every frame.
        if (visible != headerVisible) {
            headerVisible = visible;
            if (listener != null) {
                listener.onHeaderVisible(visible);
            }
        }
    }
}
