/*
 * Single callback for an exit event, set through DragZoomable or DragPhotoView.
 */
package com.privilin.lumos.view.drag;

/**
 * 监听是否退出的事件
 */

public interface ExitListener {
    void onExit();
}
