/*
 * Detects downward pulls over its first child when that child cannot scroll further up, and
 * reports the damped pull distance to a listener that draws the header. Interception starts the
 * drag from the down point it recorded. onTouchEvent also starts a drag when a gesture reaches the
 * layout without being taken, for example over a child that does not consume touches. The
 * refreshing flag is set by a long enough release and cleared through setRefreshing(false); until
 * then it blocks new pulls.
 */
package com.privilin.lumos.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container that draws nothing itself: it reports how far the content is pulled
 * down and the listener sizes its own header. A release past the trigger distance refreshes;
 * any other release, and the end of a refresh, finishes.
 */
public class SwipeRefreshLoadLayout extends FrameLayout {

    /**
     * The pull is damped by half: a finger move of 240 px reports 120.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;

    /**
     * 60dp in pixels, compared with the damped distance: at density 3 a refresh needs 180
     * reported, which means 360 px of finger travel.
     */
    private final int triggerDistance;

    private LoadLayoutRefreshListener listener;

    private boolean refreshing;

    private boolean dragging;

    private float downY;

    public interface LoadLayoutRefreshListener {
        void onRefresh();

        /**
         * @param y how far the header is pulled down, in pixels
         */
        void onMove(float y);

        void onFinish();
    }

    public SwipeRefreshLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLayoutListener(LoadLayoutRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Setting false ends a running refresh and tells the listener it finished.
     */
    public void setRefreshing(boolean refreshing) {
        // Only a change from true to false calls onFinish. Setting false when not refreshing
        // notifies nobody, and setting true does not call onRefresh.
        boolean finished = this.refreshing && !refreshing;
        this.refreshing = refreshing;
        if (finished && listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted while disabled, refreshing, without a listener, or while the
        // child can still scroll up, so normal scrolling wins.
        if (!isEnabled() || refreshing || listener == null || canContentScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement past the slop counts; sideways or upward moves leave the
                // gesture to the child.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            int action = ev.getActionMasked();
            boolean canPull = isEnabled() && !refreshing && listener != null && !canContentScrollUp();
            if (canPull && action == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
                dragging = true;
            } else {
                // Claiming the DOWN when a pull is possible keeps the later moves coming here, so
                // the check above can start a drag.
                return super.onTouchEvent(ev) || (canPull && action == MotionEvent.ACTION_DOWN);
            }
        }
        // Clamped at 0, so moving back above the down point reports 0 rather than a negative pull.
        float distance = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                listener.onMove(distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel always finishes, and so does a release short of the trigger distance,
                // which lets the listener collapse its header.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= triggerDistance) {
                    refreshing = true;
                    listener.onRefresh();
                } else {
                    listener.onFinish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canContentScrollUp() {
        // Only the first child is checked; with no child, the content counts as being at the top.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(-1);
    }
}
