/*
 * A custom view that draws one horizontal line, solid or dashed, through the vertical middle of
 * its bounds, using a paint that is configured once in the constructor.
 */
package com.galteno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class LineView extends View {

    /**
     * Dash pattern of 15 px drawn then 5 px gap, starting at phase 0.
     */
    private DashPathEffect mDashPathEffect = new DashPathEffect(new float[]{15, 5}, 0);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;

    public LineView(Context context, int lineColor, int lineWidth, String borderType) {
        super(context);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // Calling equals on the literal makes a null borderType safe; any value other than
        // "dashed" leaves a solid line.
        if ("dashed".equals(borderType)) {
            mPaint.setPathEffect(mDashPathEffect);
        }
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Horizontal line across the full width at the vertical center
        int y = getHeight() / 2;
        // The path object is reused across draws, so it is cleared first; otherwise each draw
        // would add another segment to it.
        mPath.reset();
        mPath.moveTo(0, y);
        mPath.lineTo(getWidth(), y);
        // The stroke is centered on y, so half the line width falls above y and half below.
        canvas.drawPath(mPath, mPaint);
    }
}
