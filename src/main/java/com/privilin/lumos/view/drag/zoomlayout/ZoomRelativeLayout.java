/*
 * A RelativeLayout that meets DragZoomable by forwarding every call to a ZoomDragHelper wrapped
 * around itself. The helper follows the view lifecycle. Drag state is drawn under the layout's own
 * drawing, and size changes reach it after the superclass handles them. On detach it is released,
 * and on reattach a new one is made if it has no host.
 */
package com.privilin.lumos.view.drag.zoomlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.privilin.lumos.view.drag.DragListener;
import com.privilin.lumos.view.drag.DragZoomable;
import com.privilin.lumos.view.drag.ExitListener;
import com.privilin.lumos.view.drag.ZoomDragHelper;

public class ZoomRelativeLayout extends RelativeLayout implements DragZoomable {

    /**
     * Set in the constructor, so forwarding methods rely on it being non-null.
     */
    private ZoomDragHelper zoomHelper;

    public ZoomRelativeLayout(Context context) {
        this(context, null);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ensureHelper();
    }

    // Recreate the helper if it is missing or has lost its host view
    private void ensureHelper() {
        if (zoomHelper == null || zoomHelper.getHost() == null) {
            zoomHelper = new ZoomDragHelper(this);
        }
    }

    @Override
    public void drawDrag(Canvas canvas) {
        zoomHelper.drawDrag(canvas);
    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        return zoomHelper.interceptTouch(ev);
    }

    @Override
    public void updateSize(int w, int h) {
        zoomHelper.updateSize(w, h);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        zoomHelper.handleTouch(event);
    }

    @Override
    public void onAttachedToWindow() {
        // Called before super so a helper without a host is replaced before the view is attached
        // again.
        ensureHelper();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        zoomHelper.release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before super.onDraw, so the layout's own content lands on top of the drag drawing.
        drawDrag(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sent after super so the helper sees the settled dimensions.
        updateSize(w, h);
    }

    @Override
    public void setOnDragListener(DragListener dragListener) {
        zoomHelper.setOnDragListener(dragListener);
    }

    @Override
    public void setOnExitListener(ExitListener exitListener) {
        zoomHelper.setOnExitListener(exitListener);
    }
}
