/*
 * Holds an HTTP reply: status code, raw body bytes, headers, a not-modified flag and the network
 * time, with a toString that dumps all of them.
 */
package rich;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

import common.TextBuilder;

public class NetworkResponse implements Serializable {
    public final byte[] data;
    public final Map headers;
    public final boolean notModified;
    public final long networkTimeMs;
    public final int statusCode;

    public NetworkResponse(int statusCode, byte[] data, Map headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    @Override
    public String toString() {
        StringBuilder sb = TextBuilder.start("NetworkResponse{statusCode=");
        sb.append(statusCode);
        sb.append(", ");
        // The body is printed as a list of byte values, e.g. the bytes of "ok" appear as [111,
        // 107], so large bodies produce long strings.
        sb.append("data=").append(Arrays.toString(data));
        sb.append(", ");
        sb.append("headers=").append(this.headers);
        sb.append(", ");
        sb.append("notModified=").append(this.notModified);
        sb.append(", ");
        sb.append("networkTimeMs=").append(this.networkTimeMs);
        sb.append('}');
        return sb.toString();
    }
}
