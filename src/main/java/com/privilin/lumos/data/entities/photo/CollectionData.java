/*
 * A works-list row that defaults to a data row; the type constant picks which field holds its
 * content.
 */
package com.privilin.lumos.data.entities.photo;

import com.privilin.lumos.data.home.TaskInfo;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的作品列表项：任务、作品、日期或占位
 */
public class CollectionData {
    /**
     * 列表项类型
     */
    public int type = TYPE_DATA;

    /**
     * 所在日期零点的时间戳
     */
    public long dayOfTime;

    /**
     * 作品，type 为 TYPE_DATA 时有值
     */
    public PhotoStream photoStream;

    /**
     * 任务，type 为 TYPE_TASK 时有值
     */
    public TaskInfo taskInfo;

    public static final int TYPE_TASK = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_TIME = 3;
    public static final int TYPE_EMPTY = 4;

    public boolean isTask() {
        return type == TYPE_TASK;
    }

    public boolean isData() {
        return type == TYPE_DATA;
    }

    public boolean isTime() {
        return type == TYPE_TIME;
    }

    public boolean isEmpty() {
        return type == TYPE_EMPTY;
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 格式的时间转成当天零点的时间戳，无法解析时返回 0
     */
    public long convertTimeStr(String time) {
        // A string shorter than ten characters cannot hold a full date, so it returns 0 before any
        // parsing.
        if (time == null || time.length() < 10) {
            return 0;
        }
        try {
            // Only the first ten characters are parsed, so the time of day is dropped and the
            // result is midnight of that date in the default time zone, in milliseconds. A new
            // formatter on each call means no instance is shared across threads.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time.substring(0, 10));
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
