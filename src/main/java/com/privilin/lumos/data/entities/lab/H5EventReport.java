/*
 * Carries an event id and its string parameters for event reporting.
 */
package com.privilin.lumos.data.entities.lab;

import java.util.List;

/**
 * H5指定事件统计
 */
public class H5EventReport {

    public String eventId;
    public List<String> params;
}
