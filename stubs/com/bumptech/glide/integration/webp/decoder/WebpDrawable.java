// Stand-in for Glide's animated WebP drawable (plain: no WebP decoder is served, so Glide never
// yields one; the type keeps the callers' checks compiling and false).
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends Drawable {
    public static final int LOOP_FOREVER = -1;

    private int loopCount = LOOP_FOREVER;

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Always 0 here; Glide's WebpDrawable returns the frame count of the decoded animation.
     */
    public int getFrameCount() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
