package com.privilin.lumos.data.entities.profile;

import java.io.Serializable;

/**
 * 画像分享实体
 */
public class ProfileShare implements Serializable {
    /**
     * 备注信息
     */
    public String markUrl;
    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 邀请码
     */
    public String inviteCode;

    /**
     * 场景ID
     */
    public long sceneId;

    /**
     * 照片分享类型
     */
    public String photoSceneType;
}
