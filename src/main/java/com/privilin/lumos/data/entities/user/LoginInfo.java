package com.privilin.lumos.data.entities.user;

/**
 * 登录结果
 */
public class LoginInfo {
    /**
     * 登录凭证
     */
    public String token;

    /**
     * 用户 id
     */
    public long userId;
}
