package rich;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonBodyRequest {

    /**
     * Creates a new request.
     * @param url URL to fetch the JSON at
     * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             Response2.SuccessListener listener, Response2.ErrorListener errorListener) {
        // The method code follows the body: 0 when jsonRequest is null and nothing is posted, 1
        // when its string form is sent.
        super(jsonRequest == null ? 0 : 1, url,
                (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    public Response2 parseNetworkResponse(NetworkResponse response) {
        try {
            // "utf-8" is passed as the fallback charset for parsing the headers.
            String jsonString = new String(response.data,
                    HttpParseUtil.parseCharset(response.headers, "utf-8"));
            // An empty or non-object body throws JSONException and is returned as an error
            // response rather than thrown.
            JSONObject jsonResponse = new JSONObject(jsonString);
            // The cache entry comes from the same response as the parsed body.
            CacheUtil.CacheEntry entry = HttpParseUtil.parseCacheEntry(response);
            return new Response2(jsonResponse, entry);
        } catch (UnsupportedEncodingException e) {
            return new Response2(new RequestError(e));
        } catch (JSONException je) {
            return new Response2(new RequestError(je));
        }
    }
}
