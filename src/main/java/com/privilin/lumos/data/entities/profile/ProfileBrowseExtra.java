/*
 * Serializable holder for a single long id.
 */
package com.privilin.lumos.data.entities.profile;

import java.io.Serializable;

/**
 * 预览万能画像封面图片使用的实体，除了profileId之外，后过附加信息，不同业务会有不同的附加信息
 */
public class ProfileBrowseExtra implements Serializable {

    public long id;

}
