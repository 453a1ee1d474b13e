package com.privilin.lumos.data.entities.profile;

/**
 * 画像额度变化记录
 */
public class ProfileQuotaDetail {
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
}
