package com.privilin.lumos.data.entities;

/**
 * 分页请求参数
 */
public class BaseParameter {
    /**
     * 页码，从 1 开始
     */
    public int pageNum;

    /**
     * 每页数量
     */
    public int pageSize;
}
