package com.privilin.lumos.data.entities.cos;

public class TopicJump {
    /**
     * 0：通用（泛指所有话题）
     * 10：AI标签
     * 11：场景
     * <p>
     * 20：美颜钻石单个专题
     * 21：美颜钻石场景
     * 22：美颜钻石DIY
     * 23: 专题包
     */
    public static final int TYPE_TAG = 10;
    public static final int TYPE_SCENE = 11;

    public static final int TYPE_DIAMOND_SPECIAL_TOPIC_DETAIL = 20;//个性定制
    public static final int TYPE_DIAMOND_SCENE = 21;//通用模板
    public static final int TYPE_DIAMOND_DIY = 22;//DIY定制
    public static final int TYPE_DIAMOND_SPECIAL_TOPIC = 23;//专题包（按照主题聚合 现在叫系列）

    public long id;
    /**
     * Held as a String, so it must be converted before matching it against the int TYPE_
     * constants.
     */
    public String type;
    public String name;
}
