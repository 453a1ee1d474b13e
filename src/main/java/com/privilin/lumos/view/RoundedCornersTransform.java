/*
 * Centre-crops a bitmap through Glide's CenterCrop, then redraws it with rounded corners,
 * optionally with a border stroke along the same rounded outline. Radius and stroke width are
 * converted from dp with the system display density at construction. A single key string built
 * from radius, colour and width drives equals, hashCode and the disk cache key, so Glide treats
 * instances with equal settings as the same transformation.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornersTransform extends CenterCrop {

    /**
     * Each instance keeps its own radius and stroke. The shorter constructors leave strokeColor
     * null, so no border is drawn.
     */
    private float cornerRadius = 0f;
    private Integer strokeColor;
    private float strokeWidth = 0f;

    public RoundedCornersTransform(Context context) {
        // Defaults to a 4 dp radius with no border.
        this(context, 4);
    }

    public RoundedCornersTransform(Context context, int dp) {
        cornerRadius = (Resources.getSystem().getDisplayMetrics().density) * dp;
    }

    public RoundedCornersTransform(Context context, int dp, Integer color, int width) {
        cornerRadius = (Resources.getSystem().getDisplayMetrics().density) * dp;
        strokeColor = color;
        strokeWidth = (Resources.getSystem().getDisplayMetrics().density) * width;
    }

    private void drawRoundedBorder(Canvas canvas, Paint paint, float w, float h, Paint borderPaint) {
        // Half the stroke width; the outline is inset by it so the stroke, centred on the path, is
        // not clipped at the bitmap edges.
        float hw = strokeWidth / 2f;

        Path path = new Path();
        float[] radii = new float[8];
        int corner = 0xf;

        // Reads corner one bit at a time, filling radius pairs from the last to the first; with
        // 0xf every bit is set, so all eight entries equal cornerRadius.
        for (int i = 3; i >= 0; i--) {
            radii[i * 2 + 1] = ((corner & 0x1) > 0) ? cornerRadius : 0f;
            radii[i * 2] = ((corner & 0x1) > 0) ? cornerRadius : 0f;
            corner >>= 1;
        }

        RectF rect = new RectF(hw, hw, w - hw, h - hw);

        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The image is filled into the inset outline first and the border stroked over it, so the
        // stroke covers the edge of the fill.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A border is drawn only when a colour was given; otherwise a plain rounded rectangle
        // covering the whole bitmap is filled.
        if (strokeColor != null) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(strokeColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            drawRoundedBorder(canvas, paint, source.getWidth(), source.getHeight(), borderPaint);
        } else {
            RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        return output;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop runs first, so the corners are rounded on the cropped outWidth by outHeight
        // result rather than on the source.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, bitmap);
    }

    private String key() {
        return getClass().getName() + ";" + cornerRadius + ";" + strokeColor + ";" + strokeWidth;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && key().equals(((RoundedCornersTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }
}
