/*
 * Lets a flag veto vertical scrolling, while GridLayoutManager still decides for its own
 * orientation, so a horizontal grid never scrolls vertically either way.
 */
package com.privilin.lumos.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager whose vertical scrolling can be switched off.
 */
public class ScrollControlGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollControlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
