/*
 * The request still uses the full url, but the cache key drops the query: "a.jpg?t=1" and
 * "a.jpg?t=2" both cache as "a.jpg".
 */
package com.privilin.lumos.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide 图片地址模型：带签名参数的地址每次请求都会变化，缓存只按去掉参数后的地址区分
 */
public class ImageUrlModel extends GlideUrl {

    private final String cacheKey;

    public ImageUrlModel(String url) {
        super(url);
        int index = url.indexOf('?');
        cacheKey = index < 0 ? url : url.substring(0, index);
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }
}
