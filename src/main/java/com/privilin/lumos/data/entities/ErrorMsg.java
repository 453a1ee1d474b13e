/*
 * Carries an error code and message, optionally tagged with the request type. The two-argument
 * constructor leaves type at 0, and the three-argument one chains to it.
 */
package com.privilin.lumos.data.entities;

/**
 * 接口错误码和错误信息
 */
public class ErrorMsg {
    public int code;

    public String msg;

    /**
     * 出错的请求类型，由调用方定义
     */
    public int type;

    public ErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ErrorMsg(int code, String msg, int type) {
        this(code, msg);
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
