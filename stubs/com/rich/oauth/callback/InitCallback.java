// Stand-in for the carrier one-click sign-in SDK: the outcome of its setup.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String message);
}
