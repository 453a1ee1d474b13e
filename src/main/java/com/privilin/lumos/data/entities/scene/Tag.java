package com.privilin.lumos.data.entities.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景标签
 */
public class Tag {
    /**
     * 标签 id
     */
    public long id;

    /**
     * 标签名称
     */
    public String tag;

    /**
     * 已加载的页码，客户端使用
     */
    public int pageIndex = 1;

    /**
     * 是否还有下一页，客户端使用
     */
    public boolean hasMore;

    /**
     * 场景类型筛选，客户端使用
     */
    public String filterScene = "ALL";

    /**
     * 已加载的场景，客户端使用；页面适配器持有同一个列表
     */
    public List<Scene> sceneList = new ArrayList<>();
}
