package com.privilin.lumos.data.entities.photo;

/**
 * 生成任务，客户端不读取其中的字段
 */
public class GeneratedPhoto {

}
