/*
 * Measures a staggered-grid RecyclerView to fit its content when at least one side is not EXACTLY.
 * onMeasure measures each adapter item with a recycled view through measureChild and keeps each
 * item's length along the scroll axis in spanEnds. It packs those lengths into spans the way a
 * staggered grid fills them, then sets the longest span plus padding as the measured length.
 * measuredSizes is shared scratch: seedMeasuredSizes fills it before the first pass,
 * setOrientation clears it, and when setDefaultSize has turned measuring off, every item reuses
 * whatever it last held.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

/**
 * RecyclerView的StaggeredGrid Manager
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
	private static final int MODE_NONE = 0;
	private static final int MODE_ONE = 1;

	private static final int DEFAULT_SIZE = 100;

	/**
	 * While true, onMeasure skips measureChild and every item takes the values already in
	 * measuredSizes; set by setDefaultSize, cleared only by clearSkipMeasure.
	 */
	private boolean skipMeasure;
	/**
	 * Length of each adapter position along the scroll axis, rebuilt on every non-exact measure
	 * and then packed into spans.
	 */
	private int[] spanEnds;
	/**
	 * Used as the divisor for per-span sizes, so it must be non-zero or integer division throws.
	 */
	private int spanCount = 0;
	/**
	 * Width at index 0 and height at index 1 of the last measured item; an item whose view cannot
	 * be fetched keeps the previous item's values.
	 */
	private final int[] measuredSizes = new int[2];
	private int defaultSize = DEFAULT_SIZE;
	/**
	 * One rect reused for every item's decoration insets.
	 */
	private final Rect decorInsets = new Rect();

	public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
		this.spanCount = spanCount;
	}

	public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.spanCount = getSpanCount();
	}

	/**
	 * Gives measuredSizes a starting value only while both entries are zero, that is before the
	 * first measure or after setOrientation clears them. Vertical lists take one span's share of
	 * the available width and defaultSize as the height; horizontal lists take defaultSize as the
	 * width and one span's share of the available height.
	 */
	private void seedMeasuredSizes(int widthSize, int heightSize, boolean isVertical) {
		if (measuredSizes[0] == 0 && measuredSizes[1] == 0) {
			if (isVertical) {
				measuredSizes[0] = widthSize / spanCount;
				measuredSizes[1] = defaultSize;
			} else {
				measuredSizes[0] = defaultSize;
				measuredSizes[1] = heightSize / spanCount;
			}
		}
	}

	/**
	 * Looked up once and cached for all instances; reflectionEnabled turns false for the whole
	 * process on the first lookup or write failure, after which forceInsetsDirty does nothing.
	 */
	private static Field insetsDirtyField;
	private static boolean reflectionEnabled = true;

	/**
	 * 置ItemView对应的LayoutParams中的mInsetsDirty字段为true
	 * 强制调用measureChild的时候测量被装饰过的ItemView
	 *
	 * @param lp RecyclerView.LayoutParams
	 */
	private static void forceInsetsDirty(RecyclerView.LayoutParams lp) {
		if (!reflectionEnabled) {
			return;
		}
		try {
			if (insetsDirtyField == null) {
				insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
				insetsDirtyField.setAccessible(true);
			}
			insetsDirtyField.set(lp, true);
		} catch (NoSuchFieldException | IllegalAccessException ignored) {
			disableReflection();
		}
	}

	/**
	 * 返回UNSPECIFIED模式的MeasureSpec
	 */
	public static int unspecifiedSpec() {
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	/**
	 * Fetches the view for position, measures it with padding, margins and decoration counted as
	 * used space, writes its decorated size plus margins into measuredSize, then hands the view
	 * back to the recycler. An out-of-range position returns without touching measuredSize.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
							  int heightSpec, int[] measuredSize) {
		View view;
		try {
			view = recycler.getViewForPosition(position);
		} catch (IndexOutOfBoundsException e) {
			return;
		}
		RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

		// These running sums are space already taken, not MeasureSpecs: getChildMeasureSpec
		// subtracts them from the parent size.
		int childWidthSpec = getPaddingLeft() + getPaddingRight();
		int childHeightSpec = getPaddingTop() + getPaddingBottom();
		childWidthSpec += p.leftMargin + p.rightMargin;
		childHeightSpec += p.topMargin + p.bottomMargin;

		// Marking the insets dirty makes the decoration calculation and the decoration getters
		// recompute them for this view instead of reusing cached values.
		forceInsetsDirty(p);

		//获取ItemView的decor
		calculateItemDecorationsForChild(view, decorInsets);

		//计算ItemView的Left、Right、Top、Bottom方向需要的Padding
		childWidthSpec += getRightDecorationWidth(view) + getLeftDecorationWidth(view);
		childHeightSpec += getTopDecorationHeight(view) + getBottomDecorationHeight(view);

		//正式测量ItemView
		view.measure(getChildMeasureSpec(widthSpec, childWidthSpec, p.width, canScrollHorizontally()),
				getChildMeasureSpec(heightSpec, childHeightSpec, p.height, canScrollVertically()));
		//使用有ItemDecor的测量方法获取ItemView的大小
		measuredSize[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
		measuredSize[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

		// Marked dirty again so the real layout pass recomputes insets rather than keeping the
		// ones from this pre-measure.
		forceInsetsDirty(p);
		recycler.recycleView(view);
	}

	private void onMissingItem(int position) {

	}

	private static void disableReflection() {
		reflectionEnabled = false;
	}

	public void clearSkipMeasure() {
		setDefaultSize(DEFAULT_SIZE);
		skipMeasure = false;
	}

	/**
	 * Turns on skip mode even when size is unchanged; a layout is requested only when the value
	 * differs, and defaultSize takes effect only while measuredSizes is still zero.
	 */
	public void setDefaultSize(int size) {
		skipMeasure = true;
		if (defaultSize != size) {
			defaultSize = size;
			requestLayout();
		}
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = MeasureSpec.getMode(widthSpec);
		int heightMode = MeasureSpec.getMode(heightSpec);
		int widthSize = MeasureSpec.getSize(widthSpec);
		int heightSize = MeasureSpec.getSize(heightSpec);
		boolean widthAtMost = false;
		boolean heightAtMost = false;
		boolean widthExactly = false;
		boolean heightExactly = false;
		int unSpec = unspecifiedSpec();

		// AT_MOST and EXACTLY both count as a bound, so the break checks and the final min() apply
		// to either.
		if (widthMode != MeasureSpec.UNSPECIFIED) {
			widthAtMost = true;
		}
		if (heightMode != MeasureSpec.UNSPECIFIED) {
			heightAtMost = true;
		}
		if (widthMode == MeasureSpec.EXACTLY) {
			widthExactly = true;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			heightExactly = true;
		}

		// With both sides EXACTLY there is nothing to fit, so the stock measurement runs and no
		// item is measured here.
		if (widthExactly && heightExactly) {
			super.onMeasure(recycler, state, widthSpec, heightSpec);
			return;
		}

		int totalWidth = 0;
		int totalHeight = 0;
		final boolean isVertical = getOrientation() == OrientationHelper.VERTICAL;

		seedMeasuredSizes(widthSize, heightSize, isVertical);
		// Empties the recycler's scrap and cached views before items are fetched one by one.
		recycler.clear();

		final int stateItemCount = state.getItemCount();
		final int adapterCount = getItemCount();
		spanEnds = new int[adapterCount];

		//遍历子项并记录测量结果
		for (int i = 0; i < adapterCount; i++) {
			if (isVertical) {
				if (!skipMeasure) {
					if (i < stateItemCount) {
						//Pre-measure on behalf, at the width of one span
						measureChild(recycler, i, widthSize / spanCount, unSpec, measuredSizes);
					} else {
						//Item no longer exists
						onMissingItem(i);
					}
				}

				spanEnds[i] = measuredSizes[1];

				if (i == 0) {
					// Total width comes from item 0 alone: its width times the span count.
					totalWidth = measuredSizes[0] * spanCount;
				}

				if (heightAtMost && totalHeight >= heightSize) {
					break;
				}
			} else {
				if (!skipMeasure) {
					if (i < stateItemCount) {
						//Pre-measure on behalf, at the height of one span
						measureChild(recycler, i, unSpec, heightSize / spanCount, measuredSizes);
					} else {
						//Item no longer exists
						onMissingItem(i);
					}
				}

				totalWidth += measuredSizes[0];

				if (i == 0) {
					totalHeight = measuredSizes[1] * spanCount;
				}

				if (widthAtMost && totalWidth >= widthSize) {
					break;
				}
			}
		}

		//找最长的列或者行作为直接的测量长度(heightSize)
		int[] maxLengths = new int[spanCount];
		// Positions below spanCount each open their own span, and every later one goes to the span
		// with the smallest total, the lowest index on ties. With 2 spans and lengths 100, 50, 80,
		// 30: spans become 100 and 50, then 80 joins span 1 (130), then 30 joins span 0 (130), so
		// the longest is 130.
		for (int i = 0; i < adapterCount; i++) {
			int p = i % spanCount;
			if (i < spanCount) {
				maxLengths[p] += spanEnds[i];
			} else {
				if (p < spanCount) {
					int m = maxLengths[0];
					int n = 0;
					for (int j = 0; j < spanCount; j++) {
						if (m > maxLengths[j]) {
							m = maxLengths[j];
							n = j;
						}
					}
					maxLengths[n] += spanEnds[i];
				}
			}
		}
		// Bubble sort in descending order, so index 0 ends up holding the longest span.
		for (int i = 0; i < spanCount; i++) {
			for (int j = 0; j < spanCount - i - 1; j++) {
				if (maxLengths[j] < maxLengths[j + 1]) {
					int tmp = maxLengths[j];
					maxLengths[j] = maxLengths[j + 1];
					maxLengths[j + 1] = tmp;
				}
			}
		}
		int maxLength = maxLengths[0];

		//设置测量
		if (!widthExactly) {
			// Content size plus padding; under AT_MOST it is capped at the offered size, under
			// UNSPECIFIED it is used as is.
			int width = totalWidth + (getPaddingLeft() + getPaddingRight());
			if (widthAtMost) {
				widthSize = Math.min(width, widthSize);
			} else {
				widthSize = width;
			}
		}
		if (!heightExactly) {
			int height = maxLength + (getPaddingTop() + getPaddingBottom());
			if (heightAtMost) {
				heightSize = Math.min(height, heightSize);
			} else {
				heightSize = height;
			}
		}
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public void setOrientation(int orientation) {
		// measuredSizes is assigned by a field initializer, which runs only after the superclass
		// constructor returns, so a call arriving earlier sees null. Clearing both entries lets
		// seedMeasuredSizes choose fresh starting values for the new axis.
		if (measuredSizes != null && getOrientation() != orientation) {
			measuredSizes[0] = 0;
			measuredSizes[1] = 0;
		}
		super.setOrientation(orientation);
	}
}
