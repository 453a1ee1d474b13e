// Stand-in for the pager dot indicator: a row of dots, sizes in dp, whose wider scroll dot slides
// to the current page.
package com.xiaoniu.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PagerIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();
    private final float density;
    private int count;
    private int margin;
    private int normalWidth;
    private int normalHeight;
    private int normalColor;
    private int scrollWidth;
    private int scrollHeight;
    private int scrollColor;
    private int position;
    private float offset;

    public PagerIndicatorView(Context context) {
        this(context, null);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public PagerIndicatorView setCount(int count) {
        this.count = count;
        return this;
    }

    public PagerIndicatorView setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public PagerIndicatorView setNormalDotSize(int width, int height) {
        normalWidth = width;
        normalHeight = height;
        return this;
    }

    public PagerIndicatorView setNormalDotColor(int color) {
        normalColor = color;
        return this;
    }

    public PagerIndicatorView setScrollDotWidth(int width, int height) {
        scrollWidth = width;
        scrollHeight = height;
        return this;
    }

    public PagerIndicatorView setScrollDotColor(int color) {
        scrollColor = color;
        return this;
    }

    /** Applies the settings, starting at the first page. */
    public void show() {
        position = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
    }

    private float px(int dp) {
        return dp * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count <= 0 ? 0 : px(scrollWidth + (count - 1) * (normalWidth + margin)));
        int height = (int) px(Math.max(normalHeight, scrollHeight));
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - px(scrollWidth + (count - 1) * (normalWidth + margin))) / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < count; i++) {
            float x = left + px(i * (normalWidth + margin) + (i > position ? scrollWidth - normalWidth : 0));
            drawDot(canvas, x, centerY, px(normalWidth), px(normalHeight));
        }
        if (count > 0) {
            paint.setColor(scrollColor);
            float x = left + px(normalWidth + margin) * Math.min(position + offset, count - 1);
            drawDot(canvas, x, centerY, px(scrollWidth), px(scrollHeight));
        }
    }

    private void drawDot(Canvas canvas, float left, float centerY, float width, float height) {
        dot.set(left, centerY - height / 2, left + width, centerY + height / 2);
        canvas.drawRoundRect(dot, height / 2, height / 2, paint);
    }
}
