/*
 * Two callbacks, one for each change in connectivity.
 */
package com.privilin.lumos.broadcast;

/**
 * 网络连接状态变化回调
 */
public interface NetworkListener {

    void onNetworkConnected();

    void onNetworkDisconnected();
}
