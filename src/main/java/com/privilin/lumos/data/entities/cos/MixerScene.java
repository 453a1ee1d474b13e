package com.privilin.lumos.data.entities.cos;

/**
 * 融合场景，客户端不读取其中的字段
 */
public class MixerScene {

}
