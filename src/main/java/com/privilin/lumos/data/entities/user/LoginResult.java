package com.privilin.lumos.data.entities.user;

/**
 * 登录页面返回的结果
 */
public class LoginResult {
    /**
     * 登录状态
     */
    public int state;

    /**
     * 发起登录的场景
     */
    public int scene;

    /**
     * 积分兑换会员信息
     */
    public ScoreTransData scoreTransData;
}
