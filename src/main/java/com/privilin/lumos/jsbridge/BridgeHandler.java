package com.privilin.lumos.jsbridge;

/**
 * Native side of a bridge handler that the page calls by name.
 */
public interface BridgeHandler {
    /**
     * @param data     what the page sent, or null
     * @param function answers the page; may be left uncalled
     */
    void handler(String data, CallBackFunction function);
}
