/*
 * Contract for a container that draws drag state, may claim touches, tracks its size and reports
 * drag or exit events.
 */
package com.privilin.lumos.view.drag;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface DragZoomable {
    void drawDrag(Canvas canvas);

    boolean interceptTouch(MotionEvent ev);

    void updateSize(int w, int h);

    void handleTouch(MotionEvent event);

    void setOnDragListener(DragListener dragListener);

    void setOnExitListener(ExitListener exitListener);
}
