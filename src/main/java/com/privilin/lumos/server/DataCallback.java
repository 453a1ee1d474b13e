/*
 * Result-or-error callback that ServerRequestEncoder's notify methods invoke when non-null.
 */
package com.privilin.lumos.server;

public interface DataCallback<T> {
    //接口成功，返回数据
    void onData(T data);

    //接口失败，返回错误码和错误信息
    void onFail(int errorCode, String errorMsg);
}
