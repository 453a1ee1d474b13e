/*
 * Keeps one process-wide socket channel and passes each incoming ServerMessage on to the
 * registered listeners. The single instance, created through Holder, registers a connectivity
 * receiver when it is built; network changes then call connect or disconnect, but only while
 * UserPrefs holds a token. connect reads the endpoint and heartbeat from ConfigPrefs and makes
 * this object the data source's message listener, so onMessage and onReconnectFail receive its
 * events.
 */
package com.privilin.lumos.data.repository.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.callback.CallbackDispatcher;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.source.local.CommonPrefs;
import com.privilin.lumos.data.source.local.ConfigPrefs;
import com.privilin.lumos.data.source.local.UserPrefs;
import com.privilin.lumos.data.source.remote.SocketRemoteDataSource;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.Options;
import com.privilin.lumos.websocket.ServerMessage;
import app.message.MessageCallback;
import com.privilin.lumos.broadcast.NetworkListener;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class IMRepoImpl extends CallbackDispatcher implements IMRepo, MessageCallback<ServerMessage>, NetworkListener {

    private static final String TAG = IMRepoImpl.class.getSimpleName();

    private static final String LOG_PREFIX = "web-socket: ";


    /**
     * Because this is a CopyOnWriteArrayList, listeners can be added or removed from other threads
     * without a ConcurrentModificationException. Duplicates are kept, so a callback added twice is
     * called twice for each message.
     */
    private List<MessageCallback<ServerMessage>> callbacks = new CopyOnWriteArrayList<>();

    private SocketRemoteDataSource remoteSource = new SocketRemoteDataSource();

    private UserPrefs userLocalSource = UserPrefs.getInstance();

    /**
     * Built with the object returned by LumosApplication.a() when the singleton is first created.
     */
    private CommonPrefs messageLocalSource = new CommonPrefs(LumosApplication.a());

    private ConfigPrefs configLocalSource = new ConfigPrefs(LumosApplication.a());

    public static IMRepoImpl getInstance() {
        return Holder.getInstance();
    }

    /**
     * INSTANCE is created when Holder is first initialised, which happens on the first getInstance
     * call, so there is one instance without any explicit locking.
     */
    public static final class Holder {
        private static final IMRepoImpl INSTANCE = new IMRepoImpl();

        private Holder(){}

        public static IMRepoImpl getInstance(){
            return INSTANCE;
        }
    }

    /**
     * Private so that only Holder creates an instance, which means the connectivity receiver is
     * registered only once.
     */
    private IMRepoImpl() {
        registerNetworkReceiver();
    }

    private NetworkBroadcastReceive networkReceiver;

    /**
     * Builds a fresh Options from ConfigPrefs on each call, so a changed heartbeat setting takes
     * effect on the next connect.
     */
    private Options buildOptions() {
        Options options = new Options();
        long heartbeatTime = configLocalSource.getHeartbeatTime();
        options.heartbeatTime = heartbeatTime;
        return options;
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkBroadcastReceive();
        networkReceiver.setListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver calls back into this object's onNetworkConnected or onNetworkDisconnected.
        LumosApplication.a().registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver == null) {
            return;
        }
        networkReceiver.setListener(null);
        LumosApplication.a().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onNetworkConnected() {
        String token = userLocalSource.getToken();
        if (TextUtils.isEmpty(token)) {
            // 未登录状态
            return;
        }
        // connect runs on every connected broadcast, so repeated connectivity events can call it
        // more than once.
        connect();
    }

    @Override
    public void onNetworkDisconnected() {
        String token = userLocalSource.getToken();
        if (TextUtils.isEmpty(token)) {
            // 未登录状态
            return;
        }
        disconnect();
    }

    @Override
    public void sendMessage(int messageType, String body, String cmdId) {
        remoteSource.sendMessage(messageType, body, cmdId);
    }

    @Override
    public void onMessage(final ServerMessage message) {
        // The flags are cleared before any callback runs, so listeners that read CommonPrefs
        // already see the updated values.
        if (message != null
                && message.data != null) {
            // Only the two command types below change any state; any other value passes straight
            // on to the listeners.
            int cmdId = message.data.cmdType;
            switch (cmdId) {
                case 103001:
                    messageLocalSource.setPhotoCreatedDot(false);
                    break;
                case 103002:
                    messageLocalSource.setProfileCreateDot(false);
                    break;
                default:
                    break;
            }
        }
        // A null message, or one with null data, skips the flag update but is still delivered to
        // each non-null listener.
        HmLog.logI(TAG, LOG_PREFIX + " callbacks size: " + callbacks.size());
        // This iterates a snapshot of the list, so a callback may be added or removed from inside
        // onMessage; the change takes effect from the next message.
        for (MessageCallback<ServerMessage> callback :
                callbacks) {
            HmLog.logI(TAG, LOG_PREFIX + " callback is " + callback);
            if (callback != null) {
                callback.onMessage(message);
            }
        }
    }

    @Override
    public void connect() {
        String server = configLocalSource.getEndPoint();
        // With an empty endpoint, connect returns before setting the listener, so no messages
        // arrive through this object.
        if (TextUtils.isEmpty(server)) {
            // 当前url不合法
            return;
        }
        Options options = buildOptions();
        if (options == null) {
            // 当前配置不合法
            return;
        }
        // The listener is set before connecting, so messages that arrive as soon as the link opens
        // reach onMessage.
        remoteSource.setMessageListener(this);
        remoteSource.connect(server, options);
    }

    @Override
    public void disconnect() {
        // The listener is detached before the source disconnects.
        remoteSource.setMessageListener(null);
        remoteSource.disconnect();
    }

    @Override
    public void addMessageCallback(MessageCallback<ServerMessage> callback) {
        HmLog.logI(TAG, LOG_PREFIX + "add message callback: " + (callback != null ? callback.toString() : "null"));
        // A null callback is accepted and stored; both dispatch loops skip null entries.
        callbacks.add(callback);
    }

    @Override
    public void onReconnectFail() {
        // Forwarded to each non-null listener in list order; unlike onMessage, no stored flag
        // changes.
        for (MessageCallback<ServerMessage> callback :
                callbacks) {
            if (callback != null) {
                callback.onReconnectFail();
            }
        }
    }

    @Override
    public void removeMessageCallback(MessageCallback<ServerMessage> callback) {
        // Removes only the first matching entry, so a callback that was added twice stays
        // registered once.
        callbacks.remove(callback);
    }


    public class NetworkBroadcastReceive extends BroadcastReceiver {

        private NetworkListener listener;

        public void setListener(NetworkListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing active network counts as disconnected, so each broadcast produces exactly
            // one listener call whenever a listener is set.
            boolean connected = mNetworkInfo != null && mNetworkInfo.isConnected();
            if (listener != null) {
                if (connected) {
                    listener.onNetworkConnected();
                } else {
                    listener.onNetworkDisconnected();
                }
            }
        }
    }

}
