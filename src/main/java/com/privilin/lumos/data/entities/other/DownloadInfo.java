package com.privilin.lumos.data.entities.other;

/**
 * 系统下载任务信息
 */
public class DownloadInfo {
    /**
     * 标题
     */
    public String title;

    /**
     * 描述
     */
    public String description;

    /**
     * 下载状态
     */
    public int status;

    /**
     * 本地文件 uri
     */
    public String localUri;

    /**
     * 文件类型
     */
    public String mimeType;

    /**
     * 已下载字节数
     */
    public long bytesDownload;

    /**
     * 总字节数
     */
    public long totalSize;
}
