package com.privilin.lumos.data.entities.scene.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

/**
 * 首页场景数据的分类
 */
public class SceneParameter extends BaseParameter {

    /**
     * 是否支持拓印场景
     */
    public boolean supportRubbingScene = true;

    /**
     * 是否支持返回动态场景
     */
    public boolean supportDynamicScene = false;

    /**
     * 场景类型标签
     * “” - 全部场景
     * “IMG” - 图片场景
     * “VIDEO” - 视频场景
     */
    public String sceneType;

    /**
     * tag id-标签分类id: “” - 默认场景标签id：0
     */
    public long tagId;

}
