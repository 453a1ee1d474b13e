/*
 * A banner on the me page: a drawable resource id and a type, both set by the constructor.
 */
package com.privilin.lumos.data.entities.me;

/**
 * 我的页面 banner
 */
public class MeBannerData {
    /**
     * 图片资源
     */
    public int resID;

    /**
     * 类型
     */
    public int type;

    public MeBannerData(int resID, int type) {
        this.resID = resID;
        this.type = type;
    }
}
