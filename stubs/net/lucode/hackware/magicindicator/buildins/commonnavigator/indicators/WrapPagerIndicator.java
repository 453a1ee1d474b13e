// Stand-in for the tab-indicator library: a filled rounded box behind the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    /**
     * Both paddings start at 0 here, while the library starts them at a few dp.
     */
    private int horizontalPadding;
    private int verticalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPositionChanged(RectF from, RectF to, float offset) {
        box.set(from.left + (to.left - from.left) * offset - horizontalPadding,
                from.top + (to.top - from.top) * offset - verticalPadding,
                from.right + (to.right - from.right) * offset + horizontalPadding,
                from.bottom + (to.bottom - from.bottom) * offset + verticalPadding);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are always half the box height here, while the library also lets a radius be
        // set.
        canvas.drawRoundRect(box, box.height() / 2, box.height() / 2, paint);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }
}
