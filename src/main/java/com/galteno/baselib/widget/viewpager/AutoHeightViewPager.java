package com.galteno.baselib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * ViewPager whose height follows the child at the current item's index, unless the parent fixes
 * the height exactly.
 */
public class AutoHeightViewPager extends ViewPager {
    private int height;
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();
    private int currentIndex;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the width is measured and the children exist before the
        // shown child is measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This may be null when there are fewer children than the index; the height is then 0
        // unless the spec is EXACTLY.
        View showView = getChildAt(getCurrentItem());
        if (showView != null) {
            showView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Only the height is replaced; the width stays as ViewPager measured it.
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, showView));
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps the child height (child 800, spec 600 gives
     * 600), and UNSPECIFIED returns the child height.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int dcs = 0;
            if (view != null) {
                dcs = view.getMeasuredHeight();
            }

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(dcs, specSize);
            } else {
                result = dcs;
            }
        }
        return result;
    }

    public void measeureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
    }
}
