/*
 * Parses the JSON reply of the init request into an InitBean and routes it. Status "0" passes the
 * bean to the AuthContext and then reports success; any other status reports a failure through the
 * init callback. Each non-null path logs which branch ran under the "RichAuth" tag.
 */
package rich;

import android.text.TextUtils;
import android.util.Log;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitResultListener implements Response2.SuccessListener {
    public final AuthContext authContext;
    public final InitResultCallback callback;

    @Override
    public void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // A null reply ends here with code 55557, and nothing is logged.
        if (jSONObject == null) {
            this.callback.initFailure(JsonBuildUtil.getJsonString(55557, "初始化接口obj为null"));
            return;
        }
        InitBean initBean = new InitBean();
        initBean.status = jSONObject.optString("status");
        initBean.msg = jSONObject.optString("msg");
        JSONArray optJSONArray = jSONObject.optJSONArray("info");
        // info is set to a list before any branch, so it is empty rather than null when the reply
        // has no info array.
        ArrayList arrayList = new ArrayList();
        initBean.info = arrayList;
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                InitBean.Info info = new InitBean.Info();
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                info.appId = optJSONObject.optString("appId");
                info.appSecret = optJSONObject.optString("appSecret");
                info.serviceType = optJSONObject.optInt("serviceType");
                info.rsaKey = optJSONObject.optString("rsaKey");
                arrayList.add(info);
            }
        }
        String str = "RichAuth";
        String str2;
        // Only the exact string "0" counts as success; a status of "00", or an absent status (read
        // as ""), goes to the failure branches.
        if ("0".equals(initBean.status)) {
            this.authContext.saveInitResult(initBean);
            this.callback.initResultSuccess(initBean);
            str2 = "callback.initResultSuccess(initBean)";
        } else {
            String jSONString = jSONObject.optString("status");
            if (!TextUtils.isEmpty(jSONString)) {
                // A non-empty status becomes the error code, e.g. status "1001" gives code 1001
                // with the server's msg; a non-numeric status makes parseInt throw.
                this.callback.initFailure(JsonBuildUtil.getJsonString(Integer.parseInt(jSONString), jSONObject.optString("msg")));
                str2 = "!TextUtils.isEmpty(status)";
            } else {
                // An empty or missing status falls back to code 50016.
                this.callback.initFailure(JsonBuildUtil.getJsonString(50016, jSONObject.optString("msg")));
                str2 = "JsonBuildUtil.getJsonString(50016";
            }
        }
        Log.e(str, str2);
    }

    public InitResultListener(AuthContext authContext, InitResultCallback initResultCallback) {
        this.authContext = authContext;
        this.callback = initResultCallback;
    }
}
