/*
 * Holds a user's account data as public fields, except the vip flag, which is private and is read
 * or written only through isVip and setVip.
 */
package com.privilin.lumos.data.entities.user;

/**
 * The user information.
 */
public class UserInfo {

    /**
     * 用户拥有的画像总数，包括：待确认、待出片、审核不通过、逆向失败以及已完成的画像（不包括取消过的）
     */
    public int profileNum;

    /**
     * 用户总的照片集数，不含作废的照片集。包括待确认【待进行】、待出片【训练中，训练失败】以及已完成的流水记录总数
     */
    public int photoBatchNum;

    /**
     * 用户名称
     */
    public String userName;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 用户手机号
     */
    public String mobile;

    /**
     * 是否有未完成的逆向制作中的新人订单（当用户成为新用户，有新人订单，但是未完成支付，这里将不显示）
     */
    public boolean newUserOrderExists;

    /**
     * 用户邀请码，用来分发自己的邀请码，可以让别的用户填写
     */
    public String inviteCode;

    /**
     * 用户被邀码，用来判定自己是否填写了别人的邀请码
     */
    public String referralCode;

    /**
     * 用户vip过期时间
     */
    public String vipExpireTime;

    /**
     * VIP 标识
     */
    private boolean vip;

    /**
     * VIP过期时间，毫秒级时间戳
     */
    public long vipExpireTimeTimestamp;

    /**
     * Returns the stored flag alone and does not compare vipExpireTime or vipExpireTimeTimestamp
     * with the current time.
     */
    public boolean isVip() {
        return vip;
    }

    /**
     * Changes only the flag; neither expiry field is updated with it.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Includes mobile and inviteCode, so any log of this string carries those values.
        return "UserInfo{" +
                "profileNum=" + profileNum +
                ", photoBatchNum=" + photoBatchNum +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", newUserOrderExists=" + newUserOrderExists +
                ", inviteCode='" + inviteCode + '\'' +
                ", referralCode='" + referralCode + '\'' +
                ", vipExpireTime='" + vipExpireTime + '\'' +
                ", vip=" + vip +
                ", vipExpireTimeTimestamp=" + vipExpireTimeTimestamp +
                '}';
    }
}
