package com.privilin.lumos.data.home;

/**
 * 使用次数
 */
public class UseData {
    /**
     * 总使用次数
     */
    public long totalUsage;
}
