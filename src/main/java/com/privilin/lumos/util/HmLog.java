/*
 * Wraps android.util.Log behind one global threshold, and the one-argument overloads use the
 * class's simple name as the tag. Verbose, info, warn and error log only when sLogLevel is at or
 * below 1, 2, 3 and 4 respectively. The default Log.WARN equals 5, so nothing is written until
 * setsLogLevel lowers the level.
 */
package com.privilin.lumos.util;

import android.util.Log;

public class HmLog
{
    private static final String LOG_TAG = HmLog.class.getSimpleName();
    private static int sLogLevel = Log.WARN;

    public HmLog() {
    }

    public static void setsLogLevel(int level) {
        sLogLevel = level;
    }

    public static void logE(String msg) {
        logE(LOG_TAG, msg, null);
    }

    public static void logE(String msg, Throwable tr) {
        logE(LOG_TAG, msg, tr);
    }

    public static void logI(String msg) {
        logI(LOG_TAG, msg);
    }

    public static void logV(String msg) {
        logV(LOG_TAG, msg);
    }

    public static void logW(String msg) {
        logW(LOG_TAG, msg);
    }

    public static void logE(String tag, String msg) {
        logE(tag, msg, null);
    }

    public static void logI(String tag, String msg) {
        if (sLogLevel <= 2) {
            // Each chunk is 2001 minus the tag length. With tag "Util", a 5000-character message
            // goes out as 1997, 1997 and 1006 characters, and the call after the loop writes the
            // last chunk.
            int maxLogSize = 2001 - tag.length();
            int index = 0;
            for (; index + maxLogSize < msg.length(); index += maxLogSize) {
                 Log.i(tag, msg.substring(index, index + maxLogSize));
            }

            Log.i(tag, msg.substring(index));
        }
    }

    public static void logV(String tag, String msg) {
        if (sLogLevel <= 1) {
            Log.v(tag, msg);
        }
    }

    public static void logW(String tag, String msg) {
        if (sLogLevel <= 3) {
            Log.w(tag, msg);
        }
    }

    public static void logE(String tag, String msg, Throwable tr) {
        if (sLogLevel <= 4) {
            Log.e(tag, msg, tr);
        }
    }

}
