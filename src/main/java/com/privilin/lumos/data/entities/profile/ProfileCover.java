package com.privilin.lumos.data.entities.profile;

/**
 * 画像封面
 */
public class ProfileCover {
    /**
     * 画像 id
     */
    public long profileId;

    /**
     * 画像封面地址
     */
    public String profileCoverUrl;
}
