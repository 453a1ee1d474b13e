package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 融合标签参数，不带字段
 */
public class MixerTagParameter {

}
