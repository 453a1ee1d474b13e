/*
 * Binds each string row to a label, a pull-to-refresh layout and a nested two-column staggered
 * list with its own TopicPageAdapter. A header refresh sets the row's page back to 1 and a footer
 * load-more advances it. Both of these, and the first load at bind time, go through loadItems,
 * which ends the refresh state on the main thread after a delay.
 */
package com.privilin.lumos.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.privilin.lumos.R;
import com.privilin.lumos.util.RecycleViewUtil;
import com.talvato.library.adapt.base.BaseQuickAdapter;
import com.talvato.library.adapt.base.viewholder.BaseViewHolder;
import com.talvato.rereshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import ui.refresh.RefreshCallback;
import ui.refresh.RefreshListener;

public class TopicListAdapter
        extends
        BaseQuickAdapter<String, BaseViewHolder> {

    public TopicListAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_topic_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_show, item);
        // 初始化刷新组件
        RefreshLayout refreshLayout = holder.findView(R.id.refresh_layout);
        refreshLayout.setBaseHeaderAdapter(item);
        refreshLayout.initLayout();

        // A new page adapter and page counter are made on every bind, so a recycled row starts
        // again at page 1.
        TopicPageAdapter pageAdapter = new TopicPageAdapter(null);
        // A one-element array lets the anonymous listeners change the count, since captured locals
        // must be effectively final.
        int[] rowPage = {1};

        refreshLayout.setOnHeaderRefreshListener(new RefreshCallback() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // rowPage belongs to this row only. A header refresh sets it to 1 and a footer
                // load-more increments it.
                rowPage[0] = 1;
                loadItems(rowPage[0], refreshLayout, pageAdapter);
            }
        });

        refreshLayout.setOnFooterLoadMoreListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                rowPage[0]++;
                loadItems(rowPage[0], refreshLayout, pageAdapter);
            }
        });

        RecyclerView recyclerView = holder.findView(R.id.rv_list);
        // Without the list view the row returns before its first load, although the refresh
        // listeners are already set.
        if (recyclerView == null) {
            return;
        }
        RecycleViewUtil.INSTANCE.fixTouchSlop(recyclerView, 5);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(pageAdapter);
        // Loads page 1 as soon as the row is bound.
        loadItems(rowPage[0], refreshLayout, pageAdapter);

    }

    /**
     * Ten labels per page: page 1 is Item :1..10, and page 3 is Item :21..30. A worker thread
     * waits 500 ms first, then the refresh or load-more is finished on the main thread. If
     * interrupted, neither finishRefresh nor finishLoadMore is reached.
     */
    private void loadItems(int page, RefreshLayout refreshLayout, TopicPageAdapter pageAdapter) {
        List<String> items = new ArrayList<>();
        new Thread(() -> {
            try {
                Thread.sleep(500);
                // RefreshLayout is a view, so the finishing calls are posted to the main looper
                // rather than made on the worker thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Page 1 ends a refresh, including the first load at bind time. Later pages
                    // end a load-more, with page 2 producing Item :11 through Item :20.
                    if (page == 1) {
                        for (int i = 1; i < 11; i++) {
                            items.add("Item :" + i);
                        }
                        refreshLayout.finishRefresh();
                    } else {
                        items.clear();
                        for (int i = (page - 1) * 10 + 1; i < page * 10 + 1; i++) {
                            items.add("Item :" + i);
                        }
                        refreshLayout.finishLoadMore(false);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

}
