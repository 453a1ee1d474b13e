/*
 * Gallery image row that also observes an Integer selection mode. Each emitted mode overwrites its
 * own mode field, and the check flag is left to callers.
 */
package com.privilin.lumos.data;

import androidx.lifecycle.Observer;

import com.privilin.lumos.data.entities.GalleryImage;

import java.io.Serializable;

/**
 * 可勾选的相册图片，观察页面的选择状态
 */
public class CheckableGalleryImage implements Observer<Integer>, Serializable {
    /**
     * 相册图片
     */
    public GalleryImage file;

    /**
     * 是否选中
     */
    public boolean check;

    /**
     * 1：可继续选择，2：已达上限，3：列表末尾的附加项
     */
    public int mode;

    @Override
    public void onChanged(Integer selectMode) {
        mode = selectMode;
    }
}
