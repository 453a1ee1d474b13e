// Stand-in for the carrier one-click sign-in SDK: whether its sign-in page opened.
package com.rich.oauth.callback;

import org.json.JSONObject;

public interface AuthPageInListener {
    void onAuthPageInSuccess(JSONObject eventJson);

    void onAuthPageInFailure(JSONObject eventJson);
}
