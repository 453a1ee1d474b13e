package com.privilin.lumos.data.entities.other;

/**
 * 推送消息，客户端不读取其中的字段
 */
public class PushMessage {

}
