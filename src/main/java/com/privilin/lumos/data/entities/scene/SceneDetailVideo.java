package com.privilin.lumos.data.entities.scene;

/**
 * 封面视频
 */
public class SceneDetailVideo {
    /**
     * 原始视频地址
     */
    public String originVideoUrl;
}
