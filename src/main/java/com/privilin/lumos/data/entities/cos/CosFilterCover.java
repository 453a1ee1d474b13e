package com.privilin.lumos.data.entities.cos;

/**
 * 滤镜封面，客户端不读取其中的字段
 */
public class CosFilterCover {

}
