/*
 * Lets a flag veto vertical scrolling on top of the base check, so a horizontal staggered grid
 * stays unscrollable vertically either way.
 */
package com.privilin.lumos.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager whose vertical scrolling can be switched off.
 */
public class ScrollControlStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollControlStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
