package com.privilin.lumos.data.entities.photo.parameter;

/**
 * 分享二维码参数
 */
public class PhotoShareParameter {
    /**
     * 分享类型，为空时取默认二维码
     */
    public String shareType;
}
