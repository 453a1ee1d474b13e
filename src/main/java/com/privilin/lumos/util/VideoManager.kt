package com.privilin.lumos.util

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.view.LumosExoVideoView

/**
 * Hands out at most ABLE_PLAYING_VIDEO_COUNT players and reuses them once that many exist;
 * keys are never removed.
 */
object VideoManager {
    private val TAG = "VideoManager"

    val ABLE_PLAYING_VIDEO_COUNT = 4

    /**
     * Next slot to take over when no player is idle, cycling 0..3 by position only.
     */
    private var oldestVideoIndex: Int = 0

    /**
     * Insertion order is kept, so elementAt(oldestVideoIndex) picks by creation order.
     */
    private val videoPlayerMap = linkedMapOf<ExoPlayer, LumosExoVideoView?>()

    private fun newExoplayer(): ExoPlayer {
        val videoPlayer: ExoPlayer = ExoPlayer.Builder(
            LumosApplication.getApplication(),
            DefaultRenderersFactory(LumosApplication.getApplication()).setEnableDecoderFallback(true)
        )
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    VideoUtil.getCacheFactory(
                        LumosApplication.getApplication()
                    )
                )
            )
            .build()
        return videoPlayer;
    }

    public fun attachExoplayer(videoView: LumosExoVideoView): ExoPlayer {
        HmLog.logI(TAG, "attachExoplayer   Enter   " + videoView);

        var find: Boolean = false
        //find exoPlayer
        var exoPlayer: ExoPlayer? = null
        for (entry in videoPlayerMap) {

            // A view that already holds a player gets the same one back.
            if ((entry.value != null) && (entry.value == videoView)) {
                exoPlayer = entry.key
                find = true;
            }
        }

        if (find == false) {
            if (videoPlayerMap.size < ABLE_PLAYING_VIDEO_COUNT) {
                HmLog.logI(TAG, "attachExoplayer   create New")
                exoPlayer = newExoplayer()
            } else {
                // limit reached: reuse an idle player, else take over the oldest player and release its view
                HmLog.logI(TAG, "attachExoplayer   use oldest  index = " + oldestVideoIndex)
                // E.g. with four players in use, the fifth new view takes slot 0, the sixth slot 1,
                // and the ninth slot 0 again.
                exoPlayer = videoPlayerMap.entries.firstOrNull { it.value == null }?.key
                    ?: videoPlayerMap.keys.elementAt(oldestVideoIndex)
                if (videoPlayerMap[exoPlayer] != null) {

                    HmLog.logI(
                        TAG,
                        "attachExoplayer release view = " + videoPlayerMap[exoPlayer]
                    )
                    // The displaced view is released before its player is given to the new view.
                    videoPlayerMap[exoPlayer]?.release(true)
                }
                oldestVideoIndex++
                if (oldestVideoIndex >= ABLE_PLAYING_VIDEO_COUNT) {
                    oldestVideoIndex = 0
                }
            }
            videoPlayerMap!![exoPlayer!!] = videoView
        } else {
            HmLog.logI(TAG, "videoView attached , use attach Player")
        }

        HmLog.logI(TAG, "attachExoplayer   Leave " + exoPlayer)
        return exoPlayer!!
    }

    public fun unAttachExoplayer(exoPlayer: ExoPlayer, videoView: LumosExoVideoView) {
        HmLog.logI(TAG, "unAttachExoplayer   Enter  " + exoPlayer + " ,  " + videoView)

        if (videoPlayerMap[exoPlayer] != null) {
            // Clear only if this view still owns the player, so a view whose player was taken over cannot
            // detach the new owner.
            if (videoPlayerMap[exoPlayer] == videoView) {
                HmLog.logI(TAG, "unAttachExoplayer  match  unAttach videView")
                videoPlayerMap[exoPlayer] = null
            }
        }
        HmLog.logI(TAG, "unAttachExoplayer  Leave")
    }
}
