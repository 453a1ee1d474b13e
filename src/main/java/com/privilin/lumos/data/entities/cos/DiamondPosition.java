package com.privilin.lumos.data.entities.cos;

/**
 * 首页金刚位
 */
public class DiamondPosition {
    /**
     * 跳转类型，见 TopicJump
     */
    public int jumpType;

    /**
     * 跳转参数
     */
    public TopicJump jumpParams;

    /**
     * 图片地址
     */
    public String url;

    /**
     * 客户端内置的入口
     */
    public boolean localData;
}
