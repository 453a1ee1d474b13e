package com.privilin.lumos.data.entities.photo;

/**
 * 生成进度，客户端不读取其中的字段
 */
public class PhotoGenerateProgress {

}
