package com.privilin.lumos.data.home;

/**
 * 重新训练结果，客户端不读取其中的字段
 */
public class RetryImageResult {

}
