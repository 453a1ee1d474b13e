package com.privilin.lumos.server.analysis;

import com.privilin.lumos.server.DataCallback;

/**
 * 事件上报器
 *
 */
public interface EventReporter {

    /**
     * 上报指定的事件
     *
     * @param callback 结果回调
     * @param id       附加 ID，为空时上报 "null"
     * @param event    事件ID
     * @param extras   事件，附加参数
     */
    void report(DataCallback<String> callback, String id, String event, String... extras);
}
