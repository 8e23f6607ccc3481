/*
 * Stand-in for MagicIndicator's IPagerTitleView (not served): a title (a View) that hears its selection and how far
 * the pager has moved onto it (enter) or off it (leave), 0..1.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
