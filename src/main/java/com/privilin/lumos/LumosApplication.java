/*
 * Keeps the single Application object in a static field set at creation, then starts process-wide
 * services: activity tracking, the server address, network listening and analytics pre-init. The
 * five accessors all return that same object and give null if called before onCreate runs.
 */
package com.privilin.lumos;

import android.app.Application;
import android.content.Context;

import com.privilin.lumos.business.NetworkMonitor;
import com.privilin.lumos.business.UmengAnalytics;
import com.privilin.lumos.util.ActivityManager;
import com.privilin.lumos.util.SpUtil;

/**
 * The one Application instance. Callers reach it through the static accessors below.
 */
public class LumosApplication extends Application {
    private static LumosApplication instance;

    /**
     * Base URL of the business server; ApiClientFactory uses it when it starts with "http".
     * Filled at start from the address that DebugActivity stores.
     */
    public static String serverHost;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the services started below, and any later caller, can reach the
        // context through the accessors.
        instance = this;
        registerActivityLifecycleCallbacks(ActivityManager.get());
        serverHost = SpUtil.getStringValue(SpUtil.KEY_CUSTOM_URL);
        NetworkMonitor.getInstance().startListening(this);
        UmengAnalytics.getInstance().preInit();
    }

    public static LumosApplication a() {
        return instance;
    }

    public static LumosApplication getInstance() {
        return instance;
    }

    public static LumosApplication getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
