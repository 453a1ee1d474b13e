package com.privilin.lumos.data.entities.cos;

/**
 * 剩余融合次数
 */
public class MixPhotoCount {
    /**
     * 剩余融合次数，-1 表示未知
     */
    public int count = -1;

    /**
     * 提示文案
     */
    public String msg;
}
