package com.privilin.lumos.data.entities.photo;

import java.io.Serializable;

/**
 * 从作品进入融合页面时带的参数
 */
public class PhotoMixExtra implements Serializable {
    /**
     * 批次 id，-1 表示没有
     */
    public long batchId = -1;

    /**
     * 图片 id，-1 表示没有
     */
    public long imageId = -1;
}
