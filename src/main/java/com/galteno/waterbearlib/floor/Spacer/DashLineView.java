/*
 * View that draws one horizontal dashed line across its full width at half its height, in the
 * color given to the constructor.
 */
package com.galteno.waterbearlib.floor.Spacer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class DashLineView extends View {

    private Paint mPaint;
    private Path mPath;

    public DashLineView(Context context, int color) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        // Dashes are 15 px on and 5 px off, with a 3 px stroke.
        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));

        // One Path is reused by every draw; onDraw resets it first so lines from earlier frames do
        // not pile up.
        mPath = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //在控件高度的中间画线
        int y = getHeight() / 2;

        //重置path
        mPath.reset();
        mPath.moveTo(0, y);//起点坐标
        mPath.lineTo(getWidth(), y);//终点坐标
        canvas.drawPath(mPath, mPaint);
    }


}
