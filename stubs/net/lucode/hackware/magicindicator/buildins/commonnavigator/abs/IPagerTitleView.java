// Stand-in for the tab-indicator library: one title of the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's interface has selected, deselected, enter and leave calls instead.
 */
public interface IPagerTitleView {
    /** 1 for the selected title, 0 for the others, in between while the pager scrolls. */
    void onSelectionChanged(float selectedFraction);
}
