/*
 * Implementers can be added to a Lifecycle; neither method carries a lifecycle annotation here.
 */
package com.privilin.lumos.fragment;

import androidx.lifecycle.LifecycleObserver;

/**
 * Lifecycle steps of a scene list: its paging is set up when created and its first page is
 * loaded when started.
 */
public interface SceneLifecycleObserver extends LifecycleObserver {
    void initData();

    void scenesDataLoad();
}
