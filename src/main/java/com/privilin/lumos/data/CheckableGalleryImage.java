package com.privilin.lumos.data;

import com.privilin.lumos.data.entities.GalleryImage;
import java.io.Serializable;

/**
 * 可勾选的相册图片
 */
public class CheckableGalleryImage implements Serializable {
    /**
     * 相册图片
     */
    public GalleryImage file;

    /**
     * 是否选中
     */
    public boolean check;

    /**
     * 展示模式
     */
    public int mode;
}
