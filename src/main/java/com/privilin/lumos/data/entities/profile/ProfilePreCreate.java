/*
 * Pre-create result; isPro is true only when the client sets type to 2, so the default 0 means
 * normal.
 */
package com.privilin.lumos.data.entities.profile;

/**
 * 预创建画像结果
 */
public class ProfilePreCreate {
    /**
     * 画像 id，-1 表示不能创建
     */
    public long id;

    /**
     * 是否免费
     */
    public boolean free;

    /**
     * 1：普通，2：专业版，客户端设置
     */
    public int type;

    public boolean isFree() {
        return free;
    }

    public boolean isPro() {
        return type == 2;
    }
}
