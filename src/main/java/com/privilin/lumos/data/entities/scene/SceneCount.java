package com.privilin.lumos.data.entities.scene;

/**
 * 场景下的作品数量
 */
public class SceneCount {
    /**
     * 场景 id
     */
    public Long sceneId;

    /**
     * 场景名称
     */
    public String sceneName;

    /**
     * 作品数量
     */
    public int photoNum;
}
