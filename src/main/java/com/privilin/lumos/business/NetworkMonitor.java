/*
 * Owns the single NetworkStateReceiver and registers it with a context for connectivity
 * broadcasts. Because the receiver exists from construction, observers can be added or removed
 * before or after startListening. They are only called once startListening has run.
 */
package com.privilin.lumos.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.privilin.lumos.broadcast.NetworkStateReceiver;

public class NetworkMonitor {
    private NetworkStateReceiver receiver;
    private Context context;

    public static NetworkMonitor getInstance() {
        return NetworkMonitor.InstanceHolder.getInstance();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the given context for getContext and registers the receiver on that context for
     * connectivity changes.
     */
    @SuppressLint("MissingPermission")
    public void startListening(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public void registerObserver(Object object) {
        receiver.registerObserver(object);
    }

    public void unregisterObserver(Object object) {
        receiver.unregisterObserver(object);
    }

    private NetworkMonitor() {
        this.receiver = new NetworkStateReceiver();
    }

    public static final class InstanceHolder {
        private static final NetworkMonitor instance = new NetworkMonitor();

        private InstanceHolder() {
        }

        public static NetworkMonitor getInstance() {
            return instance;
        }
    }
}
