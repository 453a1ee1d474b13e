package com.privilin.lumos.data.entities;

import java.io.Serializable;

/**
 * 相册图片
 */
public class GalleryImage implements Serializable {
    /**
     * 文件绝对路径
     */
    public String filePath;

    /**
     * content uri
     */
    public String uri;

    /**
     * 图片宽度
     */
    public long width;

    /**
     * 图片高度
     */
    public long height;
}
