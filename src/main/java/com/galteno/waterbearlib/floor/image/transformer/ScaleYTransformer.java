/*
 * Shrinks ViewPager pages toward 0.9 scale as they leave the centre slot, on both axes. Pages at
 * offsets -1, 0 and 1 get scales 0.9, 1.0 and 0.9. The horizontal pivot slides from the right edge
 * to the left edge, so shrunken neighbours lean toward the centre page.
 */
package com.galteno.waterbearlib.floor.image.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    //目前在中间
    public static final float DEFAULT_CENTER = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        view.setScaleX(0.999f);//hack, 为了导致View重新layout一次
        // Integer division floors odd sizes, e.g. a height of 101 puts the pivot at 50.
        view.setPivotY(pageHeight / 2);
        view.setPivotX(pageWidth / 2);

        if (position < -1) { //[-Infinity,-1)
            //表示正在滚入
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                //left
                float scaleFactor = MIN_SCALE + (1 + position) * (1 - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Pivot moves from mid-width at 0 to the right edge at -1; at -0.5 the scale is
                // 0.95 and the pivot is 0.75 of the width.
                view.setPivotX(pageWidth * ((DEFAULT_CENTER + (1 - DEFAULT_CENTER) * (-position))));
            } else {
                //right
                float scaleFactor = MIN_SCALE + (1 - position) * (1 - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Mirrors the left side: at 0.5 the scale is 0.95 and the pivot is 0.25 of the
                // width, reaching the left edge at 1, so both branches meet the outer cases
                // without a jump.
                view.setPivotX(pageWidth * ((1 - position) * DEFAULT_CENTER));
            }
        } else { //(1,+Infinity]
            //滚出
            view.setPivotX(0);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
