/*
 * Every action passes the current position and the item being browsed, exit included.
 */
package com.privilin.lumos.adapter;

/**
 * 大图浏览页面上的操作回调
 *
 * @param <T> 当前浏览的数据
 */
public interface BrowseActionListener<T> {

    void onExit(int current, T data);

    void onDelete(int current, T data);

    void onSave(int current, T data);

    void onShare(int current, T data);
}
