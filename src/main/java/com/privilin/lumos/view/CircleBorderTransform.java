/*
 * Crops a bitmap to a centred square, paints it into a circle through a shader, and can stroke a
 * ring around it; Glide calls transform, which hands off to process. The border paint and width
 * are set once per instance by the three-argument constructor. They also feed the disk cache key,
 * so results for different border settings are cached separately.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public  class CircleBorderTransform extends BitmapTransformation {

    private Paint borderPaint;
    private float borderWidth;

    /**
     * Leaves borderPaint null and borderWidth zero, so process draws only the circle and uses the
     * full shorter side as its size.
     */
    public CircleBorderTransform(Context context) {

    }

    public CircleBorderTransform(Context context, int dpWidth, int color) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        borderWidth = scale * dpWidth;

        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap resource, int width, int height) {
        return process(pool, resource);
    }

    private Bitmap process(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // The square is the shorter side minus half the border width, truncated to int; e.g. a
        // 100x80 source with a 4 px border gives size 78, x 11, y 1.
        int size = (int) ((Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap output = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // The radius is reduced by half the stroke so the whole ring, which is centred on the
            // path, stays inside the bitmap.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return output;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        String id = getClass().getName() + ";" + borderWidth + ";"
                + (borderPaint == null ? "none" : String.valueOf(borderPaint.getColor()));
        messageDigest.update(id.getBytes(CHARSET));
    }
}
