package com.privilin.lumos;

import android.content.Context;

import com.privilin.lumos.util.SpUtil;

import app.config.RuntimeFlags;
import app.constants.StorageKeys;
import localserver.LocalServer;

/**
 * The app as Android starts it, pointed at the replacement server through the setting that
 * DebugActivity writes. Tests name it in {@code @Config(application = ...)}.
 */
public class ServerTestApplication extends LumosApplication {
    public static final LocalServer SERVER = new LocalServer();

    @Override
    public void onCreate() {
        try {
            if (SERVER.baseUrl() == null) {
                SERVER.start();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences(StorageKeys.LUMOS_SP, Context.MODE_PRIVATE).edit()
                .putString(SpUtil.KEY_CUSTOM_URL, SERVER.baseUrl()).commit();
        // Each test starts the app anew, but static flags outlive the last test's app: give them
        // their process-start value (a leftover testMode made the Me tab load twice at once).
        RuntimeFlags.testMode = false;
        super.onCreate();
    }
}
