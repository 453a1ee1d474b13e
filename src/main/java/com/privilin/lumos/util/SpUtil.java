/*
 * Reads and writes string settings in the app's private preferences, which are fetched by name on
 * each call.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilin.lumos.LumosApplication;

import app.constants.StorageKeys;

/**
 * Small settings store on the app's "lumos_sp" preferences.
 */
public class SpUtil {
    /**
     * Server address chosen in DebugActivity; LumosApplication reads it at start.
     */
    public static final String KEY_CUSTOM_URL = "key_custom_url";

    private static SharedPreferences sp() {
        return LumosApplication.getAppContext().getSharedPreferences(StorageKeys.LUMOS_SP, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key) {
        // An empty string comes back both for a missing key and for a stored empty value.
        return sp().getString(key, "");
    }

    /**
     * Written synchronously: DebugActivity exits the process right after.
     */
    public static void putString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }
}
