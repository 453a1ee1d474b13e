/*
 * Gives the app one entry point for in-process broadcasts, through a LocalBroadcastManager bound
 * to the application context. Receivers registered here get only intents sent through that
 * manager, such as those from sendIntent or sendAction, and no system broadcasts.
 */
package com.privilin.lumos.business;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.CollectionUtil;

public class LocalBroadcaster {
    public LocalBroadcastManager localBroadcastManager;

    public LocalBroadcaster() {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(LumosApplication.getAppContext());
    }

    public static LocalBroadcaster getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds one filter that holds all the given actions. With an empty action array nothing is
     * registered, so a later unregisterReceiver for that receiver has nothing to remove.
     */
    public <T extends BroadcastReceiver> void registerReceiver(T receiver, String[] actions) {
        if (CollectionUtil.isEmpty(actions)) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        this.localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Delivery is queued rather than immediate, so receivers run after this method returns.
     */
    public void sendIntent(Intent intent) {
        this.localBroadcastManager.sendBroadcast(intent);
    }

    public void sendAction(String action) {
        Intent intent = new Intent(action);
        this.localBroadcastManager.sendBroadcast(intent);
    }

    public <T extends BroadcastReceiver> void unregisterReceiver(T receiver) {
        this.localBroadcastManager.unregisterReceiver(receiver);
    }

    public static final class InstanceHolder {
        private static final LocalBroadcaster instance = new LocalBroadcaster();

        private InstanceHolder() {
        }

        public static LocalBroadcaster getInstance() {
            return instance;
        }
    }
}
