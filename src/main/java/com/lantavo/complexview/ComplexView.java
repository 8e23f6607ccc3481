/*
 * Draws a blurred, filled rounded rectangle as a shadow. setShadow sets the paint's color and blur
 * from a Shadow, and onDraw fills a rounded rectangle inset by the spread, so the blur fits inside
 * the view. Nothing is drawn before setShadow is called.
 */
package com.lantavo.complexview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 绘制阴影的视图：在自身范围内缩进 spread 的圆角矩形，按 spread 模糊，放在内容后面作为阴影。
 */
public class ComplexView extends View {
    /**
     * The paint, path and rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private Shadow mShadow;

    public ComplexView(Context context) {
        super(context);
        // BlurMaskFilter is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadow(Shadow shadow) {
        mShadow = shadow;
        mPaint.setColor(shadow.color);
        // The blur radius equals the spread. With a spread of 0 or less, there is no filter and
        // the edge stays sharp.
        mPaint.setMaskFilter(shadow.spread > 0 ? new BlurMaskFilter(shadow.spread, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing until setShadow has been called.
        if (mShadow == null) {
            return;
        }
        mPath.reset();
        // The inset leaves room for the blur: a 100x60 view with spread 10 gives the rectangle
        // (10,10)-(90,50).
        mRect.set(mShadow.spread, mShadow.spread, getWidth() - mShadow.spread, getHeight() - mShadow.spread);
        // addRoundRect needs at least 8 radius values, one x/y pair for each corner.
        mPath.addRoundRect(mRect, mShadow.radii, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
    }
}
