package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 滤镜封面参数，不带字段
 */
public class CosFilterCoverParameter {

}
