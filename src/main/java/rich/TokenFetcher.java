/*
 * Requests a login token by building a signed JSON body from the caller's fields and posting it to
 * a token query URL that carries a random number. The result goes to the TokenResultCallback. The
 * success listener reports the token when status is 0 and a failure JSON otherwise. The error
 * listener builds a failure from the server's error body, or a fixed message when there is none.
 * The request gets a retry policy and is added to RichAuth's shared request queue, so results
 * arrive asynchronously.
 */
package rich;

import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import common.DefaultRetryPolicy;

public class TokenFetcher {
    /**
     * @param appId       appID
     * @param param       参数
     * @param taskId      任务ID
     * @param serviceType 服务类型
     * @param callback    回调
     */
    public void requestToken(String appId, String param, String taskId, String serviceType, final TokenResultCallback callback) {
        // Without a callback nothing could receive the result, so no request is sent.
        if (callback == null) {
            return;
        }
        JSONObject jsonObject = null;
        DefaultRetryPolicy defaultRetryPolicy = null;
        Request2 request2 = null;
        String timestamp = TimeUtil.getTime();
        String sign = null;
        Random random = new Random();
        int start = 10000;
        int end = 99999;
        // nextInt(89999) + 10000 gives 10000 to 99998; two such values are joined into a ten-digit
        // string, e.g. 12345 and 67890 make 1234567890.
        int first = random.nextInt(end - start) + start;
        int second = random.nextInt(end - start) + start;
        String randomStr = String.valueOf(first) + String.valueOf(second);
        String sdkAppId = appId;
        String url = "https://nvs.im.tencent.cn/v5/rapidauth/querytoken?sdkappid=" + sdkAppId + "&random=" + randomStr;

        // TreeMap keeps keys sorted, so the signed fields are always ordered appId, param,
        // serviceType, systemType, taskId, timeStamp, whatever the insertion order.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("appId", appId);
        treeMap.put("systemType", "2");
        treeMap.put("timeStamp", timestamp);
        treeMap.put("serviceType", serviceType);
        treeMap.put("taskId", taskId);
        treeMap.put("param", param);

        // The sign is computed over the sorted map with appId as the second argument; the body
        // below repeats the same six values next to it.
        sign = MD5Utils.getDigest(treeMap, appId, "utf-8");

        jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
            // Here systemType is the number 2, while the signed map holds the string "2".
            jsonObject.put("systemType", 2);
            jsonObject.put("timeStamp", timestamp);
            jsonObject.put("serviceType", serviceType);
            jsonObject.put("taskId", taskId);
            jsonObject.put("param", param);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        request2 = new JsonObjectRequest2(url,
                jsonObject,
                new Response2.SuccessListener() {
                    @Override
                    public void onResponse(Object object) {

                        JSONObject response = (JSONObject) object;
                        if (null == response) {
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(55556, "token\u6362\u53d6token\u8fd4\u56de\u7684json\u4e3anull"));
                            return;
                        }
                        // optInt returns 0 when status is missing, so such a reply reaches
                        // getTokenSuccess, with an empty token if that field is missing too.
                        int status = response.optInt("status");
                        String msg = response.optString("msg");
                        String token = response.optString("token");
                        if (status == 0) {
                            callback.getTokenSuccess(token);
                        } else {
                            callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                        }

                    }
                }, new Response2.ErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                NetworkResponse networkResponse = requestError.networkResponse;
                // With no networkResponse there is no body to read, so a fixed failure with code
                // 81010 is reported.
                if (null == networkResponse) {
                    callback.getTokenFailure(JsonBuildUtil.getJsonString(81010,
                            "\u65e0\u7f51\u7edc\uff0ctoken\u6362\u53d6\u5931\u8d25\uff0c\u8bf7\u6253\u5f00\u7f51\u7edc\uff0c\u5e76\u7a0d\u540e\u8fdb\u884c\u767b\u5f55"));
                } else {
                    // The body is decoded with the platform default charset and read as JSON for
                    // status and msg.
                    byte[] data = networkResponse.data;
                    String errMsg = new String(data);
                    try {
                        JSONObject error = new JSONObject(errMsg);
                        int status = error.optInt("status");
                        String msg = error.optString("msg");
                        callback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.getTokenFailure(JsonBuildUtil.getJsonString(55556, errMsg));
                    }

                }
            }
        });
        // The policy is attached before the last step, which hands the request to RichAuth's
        // shared queue.
        defaultRetryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1.0f);
        request2.retryPolicy = defaultRetryPolicy;
        RichAuth.getInstance().getRequestQueue().add(request2);

    }
}
