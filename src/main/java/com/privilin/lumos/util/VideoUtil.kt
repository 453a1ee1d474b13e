/*
 * Builds one shared data source factory on first use that serves video from a disk cache under the
 * app's files/videos folder and fetches misses over HTTP; later calls return that same factory.
 */
package com.privilin.lumos.util

import android.content.Context

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

import java.io.File

public object VideoUtil {

    private var cacheFactory: DataSource.Factory? = null

    /**
     * The context is used only on the first call.
     */
    fun getCacheFactory(ctx: Context): DataSource.Factory {
        if (cacheFactory == null) {

            val cacheFile = File(ctx.filesDir, "videos")
            // Capped at 512 MiB, past which the least recently used content is evicted.
            val cacheEvictor = LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024L)
            val cacheDataSourceFactory = SimpleCache(
                cacheFile, cacheEvictor
            )

            cacheFactory = CacheDataSource.Factory()
                .setCache(cacheDataSourceFactory)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        }
        return cacheFactory!!
    }
}
