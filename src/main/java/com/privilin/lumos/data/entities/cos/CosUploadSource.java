/*
 * One image for a mix upload: original or formula, local or already on the server, and whether it
 * has been uploaded yet.
 */
package com.privilin.lumos.data.entities.cos;

import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import java.io.File;

/**
 * 融合时上传的图片
 */
public class CosUploadSource {
    /**
     * 1：原图，2：配方图
     */
    public int sourceType;

    /**
     * 1：本地图片，2：已在服务端的图片
     */
    public int type;

    /**
     * 本地文件
     */
    public File file;

    /**
     * 本地图片 uri
     */
    public String uri;

    /**
     * 本地文件 key
     */
    public String fileKey;

    /**
     * 上传后的对象名
     */
    public String cosFileKey;

    /**
     * 图片宽度
     */
    public int width;

    /**
     * 图片高度
     */
    public int height;

    /**
     * 已有的手印详情
     */
    public PhotoRubbingDetail rubbingDetail;

    /**
     * Only uploaded() changes it, and always to true.
     */
    private boolean uploaded;

    /**
     * 标记为已上传
     */
    public void uploaded() {
        uploaded = true;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    /**
     * 本地选择的图片，服务端已有的图片不是
     */
    public boolean isLocal() {
        // Only 2 counts as server-side, so the default 0 or any other value reads as local.
        return type != 2;
    }

    /**
     * 是否是原图（否则是配方图）
     */
    public boolean isSource() {
        // Only 1 is the original, so the default 0 reads as a formula image.
        return sourceType == 1;
    }
}
