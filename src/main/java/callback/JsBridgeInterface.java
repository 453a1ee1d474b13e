/*
 * Lists what the AI lab page's script may call: the token, per-module request and response
 * strings, reports, and jumps or navigation changes.
 */
package callback;

/**
 * What the AI lab page may call on the app through its JavaScript interface.
 */
public interface JsBridgeInterface {
    String getToken();

    String getRequestData(String module);

    String getResponseData(String module);

    void report(String data);

    void jumpLogin();

    void jumpPay();

    void jumpCollection();

    void changeNavigationState(String data);
}
