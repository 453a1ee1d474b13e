/*
 * Turns a failed init request into a JSON failure string for the init callback, picking the error
 * code by whether the error carries an HTTP response.
 */
package rich;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import common.TextBuilder;

public class InitErrorListener implements Response2.ErrorListener {
    public final InitResultCallback callback;

    public InitErrorListener(AuthContext authContext, InitResultCallback initResultCallback) {
        this.callback = initResultCallback;
    }

    @Override
    public void onErrorResponse(RequestError requestError) {
        NetworkResponse networkResponse = requestError.networkResponse;
        if (networkResponse == null) {
            this.callback.initFailure(JsonBuildUtil.getJsonString(81010, "初始化接口失败，请检查密钥"));
        } else {
            // With a response, code 50004 is used, and the error's string form and the full
            // response dump are appended after the JSON text rather than inside it.
            this.callback.initFailure(JsonBuildUtil.getJsonString(50004, TextBuilder.start("初始化接口失败：").append(requestError.getMessage()).toString()) + requestError.toString() + networkResponse.toString());
        }
    }
}
