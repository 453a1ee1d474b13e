package com.privilin.lumos.data.entities.scene.parameter;

/**
 * 场景详情参数
 */
public class SceneDetailParameter {
    /**
     * 场景 id
     */
    public long sceneId;

    /**
     * 是否 DIY 手印
     */
    public boolean diyRubbing;
}
