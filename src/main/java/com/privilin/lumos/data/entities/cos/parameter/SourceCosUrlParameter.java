package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 获取上传地址参数
 */
public class SourceCosUrlParameter {
    /**
     * 本地文件 key
     */
    public String fileKey;
}
