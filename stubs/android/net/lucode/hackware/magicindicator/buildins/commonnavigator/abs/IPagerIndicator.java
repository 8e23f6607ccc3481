/*
 * Stand-in for MagicIndicator's IPagerIndicator (not served): a View drawn over the titles that follows the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {

    /** The pager stands at position + positionOffset; titles holds the title views in order. */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
