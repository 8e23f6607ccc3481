package com.galteno.baselib.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * ViewPager whose height follows the page of the current item, unless the parent fixes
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

        // Pages join as ViewPager makes them (the shown one first), not in position order, so the
        // shown page is the child whose layout params hold the current item. Without one the
        // height is 0 unless the spec is EXACTLY.
        View showView = null;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (!lp.isDecor && positionOf(lp) == getCurrentItem()) {
                showView = getChildAt(i);
            }
        }
        if (showView != null) {
            showView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Only the height is replaced; the width stays as ViewPager measured it.
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, showView));
    }

    /**
     * The page position that ViewPager keeps in a field of its layout params that it does not
     * expose; -1 if it cannot be read.
     */
    private static int positionOf(LayoutParams lp) {
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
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
