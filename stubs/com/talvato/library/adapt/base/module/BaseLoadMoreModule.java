// Stand-in for the quick list-adapter library: the load-more module bound to one adapter.
package com.talvato.library.adapt.base.module;

import com.talvato.library.adapt.base.BaseQuickAdapter;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }
}
