package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 上传完成通知参数
 */
public class CosResultNotifyParameter {
    /**
     * 画像 id
     */
    public long uid;

    /**
     * 图片类型，FRONTAL 或 OTHER
     */
    public String type;

    /**
     * 上传后的对象名
     */
    public String cosName;
}
