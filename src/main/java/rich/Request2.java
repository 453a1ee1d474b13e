/*
 * Base HTTP request that carries the method, URL, error listener, retry policy and priority
 * ordering used by a dispatcher queue. The constructor stamps each request with a trace line and a
 * hash of the URL host. compareTo orders queued requests by priority and then by sequence. finish
 * hands the request back to its dispatcher, drops listeners and flushes the marker log, while
 * subclasses supply parseNetworkResponse.
 */
package rich;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

import common.Dispatcher;
import common.RequestTracer;
import common.RetryPolicy;
import common.TextBuilder;

public abstract class Request2 implements Comparable {
    public RequestCache.CacheEntry cacheEntry;
    public boolean canceled;
    public String displayName;
    public Response2.ErrorListener errorListener;
    public final VolleyLog.MarkerLog markerLog;
    public final int method;
    /**
     * compareTo unboxes this, so it must be assigned before requests are compared.
     */
    public Integer sequence;
    public boolean shouldCache;
    /**
     * Shared across all instances; each constructor call takes the current value for its trace
     * line and then increments it.
     */
    public static long sequenceCounter = 0;
    public Dispatcher requestQueue;
    public boolean responseDelivered;
    public RetryPolicy retryPolicy;
    public final String url;
    public final int urlHostHash;

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    public abstract Response2 parseNetworkResponse(NetworkResponse response);

    public RequestError processNetworkError(RequestError requestError) {
        return requestError;
    }

    public void addMarker(String str) {
        if (VolleyLog.MarkerLog.ENABLED) {
            markerLog.add(str, Thread.currentThread().getId());
        }
    }

    public byte[] getBody() {
        return null;
    }

    @Deprecated
    public String getBodyContentType() {
        // throws for requests that are not JSON body requests
        JsonBodyRequest jsonBodyRequest = (JsonBodyRequest) this;
        return JsonBodyRequest.CONTENT_TYPE;
    }

    public String getCacheKey() {
        // e.g. method 0 with url "u" gives the key "0:u".
        return this.method + ":" + this.url;
    }

    /**
     * Only a request attached to a dispatcher is released and has its listeners cleared, so a
     * finished request no longer holds them.
     */
    public void finish(final String str) {
        Dispatcher dispatcher = this.requestQueue;
        if (dispatcher != null) {
            dispatcher.finish(this);
            clearListener();
        }
        if (VolleyLog.MarkerLog.ENABLED) {
            final long id = Thread.currentThread().getId();
            // Off the main thread, marker logging is posted to the main looper; the thread id is
            // captured first so the log records the calling thread, not the main one.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Request2.this.markerLog.add(str, id);
                        Request2.this.markerLog.finish(Request2.this.toString());
                    }
                });
                return;
            }
            this.markerLog.add(str, id);
            this.markerLog.finish(toString());
        }
    }

    @Override
    public int compareTo(Object obj) {
        Request2 request2 = (Request2) obj;
        Priority priority = Priority.NORMAL;
        Priority priority2 = request2.getPriority();
        // This request's own priority is NORMAL here. A higher-priority other request sorts first,
        // e.g. other HIGH gives 2-1=1, placing this one after it; equal priorities fall back to
        // sequence, lower first.
        return priority == priority2 ? this.sequence.intValue() - request2.sequence.intValue() : priority2.ordinal() - priority.ordinal();
    }

    public Map getHeaders() {
        return Collections.emptyMap();
    }

    @Deprecated
    public byte[] getBodyBytes() {
        return null;
    }

    public final int getTimeoutMs() {
        return this.retryPolicy.currentTimeoutMs;
    }

    public Request2(int method, String url, Response2.ErrorListener errorListener) {
        // The marker log exists only when marker logging is enabled; addMarker and finish check
        // the same flag before touching it.
        this.markerLog = VolleyLog.MarkerLog.ENABLED ? new VolleyLog.MarkerLog() : null;
        this.shouldCache = true;
        this.canceled = false;
        this.responseDelivered = false;
        this.cacheEntry = null;
        this.method = method;
        this.url = url;
        StringBuilder sb = new StringBuilder();
        sb.append("Request:");
        sb.append(method);
        sb.append(":");
        sb.append(url);
        sb.append(":");
        sb.append(System.currentTimeMillis());
        sb.append(":");
        // Post-increment: the trace line gets the value before the counter advances, so the first
        // request logs 0.
        long j = sequenceCounter;
        sequenceCounter = 1 + j;
        sb.append(j);
        RequestTracer.trace(sb.toString());
        this.errorListener = errorListener;
        this.retryPolicy = new RetryPolicy(2500, 0, 1.0f);
        // urlHostHash is 0 for an empty URL or one without a host; otherwise it is the host's
        // String hash.
        if (TextUtils.isEmpty(url)) {
            this.urlHostHash = 0;
            return;
        }
        Uri parse = Uri.parse(url);
        if (parse != null) {
            String host = parse.getHost();
            if (host != null) {
                this.urlHostHash = host.hashCode();
                return;
            }
        }
        this.urlHostHash = 0;
    }

    public void clearListener() {
        this.errorListener = null;
    }

    public String getDisplayName() {
        String str = this.displayName;
        return str == null ? this.url : str;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public String toString() {
        // Builds "[X] " when canceled, then the display name, host hash in hex, NORMAL and the
        // sequence, e.g. "[ ] u 0x0 NORMAL 3".
        String str = "0x";
        StringBuilder sb = TextBuilder.start(str);
        sb.append(Integer.toHexString(this.urlHostHash));
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        String str2 = "[X] ";
        sb3.append(this.canceled ? str2 : "[ ] ");
        sb3.append(getDisplayName());
        sb3.append(" ");
        sb3.append(sb2);
        sb3.append(" ");
        sb3.append(Priority.NORMAL);
        sb3.append(" ");
        sb3.append(this.sequence);
        return sb3.toString();
    }
}
