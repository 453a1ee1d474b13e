package com.privilin.lumos.data.entities.cos;

/**
 * 上传图片的检测状态，客户端不读取其中的字段
 */
public class CosSourceState {

}
