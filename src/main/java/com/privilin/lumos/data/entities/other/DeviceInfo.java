package com.privilin.lumos.data.entities.other;

/**
 * 设备信息，客户端不读取其中的字段
 */
public class DeviceInfo {

}
