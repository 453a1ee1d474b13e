package com.privilin.lumos.data.entities.cos.parameter;

/**
 * 融合场景参数，不带字段
 */
public class MixerSceneParameter {

}
