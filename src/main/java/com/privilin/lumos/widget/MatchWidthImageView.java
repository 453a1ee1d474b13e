/*
 * Measures to the full width offered and derives the height from the drawable's aspect ratio. It
 * falls back to ImageView's own measuring when there is no drawable or the drawable has no
 * intrinsic size.
 */
package com.privilin.lumos.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that takes the width it is given and a height that keeps the image's aspect ratio.
 */
public class MatchWidthImageView extends AppCompatImageView {

    public MatchWidthImageView(Context context) {
        super(context);
    }

    public MatchWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The width spec's size is used whatever its mode, and the height spec is ignored. For
        // example, width 1080 with an 800x600 drawable gives 1080 * 600 / 800 = 810.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
