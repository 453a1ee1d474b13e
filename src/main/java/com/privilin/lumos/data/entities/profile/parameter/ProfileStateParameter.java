package com.privilin.lumos.data.entities.profile.parameter;

import java.util.List;

/**
 * A null or empty states list queries all the states listed below.
 */
public class ProfileStateParameter {
    /**
     * 画像状态列表，为空则默认查询画像指定所有状态，具体状态如下：
     * QUEUED（排队中，100%~99%）
     * PREPROCESSING（预处理中，98%~50%）
     * TRAINING（训练中，49%~10%）
     * AUDITING（数据审核中，9%~1%）
     * CANCELLED（已取消）
     * FAILED（失败）
     * COMPLETED（已完成，0%）
     * DELETED（已删除）
     */
    public List<String> states;
}
