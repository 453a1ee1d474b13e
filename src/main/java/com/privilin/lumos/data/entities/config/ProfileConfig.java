package com.privilin.lumos.data.entities.config;

/**
 * 画像配置
 */
public class ProfileConfig {
    /**
     * 画像名称最大长度
     */
    public int profileNameMaxLength;

    /**
     * 其他照片最多张数
     */
    public int sourceImageMaxNumOfOther;

    /**
     * 其他照片最少张数
     */
    public int sourceImageMinNumOfOther;
}
