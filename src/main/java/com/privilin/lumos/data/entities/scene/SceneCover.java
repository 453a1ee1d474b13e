/*
 * Plain data holder for one scene cover. Every field is public and mutable, and the nested Extra
 * groups three more image addresses.
 */
package com.privilin.lumos.data.entities.scene;

/**
 * 场景封面
 */
public class SceneCover {
    /**
     * 封面 id
     */
    public long coverId;

    /**
     * 封面地址
     */
    public String coverUrl;

    /**
     * 宽度
     */
    public float imageWidth;

    /**
     * 高度
     */
    public float imageHeight;

    /**
     * 人数
     */
    public int faceNum;

    /**
     * 场景类型
     */
    public String sceneType;

    /**
     * 视频
     */
    public SceneDetailVideo videoPlayUrl;

    /**
     * 活动类型
     */
    public int activitiesType;

    /**
     * 作者
     */
    public String author;

    /**
     * 手印相关图片
     */
    public Extra extra;

    /**
     * 列表占位，客户端使用
     */
    public boolean isPlaceHolder;

    /**
     * A static nested class, so it can be created without a SceneCover instance; all three of its
     * fields are strings.
     */
    public static class Extra {
        public String coverBeforeUrl;
        public String coverSmallUrl;
        public String formulaUrl;
    }
}
