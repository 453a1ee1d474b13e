/*
 * A PhotoView that lets a DragZoomable parent claim touch events while the image is unzoomed, and
 * passes the exit listener on to that parent. Until a parent is set, the listener waits in a field
 * and is handed over once setZoomParentView runs.
 */
package com.privilin.lumos.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * 支持下拉移除当前页的滑动关闭图片查看控件
 */

public class DragPhotoView extends PhotoView {

    private ExitListener exitListener;

    private DragZoomable zoomParentView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The parent sees touches first only at scale 1.0; once zoomed, PhotoView keeps every
        // gesture for its own panning and pinching.
        if (zoomParentView != null && getScale() == 1.0f) {
            boolean consume = zoomParentView.interceptTouch(ev);
            // An event the parent consumed never reaches PhotoView's handling.
            if (consume) return consume;
        }
        return super.dispatchTouchEvent(ev);
    }

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DragPhotoView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * 设置退出事件监听
     */
    public void setOnExitListener(ExitListener exitListener) {
        // Without a parent the listener stays here until setZoomParentView hands it to the parent.
        if (zoomParentView != null)
            zoomParentView.setOnExitListener(exitListener);
        else
            this.exitListener = exitListener;
    }

    /**
     * 设置父container
     *
     * @param viewParent 继承于{@link DragZoomable}的父容器
     */
    public void setZoomParentView(DragZoomable viewParent) {
        // Only the first non-null parent is kept, and later calls are ignored.
        if (zoomParentView == null && viewParent != null) {
            zoomParentView = viewParent;
            if (exitListener != null) {
                zoomParentView.setOnExitListener(exitListener);
                // Cleared because the parent now holds the listener.
                exitListener = null;
            }
        }
    }
}
