// Stand-in for the tab-indicator library: a line along the bottom under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is lineWidth long; otherwise it spans the title's text less xOffset at each end. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private float roundRadius;
    private float lineHeight;
    private float lineWidth;
    private float xOffset;
    private int mode;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void onPositionChanged(RectF from, RectF to, float offset) {
        float left;
        float right;
        if (mode == MODE_EXACTLY) {
            float center = lerp(from.centerX(), to.centerX(), offset);
            left = center - lineWidth / 2;
            right = center + lineWidth / 2;
        } else {
            // Any mode other than MODE_EXACTLY spans the text here, while the library's
            // MODE_MATCH_EDGE spans the whole title view.
            left = lerp(from.left, to.left, offset) + xOffset;
            right = lerp(from.right, to.right, offset) - xOffset;
        }
        line.set(left, getHeight() - lineHeight, right, getHeight());
        invalidate();
    }

    private static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The line's colour; the first one given. */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            // Only the first colour is used, while the library blends between the given colours by
            // page as the pager moves.
            paint.setColor(colors[0]);
        }
    }
}
