package com.privilin.lumos.data.entities;

/**
 * 接口错误信息
 */
public class ErrorInfo {
    /**
     * 错误码
     */
    public int code;

    /**
     * 错误信息
     */
    public String message;
}
