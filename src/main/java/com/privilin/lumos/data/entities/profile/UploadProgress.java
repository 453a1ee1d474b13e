package com.privilin.lumos.data.entities.profile;

/**
 * 上传进度
 */
public class UploadProgress {
    /**
     * 列表位置
     */
    public int position;

    /**
     * 已上传字节数
     */
    public long progress;

    /**
     * 总字节数
     */
    public long total;
}
