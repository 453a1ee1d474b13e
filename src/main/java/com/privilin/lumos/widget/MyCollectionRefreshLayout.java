/*
 * Intercepts vertical pulls over its first RecyclerView child and turns them into refresh or
 * load-more requests. A downward pull at the list top grows a refresh item inside the list through
 * OnUpdateRefresh, and the header adapter hears whether the pull is far enough. Releasing past
 * half the trigger distance holds the item open and calls the refresh listener; further pulls stay
 * blocked until finishRefresh. An upward pull at the list bottom is only measured on release and,
 * if long enough, starts the footer and calls the load-more listener. The drag mode set in
 * onInterceptTouchEvent decides how onTouchEvent handles the rest of the gesture.
 */
package com.privilin.lumos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvato.rereshlayout.BaseFooterAdapter;
import com.talvato.rereshlayout.BaseHeaderAdapter;

/**
 * Pull-to-refresh container for the Me collection list. The refresh indicator is an item of the
 * list itself, so a pull down at the top of the list grows that item through OnUpdateRefresh
 * instead of showing a header view; a pull up at the bottom asks for more.
 */
public class MyCollectionRefreshLayout extends FrameLayout {

    private static final int DRAG_NONE = 0;

    private static final int DRAG_HEADER = 1;

    private static final int DRAG_FOOTER = -1;

    private final int touchSlop;

    /**
     * Set to 60dp in pixels. A load-more pull must cover the full distance, while the refresh item
     * only needs to grow by half of it.
     */
    private final int triggerDistance;

    private BaseHeaderAdapter headerAdapter;

    private BaseFooterAdapter footerAdapter;

    private OnHeaderRefreshListener headerRefreshListener;

    private OnFooterLoadMoreListener footerLoadMoreListener;

    private OnUpdateRefresh onUpdateRefresh;

    /**
     * A pull refreshes only while an item above this adapter position is the first one shown.
     */
    private int refreshPosition = Integer.MAX_VALUE;

    private boolean refreshEnabled = true;

    /**
     * Set by a release that triggers a refresh and cleared only by finishRefresh; while set, no
     * pull is intercepted.
     */
    private boolean refreshing;

    private int drag = DRAG_NONE;

    private float downY;

    /**
     * Y of the last event applied to the refresh item, so each move passes only the change since
     * the previous one.
     */
    private float lastY;

    /**
     * Refresh item height when the pull began; pull progress is measured from it, not from zero.
     */
    private int startHeight;

    /**
     * The list item that holds the refresh indicator; every method answers -1 or does nothing
     * while that item is not laid out.
     */
    public interface OnUpdateRefresh {
        int getRefreshHeight();

        void animateToDefault();

        void animateTo(int height);

        int offsetRefreshHeight(int offset);
    }

    public interface OnHeaderRefreshListener {
        void onRefresh(MyCollectionRefreshLayout layout);
    }

    public interface OnFooterLoadMoreListener {
        void onLoadMore(MyCollectionRefreshLayout layout);
    }

    public MyCollectionRefreshLayout(Context context) {
        this(context, null);
    }

    public MyCollectionRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCollectionRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 3 this is 180, so a refresh needs 90 px of item growth and a load more needs
        // 180 px of upward travel.
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
        this.headerAdapter = adapter;
    }

    public void setBaseFooterAdapter(BaseFooterAdapter adapter) {
        this.footerAdapter = adapter;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setOnFooterLoadMoreListener(OnFooterLoadMoreListener listener) {
        this.footerLoadMoreListener = listener;
    }

    public void setOnUpdateRefresh(OnUpdateRefresh onUpdateRefresh) {
        this.onUpdateRefresh = onUpdateRefresh;
    }

    public void setRefreshPosition(int position) {
        this.refreshPosition = position;
    }

    /**
     * Switches pulling to refresh on or off.
     */
    public void setRefresh(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * Must be called once the refresh work ends; until then no new pull is intercepted and the
     * item stays held open.
     */
    public void finishRefresh() {
        refreshing = false;
        if (headerAdapter != null) {
            headerAdapter.onRefreshFinish();
        }
        if (onUpdateRefresh != null) {
            onUpdateRefresh.animateToDefault();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        RecyclerView list = getList();
        // While refreshing, nothing is intercepted, so the list scrolls normally.
        if (list == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE) {
                    float dy = ev.getY() - downY;
                    // The mode is chosen only once per gesture; later moves go straight to
                    // onTouchEvent.
                    if (dy > touchSlop && canPullHeader(list)) {
                        drag = DRAG_HEADER;
                        // canPullHeader has already checked that onUpdateRefresh is set and the
                        // item is laid out, so this height is not -1.
                        startHeight = onUpdateRefresh.getRefreshHeight();
                        // Resetting lastY here keeps the slop travel before interception from
                        // growing the item.
                        lastY = ev.getY();
                    } else if (dy < -touchSlop && footerLoadMoreListener != null && !list.canScrollVertically(1)) {
                        // Load more needs an upward move beyond the slop, a listener, and a list
                        // that cannot scroll further down. Nothing moves during this drag; only
                        // the release distance counts.
                        drag = DRAG_FOOTER;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the list.
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (drag == DRAG_NONE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_HEADER) {
                    // The item grows by the movement since the last event; moving from y=300 to
                    // y=320 offsets it by 20.
                    int height = onUpdateRefresh.offsetRefreshHeight((int) (ev.getY() - lastY));
                    lastY = ev.getY();
                    if (headerAdapter != null) {
                        // On every move the header adapter hears whether releasing now would
                        // refresh, that is, whether the item has grown by at least half the
                        // trigger distance.
                        headerAdapter.onPull(height - startHeight >= triggerDistance / 2);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never triggers a refresh or a load more.
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (drag == DRAG_HEADER) {
                    onHeaderReleased(released);
                } else if (released && downY - ev.getY() >= triggerDistance) {
                    if (footerAdapter != null) {
                        footerAdapter.onLoadingStart();
                    }
                    // Never null here, because DRAG_FOOTER is set only when a load-more listener
                    // exists.
                    footerLoadMoreListener.onLoadMore(this);
                }
                drag = DRAG_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private void onHeaderReleased(boolean released) {
        int height = onUpdateRefresh.getRefreshHeight();
        // A height of -1 means the item left the layout during the pull, and that is handled like
        // a cancelled pull.
        if (released && height != -1 && height - startHeight >= triggerDistance / 2) {
            refreshing = true;
            if (headerAdapter != null) {
                headerAdapter.onRefreshing();
            }
            // The item is held open at half the trigger distance above its starting height until
            // finishRefresh animates it back.
            onUpdateRefresh.animateTo(startHeight + triggerDistance / 2);
            // Never null here, because canPullHeader refuses a pull without a refresh listener.
            headerRefreshListener.onRefresh(this);
        } else {
            onUpdateRefresh.animateToDefault();
        }
    }

    /**
     * A pull may start only when refresh is on, the refresh listener and item callbacks are set,
     * the list is at its very top, and the refresh item is laid out. With a LinearLayoutManager
     * (GridLayoutManager included), the first visible position must also be below refreshPosition;
     * other layout managers skip that check.
     */
    private boolean canPullHeader(RecyclerView list) {
        if (!refreshEnabled || headerRefreshListener == null || onUpdateRefresh == null
                || list.canScrollVertically(-1) || onUpdateRefresh.getRefreshHeight() == -1) {
            return false;
        }
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).findFirstVisibleItemPosition() < refreshPosition;
    }

    private RecyclerView getList() {
        // Only the first RecyclerView child is used; with none, no touch is intercepted.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        return null;
    }
}
