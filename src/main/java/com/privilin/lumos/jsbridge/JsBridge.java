/*
 * Each direction pairs a call with a reply keyed by id. From app to page, callHandler stores the
 * callback under a native_ id and runs _handleMessageFromNative; the page answers through respond,
 * which looks the id up and removes it. From page to app, send finds the registered BridgeHandler,
 * and its reply runs _handleResponseFromNative with the page's js_ id. Both interface methods move
 * to the main thread before touching the maps.
 */
package com.privilin.lumos.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Message routing of the JavaScript bridge, shared by the system and the X5 bridge web views.
 * The page gets window.WebViewJavascriptBridge with registerHandler(name, fn(data, respond))
 * and callHandler(name, data, fn(response)); the app registers and calls handlers by the same
 * names. Pages reach the app through the interface object added under INTERFACE_NAME.
 */
public class JsBridge {
    public static final String INTERFACE_NAME = "LumosBridge";

    /**
     * Injected into every loaded page; a page that already has the bridge keeps it.
     */
    public static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},nextId=0;"
            + "function text(v){return v===undefined||v===null?null:String(v);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,fn){var id=null;"
            + "if(fn){id='js_'+(++nextId);callbacks[id]=fn;}"
            + INTERFACE_NAME + ".send(name,text(data),id);},"
            + "_handleMessageFromNative:function(name,data,id){"
            + "var respond=function(r){if(id){" + INTERFACE_NAME + ".respond(id,text(r));}};"
            + "var fn=handlers[name];if(fn){fn(data,respond);}else{respond(null);}},"
            + "_handleResponseFromNative:function(id,data){"
            + "var fn=callbacks[id];delete callbacks[id];if(fn){fn(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    /**
     * Runs a script in the page.
     */
    public interface ScriptRunner {
        void run(String script);
    }

    /**
     * Registering a name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    private final Map<String, CallBackFunction> callbacks = new HashMap<>();

    /**
     * JavascriptInterface methods run on a WebView background thread; posting here moves handler
     * and callback calls to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ScriptRunner runner;

    /**
     * Pre-incremented, so the first id is native_1.
     */
    private long nextCallbackId;

    public JsBridge(ScriptRunner runner) {
        this.runner = runner;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler; the callback, if any, receives its answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = "native_" + (++nextCallbackId);
            callbacks.put(callbackId, callback);
        }
        // If the page has no bridge yet, the guard skips the call and the stored callback is never
        // answered.
        runner.run("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(handlerName) + "," + quote(data) + "," + quote(callbackId) + ");");
    }

    /**
     * The page calls an app handler. Runs the handler on the main thread; a handler that is not
     * registered is not answered.
     */
    @JavascriptInterface
    public void send(String handlerName, String data, String callbackId) {
        mainHandler.post(() -> {
            BridgeHandler handler = handlers.get(handlerName);
            // The page's callback for this id is then never called.
            if (handler == null) {
                return;
            }
            handler.handler(data, response -> {
                // No id means the page passed no callback, so the response is dropped.
                if (callbackId != null) {
                    runner.run("window.WebViewJavascriptBridge._handleResponseFromNative("
                            + quote(callbackId) + "," + quote(response) + ");");
                }
            });
        });
    }

    /**
     * The page answers a call from the app.
     */
    @JavascriptInterface
    public void respond(String callbackId, String data) {
        mainHandler.post(() -> {
            // Because remove is used, each callback runs at most once; an unknown or repeated id
            // is ignored.
            CallBackFunction callback = callbacks.remove(callbackId);
            if (callback != null) {
                callback.onCallBack(data);
            }
        });
    }

    private static String quote(String value) {
        // Builds a JavaScript literal: null becomes the bare null, and other text becomes a
        // quoted, escaped string.
        return value == null ? "null" : JSONObject.quote(value);
    }
}
