package com.privilin.lumos.data.entities.user;

import java.io.Serializable;

/**
 * 积分兑换会员信息
 */
public class ScoreTransData implements Serializable {
    /**
     * 可兑换的会员天数
     */
    public int convertDays;

    /**
     * 充值金额
     */
    public float rechargeMoney;
}
