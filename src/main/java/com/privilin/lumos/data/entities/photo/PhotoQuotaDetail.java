package com.privilin.lumos.data.entities.photo;

/**
 * 图片额度变化记录
 */
public class PhotoQuotaDetail {
    /**
     * 变化数量，正数为增加
     */
    public int amount;

    /**
     * 时间
     */
    public String createTime;

    /**
     * 变化原因
     */
    public String reason;

    /**
     * 场景
     */
    public String sceneId;

    /**
     * 场景 id，-1 表示盲盒
     */
    public long cnId;
}
