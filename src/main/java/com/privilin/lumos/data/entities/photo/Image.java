/*
 * Serializable image record: id, display, thumbnail, original and original-video links, plus pixel
 * width and height used by generic templates.
 */
package com.privilin.lumos.data.entities.photo;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 图片实体
 */
public class Image implements Serializable {

    public long imageId;

    /**
     * 图片链接
     */
    public String url;

    /**
     * 缩略图URL，列表展示使用
     */
    public String thumbnailUrl;

    /**
     * 原始链接，详情页展示
     */
    public String originUrl;

    /**
     * 原始视频链接
     */
    public String originVideoUrl;

    /**
     * 图片宽度 - 通用模板使用
     */
    public int imageWidth;

    /**
     * 图片高度 - 通用模板使用
     */
    public int imageHeight;

    /**
     * Width and height are left out of this string, so logs do not show the size.
     */
    @NonNull
    @Override
    public String toString() {
        return "Image{" +
                "imageId=" + imageId +
                ", url='" + url + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", originVideoUrl='" + originVideoUrl + '\'' +
                '}';
    }
}
