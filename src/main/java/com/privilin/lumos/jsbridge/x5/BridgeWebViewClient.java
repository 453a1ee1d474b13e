/*
 * Re-injects the bridge after every finished page load, after the superclass handling, so each
 * newly loaded page of its BridgeWebView gets the bridge script again.
 */
package com.privilin.lumos.jsbridge.x5;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web view client of an X5 BridgeWebView: injects the bridge into each page once it has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
