package com.privilin.lumos.data.entities.invite;

/**
 * 邀请奖励
 */
public class InviteRewardData {
    /**
     * 奖励 id
     */
    public int id;

    /**
     * 0：未领取，其他：已领取
     */
    public int state;
}
