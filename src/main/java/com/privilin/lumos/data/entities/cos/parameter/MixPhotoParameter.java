package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 融合生成参数
 */
public class MixPhotoParameter {
    /**
     * 是否 DIY 融合
     */
    public boolean diy;

    /**
     * 场景 id，DIY 时为 0
     */
    public long sceneId;

    /**
     * 原图对象名
     */
    public String sourceFileKey;

    /**
     * 配方图对象名，仅 DIY
     */
    public String formulaFileKey;

    /**
     * 融合程度
     */
    public int mix;
}
