package com.privilin.lumos.data.entities.other;

import java.util.List;

/**
 * 升级信息
 */
public class UpgradeInfo {
    /**
     * 是否需要升级
     */
    public boolean needUpgrade;

    /**
     * 是否强制升级
     */
    public boolean forceUpgrade;

    /**
     * 目标版本号
     */
    public int versionCode;

    /**
     * 目标版本名
     */
    public String targetVersion;

    /**
     * 升级说明
     */
    public List<String> upgradeContent;

    /**
     * 安装包文件名
     */
    public String apkName;

    /**
     * 安装包 md5
     */
    public String apkMd5;

    /**
     * 安装包下载地址
     */
    public String url;
}
