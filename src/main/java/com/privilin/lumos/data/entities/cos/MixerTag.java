package com.privilin.lumos.data.entities.cos;

/**
 * 融合标签，客户端不读取其中的字段
 */
public class MixerTag {

}
