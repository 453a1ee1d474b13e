package com.privilin.lumos.data.entities.profile;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import java.io.File;

/**
 * 创建画像时上传的图片
 */
public class UploadSource {
    /**
     * 1：服务端图片，2：本地图片
     */
    public int source;

    /**
     * 上传或检测状态
     */
    public int state;

    /**
     * 列表位置
     */
    public int position;

    /**
     * 本地文件
     */
    public File file;

    /**
     * 文件 key
     */
    public String fileKey;

    /**
     * 相册图片
     */
    public GalleryImage galleryImage;

    /**
     * 上传进度
     */
    public UploadProgress uploadProgress;

    /**
     * 失败信息
     */
    public ErrorInfo errorInfo;

    /**
     * 上传后的对象名
     */
    public String CosName;

    /**
     * 上传地址
     */
    public String CosUrl;
}
