/*
 * Base for requests that send a string body as UTF-8 JSON. The body is encoded on each getBody
 * call and the content type is fixed, while subclasses supply response parsing. The success
 * listener is kept until clearListener drops it along with the parent's error listener.
 */
package rich;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public abstract class JsonBodyRequest extends Request2 {
    /**
     * Evaluates to "application/json; charset=utf-8".
     */
    public static final String CONTENT_TYPE = String.format("application/json; charset=%s", new Object[]{"utf-8"});
    public final String body;
    public Response2.SuccessListener successListener;

    @Override
    public byte[] getBody() {
        try {
            // A null body yields null bytes; the catch is only a fallback, since every Java
            // platform must support UTF-8.
            return this.body != null ? this.body.getBytes("utf-8") : null;
        } catch (UnsupportedEncodingException e) {
            Log.wtf("Volley", VolleyLog.format("Unsupported Encoding while trying to get the bytes of %s using %s", this.body, "utf-8"));
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    public JsonBodyRequest(int method, String url, String requestBody, Response2.SuccessListener listener, Response2.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.successListener = listener;
        this.body = requestBody;
    }

    @Override
    public byte[] getBodyBytes() {
        return this.getBody();
    }

    @Override
    public void clearListener() {
        super.clearListener();
        this.successListener = null;
    }
}
