// Stand-in for the tab-indicator library: the mark drawn under or behind the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

/**
 * The library's interface takes page-scroll callbacks and a list of title positions instead.
 */
public interface IPagerIndicator {
    /** The text bounds of the titles this position lies between, and how far it lies towards the second. */
    void onPositionChanged(RectF from, RectF to, float offset);
}
