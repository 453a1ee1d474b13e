/*
 * Keeps the BridgeWebView it was built for and injects into that view, not into the one
 * onPageFinished passes in.
 */
package com.privilin.lumos.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of a BridgeWebView: injects the bridge into each page once it has loaded.
 * Subclasses that override onPageFinished call through to it.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished load; the script returns early where the bridge already
        // exists.
        webView.injectBridge();
    }
}
