/*
 * data may be null, for example when the page has no handler of that name.
 */
package com.privilin.lumos.jsbridge;

/**
 * Receives the answer to one bridge call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
