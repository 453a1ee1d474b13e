package com.privilin.lumos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilin.lumos.LumosApplication;

/**
 * Plain key/value settings of the app, kept in one preferences file.
 */
public class SpUtil {
    private static final String SP_NAME = "SpUtil";

    /**
     * Server address chosen on the debug screen; empty means the built-in one.
     */
    public static final String KEY_CUSTOM_URL = "key_custom_url";

    private static SharedPreferences getSp() {
        return LumosApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key) {
        return getSp().getString(key, "");
    }

    /**
     * Written synchronously: the debug screen exits the process right after.
     */
    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }
}
