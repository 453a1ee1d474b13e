package com.privilin.lumos.data.entities.feedback;

/**
 * 反馈图片
 */
public class FeedbackImage {
    /**
     * 图片 id
     */
    public long imageId;

    /**
     * 图片地址
     */
    public String url;

    /**
     * 缩略图地址
     */
    public String thumbnailUrl;
}
