/*
 * Maps an activity class name given as text to its class by trying each known activity package in
 * order; the first package that holds it wins, and an unknown name falls back to the main screen
 * with a warning.
 */
package com.privilin.lumos.util;

import com.privilin.lumos.activity.MainActivity;

public class ActivityJumperUtil {
    private static final String TAG = "ActivityJumperUtil";

    private static final String[] ACTIVITY_PACKAGES = {
            "com.privilin.lumos.activity.",
            "com.privilin.lumos.activity.me."
    };

    /**
     * Resolves an activity's simple class name, as the caller passed it, back to its class; the
     * main screen when no activity package holds it.
     */
    public static Class<?> getActivityClass(String simpleName) {
        for (String pkg : ACTIVITY_PACKAGES) {
            try {
                // Class.forName also initializes the class it finds.
                return Class.forName(pkg + simpleName);
            } catch (ClassNotFoundException ignored) {
            }
        }
        HmLog.logW(TAG, "getActivityClass not found: " + simpleName);
        return MainActivity.class;
    }
}
