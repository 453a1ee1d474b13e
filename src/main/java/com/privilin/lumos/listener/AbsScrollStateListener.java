/*
 * Both hooks are empty by default, so a subclass overrides only the one it needs; one gesture may
 * report DRAGGING and then SETTLING to onScrolling before the single idle call to onScrolledEnd.
 */
package com.privilin.lumos.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that splits a list's scroll states in two: onScrolling with the state while
 * the list is dragged or settles, and onScrolledEnd once it comes to rest.
 */
public abstract class AbsScrollStateListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Every state other than idle counts as scrolling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrolledEnd();
        } else {
            onScrolling(newState);
        }
    }

    public void onScrolledEnd() {
    }

    /**
     * @param state {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}
     */
    public void onScrolling(int state) {
    }
}
