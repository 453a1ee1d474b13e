package com.privilin.lumos.data.home;

/**
 * 重新生成结果，客户端不读取其中的字段
 */
public class RetryPhotoResult {

}
