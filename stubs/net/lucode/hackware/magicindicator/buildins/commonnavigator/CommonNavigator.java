// Stand-in for the tab-indicator library: a scrolling strip of titles from a CommonNavigatorAdapter
// with the adapter's indicator behind them, following the pager's position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout strip;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int leftPadding;
    private int position;
    private float offset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        strip = new FrameLayout(context);
        titles = new LinearLayout(context);
        strip.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Passing the adapter that is already set re-registers the observer and rebuilds the strip
     * here, whereas the library's CommonNavigator returns at once when the adapter is unchanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        titles.setPadding(leftPadding, 0, 0, 0);
    }

    private void rebuild() {
        titles.removeAllViews();
        if (indicator != null) {
            strip.removeView((View) indicator);
            indicator = null;
        }
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            indicator = adapter.getIndicator(getContext());
            if (indicator != null) {
                strip.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        position = Math.min(position, Math.max(0, count - 1));
        offset = 0;
        update();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        update();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        update();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        update();
        View title = titles.getChildAt(position);
        if (title != null) {
            scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    /**
     * The scroll state is ignored in this stub, whereas the library's CommonNavigator passes it on
     * to its navigator helper and its indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Colours the titles and moves the indicator to the current position. */
    private void update() {
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            float fraction = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            ((IPagerTitleView) titles.getChildAt(i)).onSelectionChanged(fraction);
        }
        if (indicator != null && position < count) {
            RectF from = textBounds(titles.getChildAt(position));
            RectF to = position + 1 < count ? textBounds(titles.getChildAt(position + 1)) : from;
            indicator.onPositionChanged(from, to, offset);
        }
    }

    private static RectF textBounds(View title) {
        float width = title.getWidth() - title.getPaddingLeft() - title.getPaddingRight();
        float height = title.getHeight();
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            Paint.FontMetrics metrics = text.getPaint().getFontMetrics();
            width = Math.min(width, text.getPaint().measureText(text.getText().toString()));
            height = metrics.descent - metrics.ascent;
        }
        float centerX = title.getLeft() + title.getPaddingLeft()
                + (title.getWidth() - title.getPaddingLeft() - title.getPaddingRight()) / 2f;
        float centerY = title.getTop() + title.getHeight() / 2f;
        return new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }
}
