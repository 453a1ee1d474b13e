// Stand-in for the tab-indicator library: a title whose colour blends from normal to selected as
// the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectionChanged(float selectedFraction) {
        setTextColor((Integer) EVALUATOR.evaluate(selectedFraction, getNormalColor(), getSelectedColor()));
    }
}
