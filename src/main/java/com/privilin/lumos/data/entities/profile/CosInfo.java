package com.privilin.lumos.data.entities.profile;

/**
 * 上传地址
 */
public class CosInfo {
    /**
     * 对象名
     */
    public String objectName;

    /**
     * 上传地址
     */
    public String putUrl;
}
