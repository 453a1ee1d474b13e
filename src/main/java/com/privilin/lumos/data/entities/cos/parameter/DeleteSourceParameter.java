package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 删除上传图片参数
 */
public class DeleteSourceParameter {
    /**
     * 要删除的对象名
     */
    public String objectName;
}
