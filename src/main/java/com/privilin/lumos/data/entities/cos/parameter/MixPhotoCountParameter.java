package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 融合次数参数，不带字段
 */
public class MixPhotoCountParameter {

}
