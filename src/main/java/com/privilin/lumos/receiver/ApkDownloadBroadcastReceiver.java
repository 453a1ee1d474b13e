/*
 * Forwards every broadcast it receives to one registered listener as just the intent's action
 * string; broadcasts that arrive before setListener is called are dropped.
 */
package com.privilin.lumos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApkDownloadBroadcastReceiver extends BroadcastReceiver {


    private DownloadActionListener listener;


    public void setListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // Only the action is handed on; the context and any extras in the intent are not
            // passed to the listener.
            listener.onAction(intent.getAction());
        }
    }


    public interface DownloadActionListener {
        void onAction(String action);
    }
}
