package com.privilin.lumos.data.entities.other;

/**
 * 升级包，客户端不读取其中的字段
 */
public class UpgradePackage {

}
