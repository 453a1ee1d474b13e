// Stand-in for the talvato pull-to-refresh layout: a vertical container that shows the header
// adapter's view above its content and the footer adapter's view below it, refreshes on a pull
// down from the top and loads more on a pull up from the bottom.
package com.talvato.rereshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ui.refresh.RefreshCallback;
import ui.refresh.RefreshListener;

public class RefreshLayout extends LinearLayout {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_HEADER = 1;
    private static final int DRAG_FOOTER = -1;

    private final int touchSlop;
    private final int triggerDistance;
    private BaseHeaderAdapter headerAdapter;
    private BaseFooterAdapter footerAdapter;
    private RefreshCallback headerRefreshListener;
    private RefreshListener footerLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private int drag = DRAG_NONE;
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
        if (headerAdapter != null) {
            removeView(headerAdapter.getView());
        }
        headerAdapter = adapter;
        initLayout();
    }

    /** Uses the plain header, remembering the last refresh under the given tag. */
    public void setBaseHeaderAdapter(String tag) {
        setBaseHeaderAdapter(new BaseHeaderAdapter(getContext(), tag));
    }

    public void setBaseFooterAdapter(BaseFooterAdapter adapter) {
        if (footerAdapter != null) {
            removeView(footerAdapter.getView());
        }
        footerAdapter = adapter;
        initLayout();
    }

    public void setOnHeaderRefreshListener(RefreshCallback listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterLoadMoreListener(RefreshListener listener) {
        footerLoadMoreListener = listener;
    }

    /** Puts the header first and the footer last, both hidden, and lets the content fill the rest. */
    public void initLayout() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                child.setLayoutParams(params);
            }
        }
        if (headerAdapter != null && headerAdapter.getView().getParent() == null) {
            addView(headerAdapter.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (footerAdapter != null && footerAdapter.getView().getParent() == null) {
            addView(footerAdapter.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        setHeight(headerAdapter == null ? null : headerAdapter.getView(), refreshing ? triggerDistance : 0);
        setHeight(footerAdapter == null ? null : footerAdapter.getView(),
                loadingMore || noMoreData ? triggerDistance : 0);
    }

    public void finishRefresh() {
        refreshing = false;
        if (headerAdapter != null) {
            headerAdapter.onRefreshFinish();
            setHeight(headerAdapter.getView(), 0);
        }
    }

    /** Ends a load-more; with noMoreData the footer keeps showing its empty view and pulls stop. */
    public void finishLoadMore(boolean noMoreData) {
        loadingMore = false;
        this.noMoreData = noMoreData;
        if (footerAdapter != null) {
            footerAdapter.setLoadMoreEnabled(!noMoreData);
            setHeight(footerAdapter.getView(), noMoreData ? triggerDistance : 0);
        }
    }

    /** Same as {@link #finishRefresh()}. */
    public void l() {
        finishRefresh();
    }

    /** Same as {@link #finishLoadMore(boolean)}. */
    public void m(boolean noMoreData) {
        finishLoadMore(noMoreData);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectDrag(ev);
    }

    /** Starts a drag once the finger moves down at the top of the content, or up at its bottom. */
    private boolean detectDrag(MotionEvent ev) {
        View content = getContent();
        if (!isEnabled() || refreshing || loadingMore || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = DRAG_NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && drag == DRAG_NONE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && headerRefreshListener != null && !content.canScrollVertically(-1)) {
                drag = DRAG_HEADER;
            } else if (dy < -touchSlop && footerLoadMoreListener != null && !noMoreData
                    && !content.canScrollVertically(1)) {
                drag = DRAG_FOOTER;
            }
        }
        return drag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events reach here directly when no child took the touch.
        if (drag == DRAG_NONE && !detectDrag(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() || super.onTouchEvent(ev);
        }
        // The pull is damped to half the finger's travel.
        int distance = Math.max(0, (int) ((ev.getY() - downY) * drag / 2));
        boolean reached = distance >= triggerDistance;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_HEADER && headerAdapter != null) {
                    headerAdapter.onPull(reached);
                    setHeight(headerAdapter.getView(), distance);
                } else if (drag == DRAG_FOOTER && footerAdapter != null) {
                    footerAdapter.onLoadProgress(Math.min(100, distance * 100 / triggerDistance));
                    setHeight(footerAdapter.getView(), distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = drag;
                drag = DRAG_NONE;
                if (released == DRAG_HEADER) {
                    if (reached && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (headerAdapter != null) {
                        setHeight(headerAdapter.getView(), 0);
                    }
                } else if (reached && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (footerAdapter != null) {
                    setHeight(footerAdapter.getView(), 0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        if (headerAdapter != null) {
            headerAdapter.onRefreshing();
            setHeight(headerAdapter.getView(), triggerDistance);
        }
        if (footerAdapter != null) {
            footerAdapter.setLoadMoreEnabled(true);
            setHeight(footerAdapter.getView(), 0);
        }
        headerRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loadingMore = true;
        if (footerAdapter != null) {
            footerAdapter.onLoadingStart();
            setHeight(footerAdapter.getView(), triggerDistance);
        }
        footerLoadMoreListener.onRefresh(this);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isHeaderOrFooter(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean isHeaderOrFooter(View child) {
        return (headerAdapter != null && child == headerAdapter.getView())
                || (footerAdapter != null && child == footerAdapter.getView());
    }

    private static void setHeight(View view, int height) {
        if (view != null && view.getLayoutParams() != null && view.getLayoutParams().height != height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }
}
