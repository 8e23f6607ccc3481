/*
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView (not served): a text title whose colour moves from
 * grey (deselected) to black (selected) as the pager moves onto it, and back as it moves off.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private static final int NORMAL_COLOR = Color.GRAY;
    private static final int SELECTED_COLOR = Color.BLACK;

    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(NORMAL_COLOR);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(SELECTED_COLOR);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(NORMAL_COLOR);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(leavePercent, SELECTED_COLOR, NORMAL_COLOR));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) evaluator.evaluate(enterPercent, NORMAL_COLOR, SELECTED_COLOR));
    }
}
