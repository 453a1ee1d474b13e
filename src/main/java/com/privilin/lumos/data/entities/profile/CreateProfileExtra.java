package com.privilin.lumos.data.entities.profile;

import java.io.Serializable;

/**
 * 创建画像时带的参数
 */
public class CreateProfileExtra implements Serializable {
    /**
     * 是否专业版画像
     */
    public boolean isPro;

    /**
     * 专业版是否免费
     */
    public boolean proFree;

    /**
     * 来源场景 id
     */
    public long sceneId;

    /**
     * 来源场景类型
     */
    public int sceneType;

    /**
     * 来源是否视频场景
     */
    public boolean bVideo;
}
