package com.privilin.lumos.data.entities.feedback;

import java.util.List;

/**
 * 带回复的反馈
 */
public class FeedbackWithReply {
    /**
     * 反馈类型
     */
    public int type;

    /**
     * 处理状态，FINISHED 为已处理
     */
    public String state;

    /**
     * 反馈时间
     */
    public String feedbackTime;

    /**
     * 反馈内容
     */
    public String content;

    /**
     * 反馈图片
     */
    public List<FeedbackImage> images;

    /**
     * 回复列表
     */
    public List<FeedbackReply> replyList;
}
