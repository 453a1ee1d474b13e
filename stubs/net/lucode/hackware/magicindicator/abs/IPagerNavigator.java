// Stand-in for the tab-indicator library: what MagicIndicator forwards the pager's events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * This stub declares only the three pager callbacks, while the library's interface also declares
 * onAttachToMagicIndicator, onDetachFromMagicIndicator and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
