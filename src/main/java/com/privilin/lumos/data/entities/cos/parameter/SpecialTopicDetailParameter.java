package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 专题详情参数
 */
public class SpecialTopicDetailParameter {
    /**
     * 专题 id
     */
    public long topicId;
}
