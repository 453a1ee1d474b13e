package com.privilin.lumos.data.entities;

/**
 * 手机号校验结果
 */
public class MobileNumberCheckState {
    /**
     * 检测状态
     */
    public int state;

    /**
     * 提示信息
     */
    public String message;
}
