/*
 * Gives implementers a default method that builds a load-more module bound to the given adapter.
 */
package com.talvato.library.adapt.base

import com.talvato.library.adapt.base.module.BaseLoadMoreModule

interface BaseQuickAdapterModuleImp {
    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
