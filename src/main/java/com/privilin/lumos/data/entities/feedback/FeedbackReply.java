package com.privilin.lumos.data.entities.feedback;

/**
 * 反馈回复
 */
public class FeedbackReply {
    /**
     * 回复类型
     */
    public int type;

    /**
     * 回复内容
     */
    public String content;
}
