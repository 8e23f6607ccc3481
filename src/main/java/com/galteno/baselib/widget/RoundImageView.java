package com.galteno.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galteno.widget.RoundedCornersImageView;

/**
 * ImageView with the same rounding on all four corners.
 */
public class RoundImageView extends RoundedCornersImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param radius corner radius in dp
     */
    public void setRadius(int radius) {
        int px = Math.round(radius * getResources().getDisplayMetrics().density);
        setCornerTopLeftRadius(px);
        setCornerTopRightRadius(px);
        setCornerBottomRightRadius(px);
        setCornerBottomLeftRadius(px);
    }
}
