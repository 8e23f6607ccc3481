/*
 * Stand-in for MagicIndicator's IPagerNavigator (not served): what a MagicIndicator shows and feeds.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    /** Builds the navigator's views once it is in its MagicIndicator. */
    void onAttachToMagicIndicator();

    /** The pager stands at position + positionOffset (0..1 towards the next page). */
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
