/*
 * Draws eight copies of one bitmap around the view centre, with setPercent controlling how far
 * they fan out. At percent 0 every copy sits full-size and opaque on the centre. As percent grows,
 * each copy moves out along a circle, shrinks, rotates by its index and fades by its index.
 * onSizeChanged computes the centre and radius that onDraw relies on.
 */
package com.galteno.yss.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.galteno.yss.R;

public class LoadingView extends View {
    private Paint paint;
    /**
     * radius is the full spread distance reached at percent 1; scale is how much each copy shrinks
     * at that point.
     */
    private float radius,scale;
    private PointF centerPoint;
    private Bitmap bitmap;

    /** 图片个数 **/
    private final int SLICE_NUM = 8;
    /** 弧度占比 **/
    private final float RADIAN = (float) (Math.PI / 4);
    /** 旋转的角度数 **/
    private final float ROTATE = 45f;
    /** 图片最终缩小的比例 **/
    private final float TARGET_SCALE = 0.4f;
    /** 每次减少的alpha **/
    private final int REDUCE_ALPHA = 20;
    /** 图片初始alpha **/
    private final int UN_ALPHA = 255;
    /** 逆时针旋转角度数 初始位置偏差 **/
    private final int ANTI_CLOCKWISE = -180;
    /** 顺时针旋转角度数 **/
    private final int CLOCKWISE = 180;


    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private float percent = 0;
    /**
     * The value is not clamped; postInvalidate lets this be called from a non-UI thread.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        postInvalidate();
    }

    private void init(Context context) {
        scale = TARGET_SCALE;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pullrefresh_pulldown);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so a 101-pixel width gives a centre x of 50.
        centerPoint = new PointF(w / 2, h / 2);
        // Taking the smaller half-dimension keeps the circle inside the view; a 200x120 view gives
        // 60 and a radius of 40.
        float circleDiameter = centerPoint.x > centerPoint.y ? centerPoint.y : centerPoint.x;
        radius = circleDiameter / 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Percent 0 keeps full size (1), and percent 1 gives 1-0.4=0.6.
        float scaleValue = 1 - scale * percent;
        if (bitmap != null) {
            for (int i=0; i < SLICE_NUM; i++) {
                Matrix matrix = new Matrix();
                // i*π/4 spaces the copies 45° apart, and the distance from the centre grows
                // linearly with percent.
                PointF pointF = getXYPoint(centerPoint, radius * percent, i * RADIAN);
                // 减小缩放
                matrix.preScale(scaleValue, scaleValue);
                // 旋转
                matrix.postRotate((ANTI_CLOCKWISE + (i * ROTATE)) * percent, (scaleValue * bitmap.getWidth()) / 2, (scaleValue * bitmap.getHeight()) / 2);
                // 设置当前弧度位置
                PointF start = calculationBitmapStartPoint(scaleValue * bitmap.getWidth(), scaleValue * bitmap.getHeight(), pointF);
                // The copy is scaled, rotated about its scaled centre by (-180+45i)*percent
                // degrees, then shifted so its centre lands on pointF.
                matrix.postTranslate(start.x, start.y);

                // 设置透明度
                paint.setAlpha((int) (UN_ALPHA - i * REDUCE_ALPHA * percent));
                // Copy i loses 20*i*percent alpha; at percent 1 copy 7 gets 255-140=115.
                canvas.drawBitmap(bitmap, matrix, paint);
            }
            // Restores full alpha on the shared paint after the loop.
            paint.setAlpha(UN_ALPHA);
        }
    }

    /**
     * Angle 0 points straight up, because -cos(0) is -1 and screen y grows downward; increasing
     * angles move clockwise, so π/2 points right.
     */
    public static PointF getXYPoint(PointF centerPoint, float radius, float radian) {
        PointF pointF = new PointF();
        pointF.x = (float) (centerPoint.x + radius * Math.sin((double) radian));
        pointF.y = (float) (centerPoint.y + radius * (-1) * Math.cos((double) radian));
        return pointF;
    }

    /**
     * Subtracts half the scaled size so the bitmap's centre, not its corner, sits on point.
     */
    public PointF calculationBitmapStartPoint(float scaleBitmapWidth, float scaleBitmapHeight, PointF point) {
        PointF startPoint = new PointF();
        startPoint.x = point.x - (scaleBitmapWidth / 2);
        startPoint.y = point.y - (scaleBitmapHeight / 2);
        return startPoint;
    }

}
