package com.privilin.lumos.data.entities.config;

/**
 * 开屏图片配置，客户端不读取其中的字段
 */
public class ScreenImageConfig {

}
