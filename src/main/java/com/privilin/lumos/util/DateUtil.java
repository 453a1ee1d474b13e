/*
 * Time helpers that give a compact timestamp for now, or the year and day-of-year fields of an
 * epoch-millisecond value, all in the default time zone.
 */
package com.privilin.lumos.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    public static String getCameraDateTime(){
        long time = System.currentTimeMillis();
        // Yields 13 characters: eight date digits, an underscore, then the 24-hour hour and the
        // minute.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm",
                Locale.CHINA);
        return sdf.format(time);
    }

    public static int getYear(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    public static int getDayOfYear(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
