package com.privilin.lumos.data.entities.scene.parameter;

/**
 * 最后一次使用的场景入参
 */
public class SceneAvailableParameter {

    /**
     * 场景ID
     */
    public long sceneId;

}
