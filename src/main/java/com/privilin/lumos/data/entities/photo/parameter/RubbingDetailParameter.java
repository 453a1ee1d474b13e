package com.privilin.lumos.data.entities.photo.parameter;

/**
 * 手印融合详情参数
 */
public class RubbingDetailParameter {
    /**
     * 图片 id
     */
    public long imageId;

    /**
     * 批次 id
     */
    public long batchId;
}
