/*
 * Stand-in for MagicIndicator's ViewPagerHelper (not served): makes an indicator follow a ViewPager.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int state = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A jump with no swipe (setCurrentItem while idle) may bring no scroll events: place the strip here.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    indicator.onPageScrolled(position, 0f);
                }
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int newState) {
                state = newState;
            }
        });
        indicator.onPageScrolled(viewPager.getCurrentItem(), 0f);
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
