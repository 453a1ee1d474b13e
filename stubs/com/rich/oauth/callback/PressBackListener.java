// Stand-in for the carrier one-click sign-in SDK: back pressed on its sign-in page.
package com.rich.oauth.callback;

public interface PressBackListener {
    void onPressBackListener();
}
