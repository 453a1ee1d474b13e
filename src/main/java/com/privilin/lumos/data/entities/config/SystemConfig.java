/*
 * Holds app-wide server settings: a benefits video URL, two VIP conversion rates, submission and
 * lab URLs read from the JSON keys materialSubmissionUrl and webappUrl, and nested configs.
 */
package com.privilin.lumos.data.entities.config;

import com.google.gson.annotations.SerializedName;

/**
 * 系统级配置实体
 */
public class SystemConfig {

    public String vipBenefitsVideoUrl;// 会员特权页面视频地址

    /**
     * 画像转VIP比例
     */
    public float profileConvertVipRate;
    /**
     * 图库转VIP比例
     */
    public float imageQuotaConvertVipRate;

    /**
     * 素材提交地址
     */
    @SerializedName("materialSubmissionUrl")
    public String submitMaterialUrl;

    /**
     * 我的实验室页面地址
     */
    @SerializedName("webappUrl")
    public String labUrl;

    public SignalingConfig signalingConfig;

    public TextConfig textConfig;
}
