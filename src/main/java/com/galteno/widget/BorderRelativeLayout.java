package com.galteno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galteno.waterbearlib.floor.utils.ColorUtil;

/**
 * RelativeLayout that can draw a line along its bottom edge (solid, dashed or dotted) and can take a
 * rounded, stroked rectangle as its background.
 */
public class BorderRelativeLayout extends RelativeLayout {
    private static final int BOTTOM_NONE = 0;
    private static final int BOTTOM_SOLID = 1;
    private static final int BOTTOM_DASH = 2;
    private static final int BOTTOM_DOT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBottomBorder = BOTTOM_NONE;

    public BorderRelativeLayout(Context context) {
        super(context);
        init();
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xFFEEEEEE);
    }

    public void setNeedBottomBorder(boolean need) {
        setBottomBorder(need ? BOTTOM_SOLID : BOTTOM_NONE);
    }

    public void setNeedBottomDashBorder(boolean need) {
        setBottomBorder(need ? BOTTOM_DASH : BOTTOM_NONE);
    }

    public void setNeedBottomDotBorder(boolean need) {
        setBottomBorder(need ? BOTTOM_DOT : BOTTOM_NONE);
    }

    public void setBorderStrokeWidth(int width) {
        mPaint.setStrokeWidth(width);
        setBottomBorder(mBottomBorder);
    }

    public void setBorderColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    private void setBottomBorder(int style) {
        mBottomBorder = style;
        float w = mPaint.getStrokeWidth();
        // Dashes are four stroke widths long, dots one, each followed by a gap.
        mPaint.setPathEffect(style == BOTTOM_DASH ? new DashPathEffect(new float[]{w * 4, w * 2}, 0)
                : style == BOTTOM_DOT ? new DashPathEffect(new float[]{w, w}, 0) : null);
        invalidate();
    }

    /**
     * Background: a rectangle filled with bgColor and stroked in borderColor with dashes of dashWidth
     * separated by dashGap (pixels); radii are x/y pairs clockwise from the top-left corner.
     */
    public void setRectangleBorder(int strokeWidth, float[] radii, int bgColor, String borderColor,
                                   int dashWidth, int dashGap) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(bgColor);
        drawable.setStroke(strokeWidth, ColorUtil.parseColor(borderColor, "#00000000"), dashWidth, dashGap);
        setBackground(drawable);
    }

    /**
     * The same with a solid stroke.
     */
    public void setRectangleBorder(int strokeWidth, float[] radii, String borderColor, int bgColor) {
        setRectangleBorder(strokeWidth, radii, bgColor, borderColor, 0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBottomBorder != BOTTOM_NONE) {
            float y = getHeight() - mPaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }
}
