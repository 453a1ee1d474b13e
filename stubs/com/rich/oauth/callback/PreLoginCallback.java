// Stand-in for the carrier one-click sign-in SDK: whether the device's number can sign in.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String message);
}
