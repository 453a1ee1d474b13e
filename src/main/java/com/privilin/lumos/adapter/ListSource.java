/*
 * Implementations receive each page's list; the caller picks replace or append.
 */
package com.privilin.lumos.adapter;

import java.util.List;

/**
 * 分页列表的数据接收方：第一页替换，后续页追加
 *
 * @param <T> 列表项类型
 */
public interface ListSource<T> {

    void setData(List<T> data);

    void addData(List<T> data);
}
