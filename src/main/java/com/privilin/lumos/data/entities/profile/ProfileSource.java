package com.privilin.lumos.data.entities.profile;

/**
 * 画像的上传图片
 */
public class ProfileSource {
    /**
     * 上传时的文件 key
     */
    public String fileKey;

    /**
     * 检测状态
     */
    public String state;

    /**
     * 检测失败原因
     */
    public String reason;

    /**
     * 图片地址
     */
    public String imageUrl;
}
