/*
 * Converts between dp and px with the display density of the given context, and reads screen size
 * and status bar height in pixels.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.res.Resources;

import com.privilin.lumos.LumosApplication;

public class DisplayUtil {

    public static int dpTopx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int pxTodp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at 2.75 gives 10.18 + 0.5, truncated to 10.
        return (int) (px / density + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the system status bar, read from the app context; 0 when the system has none.
     */
    public static int getStatusBarHeight() {
        Resources resources = LumosApplication.getAppContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
