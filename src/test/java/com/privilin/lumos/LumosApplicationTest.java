/*
 * Checks the application that Robolectric builds from the manifest: its static accessors, the
 * network monitor's registration for connectivity broadcasts, and serverHost following the custom
 * URL saved in preferences when onCreate runs again.
 */
package com.privilin.lumos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.privilin.lumos.business.NetworkMonitor;
import com.privilin.lumos.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app starts as Android starts it: the manifest's LumosApplication, then its start-up work.
 */
@RunWith(RobolectricTestRunner.class)
public class LumosApplicationTest {

    @Test
    public void startSetsUpTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LumosApplication);
        assertSame(app, LumosApplication.getInstance());
        assertSame(app, LumosApplication.getAppContext());
        // NetworkMonitor listens for connectivity changes from the start.
        assertSame(app, NetworkMonitor.getInstance().getContext());
        boolean listening = false;
        // Any registered receiver whose filter has the connectivity action counts, and the OR
        // keeps one match true for the rest of the loop.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            listening |= w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(listening);
    }

    @Test
    public void serverHostComesFromTheDebugSetting() {
        LumosApplication app = (LumosApplication) RuntimeEnvironment.getApplication();
        assertEquals("", LumosApplication.serverHost);
        SpUtil.putString(SpUtil.KEY_CUSTOM_URL, "http://127.0.0.1:8080");
        // onCreate is called a second time by hand, so it reads the preference that was just
        // written.
        app.onCreate();
        assertEquals("http://127.0.0.1:8080", LumosApplication.serverHost);
    }
}
