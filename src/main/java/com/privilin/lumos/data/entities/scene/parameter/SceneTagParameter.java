package com.privilin.lumos.data.entities.scene.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

/**
 * 场景标签参数
 */
public class SceneTagParameter extends BaseParameter {
    /**
     * HOME 或 RUBBING，为空时为 HOME
     */
    public String showType;
}
