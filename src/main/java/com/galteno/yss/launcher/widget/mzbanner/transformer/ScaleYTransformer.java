package com.galteno.yss.launcher.widget.mzbanner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks pages vertically as they leave the center, never below MIN_SCALE.
 */
public class ScaleYTransformer implements ViewPager.PageTransformer {
    //未选中时缩小到的倍数
    private static final float MIN_SCALE = 0.9f;

    public ScaleYTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1)  // [-1,1]
        {
            //Math.abs 绝对值  Math.max 最大值
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(position)));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleY(MIN_SCALE);
        }
    }
}
