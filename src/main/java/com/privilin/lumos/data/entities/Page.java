/*
 * Holds one page of a paged list: page number and size, the total record count, a more value and
 * this page's records.
 */
package com.privilin.lumos.data.entities;

import java.util.Arrays;
import java.util.List;

/**
 * 分页数据数据实体
 */
public class Page<T> {

    public int pageNum;
    public int pageSize;
    public long totalRecord;
    public int more;
    public List<T> recordList;

    @Override
    public String toString() {
        // The label reads ListData, not Page, so logs show that name.
        return "ListData{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", totalRecord=" + totalRecord +
                ", more=" + more +
                ", recordList=" + Arrays.toString(recordList.toArray()) +
                '}';
    }
}
