package com.privilin.lumos.data.entities.photo;

import java.io.Serializable;

/**
 * 分享作品时带的参数
 */
public class PhotoShareExtra implements Serializable {
    /**
     * 分享的作品
     */
    public PhotoStream photoStream;

    /**
     * 分享码
     */
    public String code;

    /**
     * 原图地址
     */
    public String beforeUrl;

    /**
     * 配方图地址
     */
    public String formulaUrl;
}
