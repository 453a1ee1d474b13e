/*
 * DataCallback that also receives progress counts, delivered through
 * ServerRequestEncoder.notifyProgress.
 */
package com.privilin.lumos.server;

public interface ProgressCallback<T> extends DataCallback<T> {
    void onProgress(long current, long total);
}
