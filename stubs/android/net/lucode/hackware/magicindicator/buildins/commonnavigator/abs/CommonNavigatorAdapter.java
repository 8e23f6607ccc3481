/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (not served): the titles and indicator of a CommonNavigator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The line under the titles, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Share of the strip's width the title takes in adjust mode. */
    public abstract float getTitleWeight(Context context, int index);
}
