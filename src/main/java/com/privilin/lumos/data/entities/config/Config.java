package com.privilin.lumos.data.entities.config;

/**
 * 服务端下发的全部配置
 */
public class Config {
    /**
     * 画像配置
     */
    public ProfileConfig profileConfig;

    /**
     * 图片配置
     */
    public PhotoConfig photoConfig;

    /**
     * 开屏图片配置
     */
    public ScreenImageConfig screenImageConfig;

    /**
     * 系统配置
     */
    public SystemConfig systemConfig;
}
