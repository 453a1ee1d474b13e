/*
 * JSON object request whose headers are replaced with a single JSON content-type header, while
 * parsing defers unchanged to the parent.
 */
package rich;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonObjectRequest2 extends JsonObjectRequest {
    public JsonObjectRequest2(String url, JSONObject jsonRequest, Response2.SuccessListener listener, Response2.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    @Override
    public Response2 parseNetworkResponse(NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map getHeaders() {
        // super.getHeaders is not consulted, so any headers from parent classes are dropped.
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/json");
        return hashMap;
    }
}
