package com.privilin.lumos.data.entities.photo;

/**
 * 图片批次，客户端不读取其中的字段
 */
public class PhotoBatch {

}
