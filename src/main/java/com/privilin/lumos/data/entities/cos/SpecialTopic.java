/*
 * Topic entry from the server plus a client-side placeholder flag; isVideo works out the kind from
 * the video field.
 */
package com.privilin.lumos.data.entities.cos;

import android.text.TextUtils;

/**
 * 专题
 */
public class SpecialTopic {
    /**
     * 专题 id
     */
    public long id;

    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String desc;

    /**
     * 封面地址
     */
    public String coverUrl;

    /**
     * 视频地址
     */
    public String video;

    /**
     * 按钮文案
     */
    public String btnText;

    /**
     * 跳转参数
     */
    public TopicJump jumpParams;

    /**
     * 列表占位，客户端使用
     */
    public boolean isPlaceHolder;

    public TopicJump getJumpParams() {
        return jumpParams;
    }

    public boolean isVideo() {
        // Null and the empty string both count as no video, so either gives false.
        return !TextUtils.isEmpty(video);
    }
}
