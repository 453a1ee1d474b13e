// Stand-in for the carrier one-click sign-in SDK: the sign-in token, or why there is none.
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String loginToken, String accessToken);

    void onTokenFailureResult(String message);
}
