/*
 * Turns a single-finger downward drag on a host ViewGroup into a slide-and-shrink of all its
 * children plus a fading backdrop, and decides on release whether the gesture means exit. The host
 * passes its touch events to interceptTouch or handleTouch. These keep the down point and set a
 * dragging flag once the move passes the slop. applyOffset then writes the offset to every child
 * and to the background, and drawDrag paints a dimming layer when the host has no background.
 * updateSize must be given the host's height before progress and the exit threshold mean anything.
 * After release detaches the host, every later call does nothing.
 */
package com.privilin.lumos.view.drag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Drag-down-to-close for a zoom layout: a downward drag moves and shrinks the host's children
 * and fades the backdrop; released past a fifth of the height it reports an exit, otherwise the
 * children spring back.
 */
public class ZoomDragHelper {

    /**
     * Fraction of the height the drag must exceed on release to count as an exit; with height
     * 1000, an offset above 200 exits.
     */
    private static final float EXIT_RATIO = 0.2f;

    /**
     * Scale the children reach at full progress: an offset equal to the height gives 1 - 0.5 * 1 =
     * 0.5.
     */
    private static final float MIN_SCALE = 0.5f;

    private ViewGroup host;

    private final int touchSlop;

    private float downX;

    private float downY;

    private float dragOffset;

    private boolean dragging;

    private int height;

    private DragListener dragListener;

    private ExitListener exitListener;

    public ZoomDragHelper(ViewGroup host) {
        this.host = host;
        this.touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
        // ViewGroups skip their own drawing by default; clearing the flag lets the host draw, so
        // the dimming layer can appear.
        host.setWillNotDraw(false);
    }

    public ViewGroup getHost() {
        return host;
    }

    public void setOnDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Only the height is kept. Until this is called, height is 0, which keeps progress at 0 (no
     * shrink or fade) and disables exit.
     */
    public void updateSize(int w, int h) {
        height = h;
    }

    /**
     * Follows the gesture and returns true while a drag is under way, so the child gives it up.
     */
    public boolean interceptTouch(MotionEvent ev) {
        handleTouch(ev);
        return dragging;
    }

    public void handleTouch(MotionEvent event) {
        if (host == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the measured distance right while the children under
                // the finger are being moved and scaled.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag starts only for one pointer that moves down more than the slop and more
                // vertically than sideways. With a slop of 16, dx=5 and dy=20 starts it, while
                // dx=25 and dy=20 does not. Once started, it is not checked again until up or
                // cancel.
                if (!dragging && event.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                }
                if (dragging) {
                    // Moving back above the down point clamps to 0, so children never go above
                    // their rest position.
                    applyOffset(Math.max(0, dy));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // CANCEL takes the same path as UP, so a cancelled drag past the threshold
                    // also exits. With height 1000, an offset of 250 exits and 150 springs back.
                    // Without an exit listener the children always spring back.
                    boolean exit = height > 0 && dragOffset > height * EXIT_RATIO;
                    if (exit && exitListener != null) {
                        exitListener.onExit();
                    } else {
                        applyOffset(0);
                    }
                    if (dragListener != null) {
                        dragListener.onDragEnd();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dims the area behind the dragged children, less the further they are dragged.
     */
    public void drawDrag(Canvas canvas) {
        // Painted only when the host has no background; otherwise applyOffset fades the
        // background's alpha on the same curve. At an offset of half the height this draws black
        // at alpha (int) (255 * 0.5) = 127.
        if (dragOffset > 0 && host != null && host.getBackground() == null) {
            canvas.drawColor(Color.argb((int) (255 * (1 - progress())), 0, 0, 0));
        }
    }

    public void release() {
        if (host != null) {
            applyOffset(0);
        }
        // The host is cleared only after the children are reset, because applyOffset needs it.
        dragging = false;
        host = null;
    }

    private float progress() {
        // Fraction of the height dragged, capped at 1, and 0 while the height is unknown; an
        // offset of 300 of 1000 gives 0.3.
        return height == 0 ? 0 : Math.min(1f, dragOffset / height);
    }

    private void applyOffset(float offset) {
        dragOffset = offset;
        // Linear from 1 at rest down to MIN_SCALE at full progress: progress 0.3 gives 1 - 0.5 *
        // 0.3 = 0.85.
        float scale = 1 - (1 - MIN_SCALE) * progress();
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            child.setTranslationY(offset);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        if (host.getBackground() != null) {
            host.getBackground().setAlpha((int) (255 * (1 - progress())));
        }
        // Redraws the host so the dimming layer follows the new offset.
        host.invalidate();
    }
}
