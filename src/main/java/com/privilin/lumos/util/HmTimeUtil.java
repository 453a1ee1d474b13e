/*
 * Turns timestamps and second counts into text.
 */
package com.privilin.lumos.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class HmTimeUtil {

    /**
     * Formats a millisecond timestamp with the given pattern, in the default time zone.
     */
    public static String timestamp2String(long timestamp, String pattern) {
        // A new SimpleDateFormat per call, since that class is not thread-safe; a Long passed to
        // format counts as milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        return sdf.format(timestamp);
    }

    /**
     * Remaining whole seconds as "HH:mm:ss", e.g. 3599 gives "00:59:59".
     */
    public static String remainTime2String(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // %02d sets only a minimum width, so 360000 seconds gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
