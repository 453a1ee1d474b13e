package com.privilin.lumos.data.entities.profile;

import java.io.Serializable;

/**
 * 画像升级详情，发起升级的时候，从这里获取数据
 */
public class ProfileUpgrade implements Serializable {

    /**
     * 画像id
     */
    public long id;


    /**
     * 画像主题名称
     */
    public String name;

    /**
     * 升级状态：可选（QUEUED、RELEASING、TRAINING、TRAINED、COVER_REFINING、COMPLETED、FAILED）
     */
    public String upgradeState;
    /**
     * 升级画像状态
     */
    public String state;

    /**
     * 升级时间
     */
    public String createTime;


    /**
     * 剩余秒数,如果=0，表示处于排队第一位，如果<0，未确定数字
     */
    public int remainSec;

    /**
     * 完成率，0.00 ~ 1.00
     */
    public float progress;

}
