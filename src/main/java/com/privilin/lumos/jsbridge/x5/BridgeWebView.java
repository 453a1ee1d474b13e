/*
 * Wraps the X5 web view with a JsBridge that sends script to the page through evaluateJavascript
 * and receives calls from it through a JavaScript interface. Every constructor ends in init, which
 * enables JavaScript, exposes the bridge under JsBridge.INTERFACE_NAME and installs
 * BridgeWebViewClient. That client calls injectBridge after each page load, so every page gets the
 * bridge script.
 */
package com.privilin.lumos.jsbridge.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.privilin.lumos.jsbridge.BridgeHandler;
import com.privilin.lumos.jsbridge.CallBackFunction;
import com.privilin.lumos.jsbridge.JsBridge;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 web view with the JavaScript bridge, the same as the system one.
 */
public class BridgeWebView extends WebView {

    /**
     * Field initializers run after the superclass constructor and before init, so the bridge
     * exists when init exposes it; evaluation results are ignored.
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
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        bridge.callHandler(handlerName, data, callback);
    }

    void injectBridge() {
        evaluateJavascript(JsBridge.BRIDGE_SCRIPT, null);
    }
}
