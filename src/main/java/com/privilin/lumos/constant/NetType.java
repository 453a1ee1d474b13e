/*
 * Enumerates connectivity states: no network, mobile data, or Wi-Fi.
 */
package com.privilin.lumos.constant;

public enum NetType {
    /**
     * 无网络
     */
    NONE,
    /**
     * 流量
     */
    MOBILE,

    /**
     * WIFI
     */
    WIFI
}
