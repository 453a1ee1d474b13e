/*
 * Lets the user drag the first child downward to close the hosting Activity. While dragging, the
 * child shrinks and the window's decor view background fades from opaque white. On release,
 * onBackPressed is called if the child passed a quarter of the layout height; otherwise the child
 * animates back to settleLeft and settleTop, which onLayout records. ViewDragHelper's callback
 * handles capture, clamping and release, computeScroll drives the settle animation, and events
 * with two or more pointers are neither intercepted nor consumed.
 */
package com.privilin.lumos.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.privilin.lumos.util.HmLog;

public class DragFrameLayout extends FrameLayout {
    public static final String TAG = "DragFrameLayout";
    public int settleLeft;
    public int settleTop;
    private boolean scaleOnDrag = true;
    private ViewDragHelper dragHelper;
    /**
     * 设置敏感度
     */
    private float sensitivity = 1f;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public static ViewDragHelper getDragHelper(DragFrameLayout view) {
        return view.dragHelper;
    }

    public static boolean isScaleOnDrag(DragFrameLayout view) {
        return view.scaleOnDrag;
    }

    private void initDragHelper() {
        // The callback's flags persist across gestures. shouldDismiss is recomputed on every
        // position change, and dragLocked latches once the child passes 100 px down and is cleared
        // only by a release that settles back.
        dragHelper = ViewDragHelper.create(this, sensitivity, new ViewDragHelper.Callback() {
            /**
             * 是否应该开始隐藏
             */
            public boolean shouldDismiss;
            /**
             * 被拖动的View 是否被锁定
             */
            public boolean dragLocked;

            @Override
            public boolean tryCaptureView(@NonNull View child,
                                          int pointerId) {
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Before the lock, the left edge is pinned at 0, not at settleLeft; after the
                // lock, the child follows the finger on both axes.
                return dragLocked ? left : 0;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {

                HmLog.logI("ViewDragHelper", "vertical: " + top + ";" + dy);
                if(dragLocked){
                    return top;
                }

                // Before the lock, upward drags stop at top 0; after it, negative tops pass
                // through unchanged.
                if(top < 0){
                    top = 0;
                }else if(top > 100) {
                    dragLocked = true;
                }

                return top;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                // A non-zero vertical range lets ViewDragHelper start a drag on vertical motion
                // past the touch slop. The horizontal range stays at 0, so sideways motion alone
                // never starts a drag.
                return getHeight() / 2;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // With a height of 2000, shouldDismiss turns true beyond top 500, where the scale
                // is 0.75 and the alpha is 191. A negative top after locking makes the scale
                // exceed 1, so the alpha is capped at 255.
                shouldDismiss = top > (getHeight() * 0.25);
                float scale = (1 - top * 1f / getHeight());
                if (getContext() instanceof Activity) {
                    int bgAlpha = (int) (255 * scale);
                    int minAlpha = Math.min(bgAlpha, 255);
                    int fixAlpha = minAlpha;
                    ((Activity) getContext()).getWindow().getDecorView().setBackgroundColor(Color.argb(fixAlpha, 255, 255, 255));
                }
                if (isScaleOnDrag(DragFrameLayout.this)) {
                    scale = Math.max(0.5f, Math.min(scale, 1f));
                    changedView.setScaleX(scale);
                    changedView.setScaleY(scale);
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (shouldDismiss) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                    return;
                } else {
                    dragLocked = false;
                    // settleCapturedViewAt only starts the animation. invalidate() leads to
                    // computeScroll, which keeps redrawing while continueSettling reports motion
                    // left. The scale resets to 1 at once rather than animating.
                    getDragHelper(DragFrameLayout.this).settleCapturedViewAt(settleLeft, settleTop);
                    if (isScaleOnDrag(DragFrameLayout.this)) {
                        releasedChild.setScaleX(1f);
                        releasedChild.setScaleY(1f);
                    }
                    invalidate();
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() >= 2) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Requires at least one child, since getChildAt(0) is null otherwise.
        settleLeft = getChildAt(0).getLeft();
        settleTop = getChildAt(0).getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

}
