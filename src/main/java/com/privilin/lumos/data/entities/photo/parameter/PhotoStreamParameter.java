/*
 * Request parameters for a paged photo listing: a fromId cursor, page size and number, a photo
 * type filter and a list of profile ids to match.
 */
package com.privilin.lumos.data.entities.photo.parameter;

import java.util.List;

public class PhotoStreamParameter {

    /**
     * 数据起始id，作为分页使用，如需查找最新的数据，不要设置该字段，如果第一页为2001-3000，将该字段设置为3000，则将查找2001-3000之前的记录
     */
    public long fromId;

    /**
     * 每页大小
     */
    public int pageSize;

    /**
     * The page number.
     */
    public int pageNum;

    /**
     * 照片类型
     */
    public String photoType;

    /**
     * 画像id集合
     */
    public List<Long> profileIds;

}
