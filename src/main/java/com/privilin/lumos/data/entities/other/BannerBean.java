/*
 * Describes a banner: its display area, switch interval and item list. Each item has content, a
 * jump type and jump parameters. Content is an image address, or for video a JSON object that
 * getVideoCover parses into VideoCover with a lazily built Gson.
 */
package com.privilin.lumos.data.entities.other;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

/**
 * 首页 banner bean
 */
public class BannerBean {
    /**
     * 跳转类别:
     * 1:会员购买页面
     * 2:分享页面(后台直接分享，无需跳转)
     * 3:追星美妆场景页面
     * 4:转换页面(具体由talkingData回调决定)
     */
    public static final int TYPE_VIP = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SCENE = 3;
    public static final int TYPE_TOPIC = 4;
    public static final int TYPE_COVER_IMAGE = 99;
    public static final int TYPE_COVER_VIDEO = 98;
    public static final int TYPE_OPERATION = 97;

    /**
     * 展示地方
     * 1、首页：首页banner
     * 2、会员升级引导页面：太投行会员页面，现在变成banner，跳转片方主页
     */
    public String displayArea;
    /**
     * 切换时间间隔
     */
    public int interval;

    /**
     * Printed through the list's own toString, so a null list shows as null.
     */
    public List<BannerItemBean> detailList;

    public static class BannerItemBean {

        /**
         * 内容
         * 图片直接填写图片的地址，视频为 JSON：
         * {
         * "imgUrl":"图片地址",
         * "videoUrl":"视频地址"
         * }
         */
        public String content;

        /**
         * Transient, so Gson and Java serialization skip the parser; getGson builds it on first
         * use.
         */
        private transient Gson gson;

        /**
         * Not synchronized, so concurrent first calls may each create their own Gson.
         */
        private Gson getGson() {
            if (gson == null) {
                gson = new Gson();
            }
            return gson;
        }

        /**
         * 获取 gson 解析出来视频数据
         *
         * @return 解析成功 {@link VideoCover} 相关数据，否则 null
         */
        public VideoCover getVideoCover() {
            // Null or empty content returns null without parsing.
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // A plain image address is not a JSON object, so Gson throws JsonSyntaxException here;
            // absent keys just leave VideoCover fields null.
            return getGson().fromJson(content, VideoCover.class);
        }

        /**
         * 从主页中跳转类型
         */
        public int jumpType;
        /**
         * 从主页中跳转数据：
         * 1:会员购买页面 -> 会员项目实体
         * 2:分享页面(后台直接分享，无需跳转)
         * 3:追星美妆场景页面 ->通用模版临时场景id
         * 4:转换页面(具体由talkingData回调决定)
         */
        public String jumpParams;

        @NonNull
        @Override
        public String toString() {
            return "BannerItemBean{" +
                    "content='" + content + '\'' +
                    ", jumpType=" + jumpType +
                    ", jumpParams='" + jumpParams + '\'' +
                    '}';
        }
    }

    /**
     * Its field names must match the keys imgUrl and videoUrl inside content.
     */
    public static class VideoCover {
        /**
         * 视频背景图片
         */
        public String imgUrl;
        /**
         * 视频地址
         */
        public String videoUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "BannerBean{" +
                "displayArea='" + displayArea + '\'' +
                ", interval=" + interval +
                ", detailList=" + detailList +
                '}';
    }
}
