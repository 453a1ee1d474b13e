package com.privilin.lumos.data.entities;

/**
 * 短信验证码校验结果
 */
public class SmsCodeCheckState {
    /**
     * 检测状态
     */
    public int state;

    /**
     * 提示信息
     */
    public String message;
}
