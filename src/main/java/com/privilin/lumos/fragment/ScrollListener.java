/*
 * Subclasses get only the RecyclerView, not dx or dy. scroll also runs for layout-time onScrolled
 * calls, where both deltas are zero.
 */
package com.privilin.lumos.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动回调，每次滚动都交给 scroll 处理
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        scroll(recyclerView);
    }

    public abstract void scroll(View view);
}
