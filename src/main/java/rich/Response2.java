/*
 * Outcome of parsing a reply: either a result with its cache entry or an error, never both, plus a
 * delivered flag and the two listener interfaces that receive each outcome.
 */
package rich;

public class Response2 {
    public final RequestCache.CacheEntry cacheEntry;
    public boolean delivered = false;
    public final RequestError error;
    public final Object result;

    public interface ErrorListener {
        void onErrorResponse(RequestError requestError);
    }

    public interface SuccessListener {
        void onResponse(Object obj);
    }

    public Response2(Object result, RequestCache.CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response2(RequestError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
