/*
 * Keeps one process-wide WebSocket to the server, with all connection state and I/O work
 * serialized on a dedicated HandlerThread. connect() posts connectInternal, onOpen starts an
 * application heartbeat that reschedules itself every heartbeatInterval, and failures schedule
 * reconnect attempts up to a fixed cap. Each outgoing payload is wrapped in a Body whose JSON is
 * encrypted with CryptUtil and URI-encoded, paired with Headers carrying a signature over that
 * same encrypted body, then the whole Message is serialized to JSON and Base64-encoded. Incoming
 * text is decrypted, parsed into a ServerMessage and dispatched by majorId. setOptions and
 * setMessageListener should be called before connect so the interval and callbacks are in place.
 */
package com.privilin.lumos.websocket;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.server.AppInfoProvider;
import com.privilin.lumos.server.DefaultAppInfoProvider;
import com.privilin.lumos.util.CryptUtil;
import com.privilin.lumos.util.HmLog;
import com.zhy.http.okhttp.OkHttpUtils;

import app.message.MessageCallback;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

/**
 * SocketIO客户端
 * <p>
 * 负责处理与服务器的通信
 * 1 发送消息
 * 2 接收消息
 * 3 心跳保持
 */
public class SocketIOClient {

    private static final String TAG = "SocketIOClient";

    /**
     * Prefixed to every log line of this class so socket traffic can be filtered out of the log.
     */
    private final static String FILTER = "web-socket: ";

    /**
     * what codes queued on handler: MSG_PING runs sendPing, MSG_RECONNECT runs reconnect.
     */
    private static final int MSG_PING = 0;
    private static final int MSG_RECONNECT = 1;

    /**
     * Default heartbeat period in ms, used until setOptions supplies another.
     */
    private static final long PINT_INTERVAL = 10000;

    /**
     * Values for Body.linkSide; outgoing bodies always use LINK_SIDE_CLIENT.
     */
    private static final int LINK_SIDE_SERVER = 0;
    private static final int LINK_SIDE_CLIENT = 1;

    /**
     * Number of reconnect attempts allowed before onReconnectFail is reported; each attempt waits
     * RECONNECT_INTERVAL after the failure.
     */
    private final static int RECONNECT_COUNT_MAX = 5;
    private final static long RECONNECT_INTERVAL = 5_000; //5s

    private Options options;
    private MessageCallback<ServerMessage> listener;
    private String url;
    /**
     * 心跳时间/ms
     */
    private long heartbeatInterval = PINT_INTERVAL;
    /**
     * 当前是否连接
     */
    private boolean isConnected;
    /**
     * 重连次数
     */
    private int reconnectCount;

    /**
     * serializeNulls makes null fields appear in the JSON, which changes the encrypted body text
     * and therefore the signed data.
     */
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private WebSocket mWebSocket;
    private WebSocketHandler handler;

    private HandlerThread handlerThread;

    /**
     * web socket 事件处理Handler
     */
    public class WebSocketHandler extends Handler {

        public WebSocketHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on handlerThread, so heartbeats and reconnects never overlap with other posted
         * socket work.
         */
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            switch (msg.what) {
                case MSG_PING:
                    sendPing();
                    break;
                case MSG_RECONNECT:
                    reconnect();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 密钥
     */
    private static final String SECRET_KEY = "abcdefghijklmnop";

    /**
     * 向量
     */
    private static final String SECRET_IV = "0123456789123456";

    /**
     * get AppInfoProvider
     */
    private AppInfoProvider appInfoProvider;

    /**
     * Holder idiom: the instance, its thread and its provider are created on the first call, and
     * JVM class initialization makes that creation happen once.
     */
    public static SocketIOClient getInstance() {
        return Inner.INSTANCE;
    }

    public static final class Inner {
        private final static SocketIOClient INSTANCE = new SocketIOClient();

        private Inner() {
        }
    }

    private int dataCount = 0;
    private String socketContent = "";

    /**
     * The looper thread is started here and is not quit anywhere in this class, so it lives as
     * long as the singleton.
     */
    private SocketIOClient() {
        this.handlerThread = new HandlerThread("web-socket");
        handlerThread.start();
        handler = new WebSocketHandler(handlerThread.getLooper());
        appInfoProvider = new DefaultAppInfoProvider(LumosApplication.a());
    }

    public void setOptions(Options options) {
        this.options = options;
        // heartbeatTime is in seconds, e.g. 30 becomes 30000 ms; options must be non-null, and
        // only pings scheduled afterwards use the new period.
        heartbeatInterval = options.heartbeatTime * 1000L;
    }

    public void setMessageListener(MessageCallback<ServerMessage> listener) {
        this.listener = listener;
    }

    /**
     * Builds a fresh OkHttpClient per attempt with BODY-level logging and a 10 s protocol-level
     * ping, and installs it as the OkHttpUtils client as a side effect.
     */
    private void connectInternal(String url) {
        HmLog.logI(TAG, FILTER + "connect: " + url);
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message ->
                HmLog.logI("Http request：" + message));
        loggingInterceptor.setLevel(level);

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.addInterceptor(loggingInterceptor);
        OkHttpClient mOkHttpClient = builder.pingInterval(10, TimeUnit.SECONDS).build();
        OkHttpUtils.initClient(mOkHttpClient);

        Request request = new Request.Builder()
                .headers(getRequestHeaders())
                .url(url).build();
        WebSocket webSocket = mOkHttpClient.newWebSocket(request, new WebSocketListener() {
            //ws连接成功
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                super.onOpen(webSocket, response);
                mWebSocket = webSocket;
                // The flag is set on the handler thread; the first application ping is sent one
                // heartbeatInterval after opening.
                handler.post(() -> isConnected = true);
                handler.sendEmptyMessageDelayed(MSG_PING, heartbeatInterval);
                HmLog.logI(TAG, FILTER + "onOpen");
            }

            //接收服务器返回的数据
            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                super.onMessage(webSocket, text);
                HmLog.logI(TAG, FILTER + "receive message");
                // Parsing and dispatch are moved to the handler thread so they run in order with
                // sends and state changes.
                handler.post(() -> handleMessage(text));
            }

            //ws连接失败
            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                isConnected = false;
                // Stops the heartbeat so it does not keep firing against a dead socket.
                handler.removeMessages(MSG_PING);
                if (t instanceof EOFException) {
                    // End-of-stream reconnects immediately through connect, which rechecks url and
                    // token and resets reconnectCount; connection and timeout errors retry after 5
                    // s and count toward the cap, and any other error schedules no retry.
                    handler.post(() -> connect(SocketIOClient.this.url));
                } else if (t instanceof ConnectException) {
                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_INTERVAL);
                } else if (t instanceof SocketTimeoutException) {
                    handler.sendEmptyMessageDelayed(MSG_RECONNECT, RECONNECT_INTERVAL);
                }
                if (response != null) {
                    int code = response.code();
                    String msg = response.message();
                    HmLog.logI(TAG, FILTER + "onFailure: code = " + code + ", msg = " + msg);
                }
                HmLog.logI(TAG, FILTER + "onFailure: " + Log.getStackTraceString(t));
            }

            //ws连接断开中
            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String string) {
                super.onClosing(webSocket, code, string);
                handler.post(() -> isConnected = false);
                HmLog.logI(TAG, FILTER + "onClosing");
            }

            //ws连接断开
            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String string) {
                super.onClosed(webSocket, code, string);
                handler.post(() -> isConnected = false);
                HmLog.logI(TAG, FILTER + "onClosed");
            }

            //接收服务器返回的数据
            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString text) {
                super.onMessage(webSocket, text);
                HmLog.logI(TAG, FILTER + "onMessage by bytes");
            }
        });
        mOkHttpClient.dispatcher().executorService().shutdown();
    }

    /**
     * Built per connection attempt, so timestamp and nonce are fresh on every reconnect; OkHttp's
     * Headers.Builder rejects null values, so every provider value here must be non-null.
     */
    private okhttp3.Headers getRequestHeaders() {
        okhttp3.Headers.Builder requestHeaders = new okhttp3.Headers.Builder();
        requestHeaders.add("Content-Type", "application/json");

        requestHeaders.add("Privilin-ClientType", String.valueOf(appInfoProvider.getClientType()));
        requestHeaders.add("Privilin-Version", appInfoProvider.getAppVersion());
        requestHeaders.add("Privilin-Timestamp", String.valueOf(System.currentTimeMillis()));
        requestHeaders.add("Privilin-Nonce", appInfoProvider.generateNonce());
        requestHeaders.add("Privilin-Token", appInfoProvider.getToken());
        requestHeaders.add("Privilin-Channel", appInfoProvider.getChannel());
        requestHeaders.add("Privilin-Did", appInfoProvider.getDeviceId());
        requestHeaders.add("Privilin-Dinfo", appInfoProvider.getDeviceInfoJson());
        requestHeaders.add("Privilin-Imei", appInfoProvider.getImei());
        requestHeaders.add("Privilin-Oaid", appInfoProvider.getOaid());
        return requestHeaders.build();
    }

    /**
     * 建立连接，token不能为空
     *
     * @param url 连接地址
     */
    public void connect(final String url) {
        // Returns without acting on an empty url, an empty token, or an existing open connection.
        // Otherwise it stores the url for later reconnects, resets the retry counter and drops any
        // pending retry.
        if (TextUtils.isEmpty(url)) {
            HmLog.logI(TAG, FILTER + "url is empty");
            return;
        }

        final String token = appInfoProvider.getToken();
        if (TextUtils.isEmpty(token)) {
            HmLog.logI(TAG, FILTER + "token is empty");
            return;
        }
        if (isConnected()) {
            HmLog.logI(TAG, FILTER + "its already connected");
            return;
        }
        this.url = url;
        reconnectCount = 0;
        handler.removeMessages(MSG_RECONNECT);
        // The token is appended as a path segment, e.g. base U and token T give U/T.
        handler.post(() -> connectInternal(getWebSocketUrl(url, token)));
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Heartbeat is stopped at once; the close is posted, so it runs after sends already
        // queued.
        if (!isConnected()) {
            return;
        }
        reconnectCount = 0;
        handler.removeMessages(MSG_PING);
        handler.post(this::disconnectInternal);
    }

    /**
     * 断开连接
     */
    private void disconnectInternal() {
        // Rechecked because the state can change between disconnect posting this and it running.
        if (!isConnected()) {
            HmLog.logI(TAG, FILTER + "its already disconnected");
            return;
        }
        HmLog.logI(TAG, FILTER + "disconnect");
        if (mWebSocket != null) {
            // Code 1000 is a normal closure in the WebSocket protocol; onClosing and onClosed then
            // clear the flag, and no retry is scheduled because only onFailure schedules one.
            mWebSocket.close(1000, "close");
        }
    }

    public boolean isConnected() {
        // mWebSocket is never reset to null after the first open, so from then on the flag alone
        // decides.
        return mWebSocket != null && isConnected;
    }

    private String getWebSocketUrl(String urlArgument, String token) {
        StringBuilder sb = new StringBuilder();
        sb.append(urlArgument).append("/").append(token);
        return sb.toString();
    }

    /**
     * The signature covers the encrypted, URI-encoded body JSON (via getData), and the timestamp
     * is copied from the body so header and body agree.
     */
    private Headers getHeaders(Body<String> body) {
        Headers headers = new Headers();
        headers.privilinClientType = appInfoProvider.getClientType();
        headers.privilinVersion = appInfoProvider.getAppVersion();
        headers.privilinToken = appInfoProvider.getToken();
        headers.privilinTimestamp = String.valueOf(body.timestamp);
        headers.privilinNonce = appInfoProvider.generateNonce();
        headers.privilinExtra = "";
        String data = getData(gson.toJson(body));
        headers.privilinSignature = appInfoProvider.createSignature(headers.privilinToken,
                headers.privilinNonce, headers.privilinTimestamp, String.valueOf(headers.privilinClientType),
                headers.privilinVersion, data);
        return headers;
    }

    private Body<String> getBody(int majorId, String txId, String data) {
        // Raw Body type; data carries the caller's content string unchanged, and the timestamp is
        // taken here once per message.
        Body body = new Body();
        body.linkSide = LINK_SIDE_CLIENT;
        body.majorId = majorId;
        body.txId = txId;
        body.timestamp = System.currentTimeMillis();
        body.data = data;
        HmLog.logI(TAG, FILTER + "body: " + body);
        return body;
    }

    /**
     * If encryption throws, the plain JSON is sent instead; the result is URI-encoded either way.
     */
    private String getCryptBody(Body<String> body) {
        String content;
        try {
            content = CryptUtil.encode(SECRET_KEY, SECRET_IV, gson.toJson(body));
        } catch (Exception e) {
            content = gson.toJson(body);
        }
        return Uri.encode(content);
    }

    private String getData(String data) {
        // Null or empty input is returned as is; if encryption fails, the original text is
        // URI-encoded.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            data = CryptUtil.encode(SECRET_KEY, SECRET_IV, data);
        } catch (Exception e) {
        }
        return Uri.encode(data);
    }

    private String getSignature(String token, String nonce, String timestamp, String clientType,
                                String clientVersion, String data) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8),
                    "HmacSHA256");
            sha256_HMAC.init(secret_key);

            final String signContent = String.format("secretKey:%s,token:%s,nonce:%s,timestamp:%s,clientType:%s,clientVersion:%s,data:%s",
                    SECRET_KEY,
                    token,
                    nonce,
                    timestamp,
                    clientType,
                    clientVersion,
                    data);
            String hashMac = Base64.encodeToString(sha256_HMAC.doFinal(signContent.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
            HmLog.logI("base64 sign: " + hashMac);
            return Uri.encode(hashMac);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * One Body instance feeds both the encrypted body and the headers, so the signed data and
     * timestamp match what is sent. Android's default charset is UTF-8, so getBytes here encodes
     * UTF-8 before Base64 NO_WRAP.
     */
    private String getMessage(int majorId, String txId, String content) {
        Message message = new Message();
        Body<String> body = getBody(majorId, txId, content);
        message.body = getCryptBody(body);
        message.headers = getHeaders(body);

        final String msgStr = gson.toJson(message);
        HmLog.logI(TAG, FILTER + "send message content: " + msgStr);
        return android.util.Base64.encodeToString(msgStr.getBytes(), android.util.Base64.NO_WRAP);
    }

    /**
     * 重连
     */
    private void reconnect() {
        // The counter is reset only by connect and disconnect, so failures in a row give attempts
        // 1 to 5, and the sixth call reports onReconnectFail.
        if (reconnectCount >= RECONNECT_COUNT_MAX) {
            HmLog.logI(TAG, FILTER + "recount count is over max count");
            if (listener != null) {
                listener.onReconnectFail();
            }
            return;
        }
        reconnectCount++;
        HmLog.logI(TAG, FILTER + "recount " + reconnectCount + " times");
        final String token = appInfoProvider.getToken();
        if (TextUtils.isEmpty(token)) {
            HmLog.logI(TAG, FILTER + "recount fail, cause token is empty");
            if (listener != null) {
                listener.onReconnectFail();
            }
            return;
        }
        // Called directly because reconnect already runs on the handler thread.
        connectInternal(getWebSocketUrl(url, token));
    }

    /**
     * The connection is checked at call time, but the message is built and sent later on the
     * handler thread, in posting order.
     */
    public void sendMessage(int majorId, String txId, String content) {
        if (!isConnected()) {
            HmLog.logI(TAG, FILTER + "majorId = " + majorId + ", txId= " + txId + ", content = " + content +
                    " send fail, cause is not connect");
            return;
        }
        handler.post(() -> mWebSocket.send(getMessage(majorId, txId, content)));
    }

    /**
     * 给server发送心跳: majorId=101
     */
    private void sendPing() {
        sendMessage(101, "tx_ping", "");
        // Rescheduled unconditionally, so the chain continues even while disconnected, with
        // sendMessage just logging. It stops only where MSG_PING is removed: on failure, on
        // disconnect, or on majorId 104.
        handler.sendEmptyMessageDelayed(MSG_PING, heartbeatInterval);
    }

    /**
     * web socket message 处理
     */
    private void handleMessage(String msg) {
        final ServerMessage serverMsg = parseMessage(msg);
        if (serverMsg == null) {
            HmLog.logI(TAG, FILTER + "message parse error");
            return;
        }

        // Rolling debug log: messages 1 to 51 accumulate; the 52nd clears the log and starts it
        // again with itself.
        if (dataCount > 50) {
            dataCount = 0;
            socketContent = "";
        }
        dataCount++;
        socketContent += (serverMsg.toString() + "\n");

        switch (serverMsg.majorId) {
            case 102:// 心跳回复
                HmLog.logI(TAG, FILTER + "receive pong");
                break;
            case 103:// 有信息给当前用户
                // ack reply
                ack(serverMsg);
                if (listener != null) {
                    listener.onMessage(serverMsg);
                }
                break;
            case 104:
                // Removes queued runnables as well as pings and retries, so pending sends and acks
                // are dropped before the socket closes.
                handler.removeCallbacksAndMessages(null);
                handler.post(this::disconnectInternal);
                break;
            default:
                break;
        }

    }

    /**
     * 解析收到的消息
     */
    private ServerMessage parseMessage(String msg) {
        // Returns null when decryption throws or yields empty text, or when the JSON does not map
        // to ServerMessage.
        String decode = null;
        try {
            decode = CryptUtil.decode(SECRET_KEY, SECRET_IV, msg);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(decode)) {
            return null;
        }
        HmLog.logI(TAG, FILTER + "parseMessage: decode = " + decode);

        ServerMessage serverMessage = null;
        try {
            serverMessage = gson.fromJson(decode, ServerMessage.class);
        } catch (Exception e) {
            HmLog.logI(TAG, FILTER + "parse message error: " + Log.getStackTraceString(e));
        }
        return serverMessage;
    }

    /**
     * ack
     */
    private void ack(ServerMessage serverMsg) {
        // Nothing is acknowledged for a message without data; otherwise the reply uses majorId 106
        // with the same txId and the data re-serialized as JSON.
        if (serverMsg == null) {
            return;
        }

        if (serverMsg.data == null) {
            return;
        }

        // The connection is not rechecked here, unlike sendMessage.
        handler.post(() -> mWebSocket.send(getMessage(106, serverMsg.txId,
                gson.toJson(serverMsg.data))));
    }

    /**
     * Returns up to the last 51 decoded messages, one per line, as collected in handleMessage.
     */
    public String getSocketContent() {
        return socketContent;
    }
}
