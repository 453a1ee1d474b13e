/*
 * Plays a url on a TextureView child with an ExoPlayer from VideoManager. prepare or resume
 * attaches a player through attachPlayer, which wires the texture, volume and media item. release
 * detaches it in the reverse order and drops the reference, so hasPlayerIns and the control
 * methods do nothing until the next attach. The video's size from the player and the view's own
 * size both feed applyScaleType, which corrects the texture's stretch once both are known.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.VideoManager;
import com.privilin.lumos.view.drag.DragZoomable;

/**
 * Plays one video url on a texture. The player is borrowed from VideoManager while the view is
 * prepared and handed back on release; the manager may take it over for another view.
 */
public class LumosExoVideoView extends FrameLayout {
    private static final String TAG = "LumosExoVideoView";

    /**
     * The whole video is shown inside the view.
     */
    public static final int SCALE_TYPE_FIT = 0;

    /**
     * The video fills the view and its overflow is cut off.
     */
    public static final int SCALE_TYPE_CENTER_CROP = 1;

    private final TextureView textureView;

    /**
     * Null whenever no player is attached; every method checks it before use.
     */
    private ExoPlayer player;

    private String url;

    /**
     * Kept apart from the player, so a mute set while no player is attached still applies on the
     * next attach.
     */
    private boolean muted;

    private int scaleType = SCALE_TYPE_CENTER_CROP;

    /**
     * 0 until the player reports the video size, which holds back scaling.
     */
    private int videoWidth;

    private int videoHeight;

    private VideoRenderedListener renderedListener;

    private DragZoomable zoomParent;

    public interface VideoRenderedListener {
        void onRendered(@NonNull LumosExoVideoView videoView);
    }

    /**
     * Added to each borrowed player once and removed on release, so a player passed on to another
     * view stops calling back into this one.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onRenderedFirstFrame() {
            if (renderedListener != null) {
                renderedListener.onRendered(LumosExoVideoView.this);
            }
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            videoWidth = videoSize.width;
            videoHeight = videoSize.height;
            applyScaleType();
        }
    };

    public LumosExoVideoView(Context context) {
        this(context, null);
    }

    public LumosExoVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LumosExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes a player and loads the url without starting it; resume starts playback.
     */
    public void prepare(String url) {
        this.url = url;
        attachPlayer();
    }

    /**
     * Starts or continues playback. A view whose player was released takes a new one and loads
     * the url again: the given one, or the last prepared one when null.
     */
    public void resume(@Nullable String url) {
        if (url != null) {
            this.url = url;
        }
        // No player and no url ever given: there is nothing to play, so the call returns without
        // effect.
        if (player == null) {
            if (this.url == null) {
                return;
            }
            attachPlayer();
        }
        player.play();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean hasPlayerIns() {
        return player != null;
    }

    public void mute() {
        muted = true;
        if (player != null) {
            player.setVolume(0f);
        }
    }

    public void unMute() {
        muted = false;
        if (player != null) {
            player.setVolume(1f);
        }
    }

    /**
     * The player in use, or null when the view holds none; a given listener is added to it.
     */
    @Nullable
    public ExoPlayer player(@Nullable Player.Listener listener) {
        // release removes only playerListener, so a listener added here stays on the player after
        // it is handed on.
        if (player != null && listener != null) {
            player.addListener(listener);
        }
        return player;
    }

    public void release() {
        release(false);
    }

    /**
     * Stops playback and lets go of the player.
     *
     * @param takenOver true when VideoManager hands the player to another view, which then owns it
     */
    public void release(boolean takenOver) {
        if (player == null) {
            return;
        }
        HmLog.logI(TAG, "release " + this + ", takenOver = " + takenOver);
        // Order matters: callbacks are cut first, then the texture is freed so the next holder can
        // set its own, then playback and the media item are cleared.
        player.removeListener(playerListener);
        player.clearVideoTextureView(textureView);
        player.stop();
        player.clearMediaItems();
        // When the player is taken over, the handoff is left to VideoManager and the player is not
        // given back here.
        if (!takenOver) {
            VideoManager.INSTANCE.unAttachExoplayer(player, this);
        }
        player = null;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        applyScaleType();
    }

    public void setZoomParent(DragZoomable zoomParent) {
        this.zoomParent = zoomParent;
    }

    public void setVideoRenderedCallback(VideoRenderedListener listener) {
        this.renderedListener = listener;
    }

    /**
     * The zoom parent sees each touch first, as for the photo view beside this one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true from interceptTouch consumes the event, so the texture and other children never
        // receive it.
        if (zoomParent != null && zoomParent.interceptTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScaleType();
    }

    private void attachPlayer() {
        // An attached player is reused and only its texture, volume and media are set again, so a
        // second prepare replaces the url without borrowing another player.
        if (player == null) {
            player = VideoManager.INSTANCE.attachExoplayer(this);
            player.addListener(playerListener);
        }
        player.setVideoTextureView(textureView);
        player.setVolume(muted ? 0f : 1f);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    /**
     * The texture stretches the video over the whole view; this scales it back to the video's
     * aspect, fitted inside the view or cropped to fill it.
     */
    private void applyScaleType() {
        int width = getWidth();
        int height = getHeight();
        // Nothing is done before layout or before the first video size; onSizeChanged and
        // onVideoSizeChanged each call again, so whichever comes later applies.
        if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scaleX = (float) width / videoWidth;
        float scaleY = (float) height / videoHeight;
        float scale = scaleType == SCALE_TYPE_FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        Matrix matrix = new Matrix();
        // Example: a view of 1080x1920 and a video of 1920x1080 give scaleX 0.5625 and scaleY
        // 1.778. FIT takes 0.5625, giving 1.0 across and 1080 x 0.5625 / 1920 = 0.316 down, a
        // centered 1080x608 picture. CENTER_CROP takes 1.778, giving 3.16 across and 1.0 down, so
        // the sides overflow and are cut.
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        textureView.setTransform(matrix);
    }
}
