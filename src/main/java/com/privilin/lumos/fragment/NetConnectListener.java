/*
 * Has one method with no arguments, so a lambda can implement it.
 */
package com.privilin.lumos.fragment;

/**
 * 网络连接（WIFI 或流量）恢复时回调
 */
public interface NetConnectListener {

    void onNetConnect();
}
