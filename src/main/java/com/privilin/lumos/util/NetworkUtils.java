/*
 * Answers connectivity questions from the active network of the application-wide
 * ConnectivityManager; both public methods read it afresh on each call.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.constant.NetType;

public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) LumosApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both yield null, which the callers treat
        // as no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * WIFI for a connected Wi-Fi network, MOBILE for any other connected one, NONE otherwise.
     */
    public static NetType getNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, also reports MOBILE.
        return NetType.MOBILE;
    }
}
