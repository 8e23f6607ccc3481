/*
 * Draws an anti-aliased stroked ring centred in the view. paint is public so AuthUiFragment can
 * lay a colour filter over it, and restore clears that filter.
 */
package com.tencent.could.huiyansdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.could.huiyansdk.R;

/**
 * 盖在相机预览上的圆环, 颜色提示检测状态; 炫光检测时叠加颜色滤镜
 */
public class LoadingFrontAnimatorView extends View {

    public int color;
    public Paint paint;

    public LoadingFrontAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = context.getResources().getColor(R.color.txy_loading_ring);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // A 6 dp stroke: at density 3 that is 18 px.
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 300 by 400 px with an 18 px stroke gives radius 150 - 18 = 132. The stroke
        // straddles the circle, so the ring stays inside the view with a margin of half a stroke.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    /**
     * 去掉炫光滤镜
     */
    public void restore() {
        paint.setColorFilter(null);
        // invalidate must be called on the UI thread, unlike the postInvalidate used when the
        // filter is set.
        invalidate();
    }
}
