/*
 * Each constructor runs init, which enables JavaScript, exposes the JsBridge under its interface
 * name and installs a BridgeWebViewClient. The bridge sends scripts back to the page through this
 * view's evaluateJavascript.
 */
package com.privilin.lumos.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * System web view with the JavaScript bridge: the app registers handlers that the page calls and
 * calls the page's handlers. The bridge is injected by BridgeWebViewClient once a page loads.
 */
public class BridgeWebView extends WebView {

    /**
     * Initialised before the constructor bodies run, so init can already expose it to the page.
     */
    private final JsBridge bridge = new JsBridge(script -> evaluateJavascript(script, null));

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, JsBridge.INTERFACE_NAME);
        // Replacing this client with one that is not a BridgeWebViewClient stops the bridge from
        // being injected.
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    /**
     * Runs the script at once, so call it on the thread that owns this view.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        bridge.callHandler(handlerName, data, callback);
    }

    void injectBridge() {
        evaluateJavascript(JsBridge.BRIDGE_SCRIPT, null);
    }
}
