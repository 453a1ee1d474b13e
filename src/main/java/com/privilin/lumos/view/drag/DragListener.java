/*
 * Callbacks for the start and end of a drag gesture.
 */
package com.privilin.lumos.view.drag;

public interface DragListener {
    void onDragStart();

    void onDragEnd();
}
