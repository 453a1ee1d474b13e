package com.privilin.lumos.data.entities.photo;

/**
 * 分享图片上的二维码
 */
public class PhotoMark {
    /**
     * 二维码或水印图片地址
     */
    public String url;
}
