// Stand-in for the carrier one-click sign-in SDK: its log.
package com.rich.oauth.util;

import android.util.Log;

public final class RichLogUtil {
    private static final String TAG = "RichAuth";

    private RichLogUtil() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
