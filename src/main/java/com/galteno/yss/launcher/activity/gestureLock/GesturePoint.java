/*
 * Models one cell of the gesture grid as a GesturePoint that holds its pixel bounds, a center
 * derived from them, a grid number and the GesturePointView that draws it. setPointState maps
 * integer states onto the view's drawing modes. The nested view paints either a small grey dot or
 * a white disc with a blue dot and a blue ring, and repaints whenever its mode changes. Equality
 * and hashing use only the bounds and the view, so center, number and state never affect them.
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.util.LauncherUtils;

/**
 * 手势绘制时使用到的点信息，用于记录特定坐标范围的手势图片信息
 */
public class GesturePoint {

    private int leftX;    //left
    private int rightX;  //right
    private int topY;  //top
    private int bottomY;  //bottom
    private GesturePointView image;
    private int centerX;
    private int centerY;
    /**
     * Keeps the raw value passed to setPointState. Values outside 0–5 are stored but leave the
     * view's mode unchanged.
     */
    private int pointState;
    private  int  num;//手势圈号码
    /**
     * When false, every state draws as STATUS_NO_FINGER, so the drawn path is not revealed on the
     * grid.
     */
    private boolean isShowGesture;

    public GesturePoint(int leftX, int rightX, int top, int bottom,
                        GesturePointView image,  int num,boolean isShowGesture) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = top;
        this.bottomY = bottom;
        this.image = image;
        // The center is computed once with integer division. Example: left 100 and right 301 give
        // centerX 200. The bound setters do not recompute it.
        this.centerX = (leftX + rightX)/2;
        this.centerY = (top + bottom)/2;
        this.num=num;
        this.isShowGesture = isShowGesture;
    }

    public int getLeftX() {
        return leftX;
    }

    public void setLeftX(int left) {
        this.leftX = left;
    }

    public int getRightX() {
        return rightX;
    }

    public void setRightX(int right) {
        this.rightX = right;
    }

    public int getTopY() {
        return topY;
    }

    public void setTopY(int top) {
        this.topY = top;
    }

    public int getBottomY() {
        return bottomY;
    }

    public void setBottomY(int bottom) {
        this.bottomY = bottom;
    }

    /**
     * Returns the view typed as View, for adding to a parent layout.
     */
    public View getPoint() {
        return image;
    }

    public void setImage(GesturePointView image) {
        this.image = image;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public int getPointState() {
        return pointState;
    }

    /**
     * States 1, 2, 4 and 5 draw the highlighted mode, and 0 and 3 draw the idle mode. All of them
     * are stored in pointState first.
     */
    public void setPointState(int pointState) {
        this.pointState = pointState;
        if (isShowGesture)
            switch (pointState){
                case 0:
                    image.setMode(GesturePointView.Mode.STATUS_NO_FINGER);
                    break;
                case 1:
                    image.setMode(GesturePointView.Mode.STATUS_FINGER_ON);
                    break;
                case 2:
                    image.setMode(GesturePointView.Mode.STATUS_FINGER_ON);
                    break;
                case 3:
                    image.setMode(GesturePointView.Mode.STATUS_NO_FINGER);
                    break;
                case 4:
                    image.setMode(GesturePointView.Mode.STATUS_FINGER_ON);
                    break;
                case 5:
                    image.setMode(GesturePointView.Mode.STATUS_FINGER_ON);
                    break;
                default:
                    break;
            }
        else
            image.setMode(GesturePointView.Mode.STATUS_NO_FINGER);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines bottom, view, left, right and top with the usual multiply-by-31 scheme. These
        // are the same fields that equals compares, so equal points hash alike.
        result = prime * result + bottomY;
        result = prime * result + ((image == null) ? 0 : image.hashCode());
        result = prime * result + leftX;
        result = prime * result + rightX;
        result = prime * result + topY;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses an exact class comparison, so a subclass instance never equals a GesturePoint.
        if (getClass() != obj.getClass())
            return false;
        GesturePoint other = (GesturePoint) obj;
        if (bottomY != other.bottomY)
            return false;
        if (image == null) {
            if (other.image != null)
                return false;
        } else if (!image.equals(other.image))
            return false;
        if (leftX != other.leftX)
            return false;
        if (rightX != other.rightX)
            return false;
        if (topY != other.topY)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY=" + topY + ", bottomY="
                + bottomY + "]";
    }

    /**
     * A square point view. Only the (Context, int) constructor sets a center, at half the width.
     * The other constructors leave mCenterX and mCenterY at 0, so their circles are drawn around
     * the top-left corner.
     */
    public static class GesturePointView extends View {
        private int mWidth;
        private int mCenterY;
        private int mCenterX;
        public int mRadius;

        private Paint mPaint; // 执行绘制的画笔

        private Mode mCurrentStatus = Mode.STATUS_NO_FINGER;
        enum Mode {
            STATUS_NO_FINGER,
            STATUS_FINGER_ON,
            /**
             * onDraw has no case for this mode, so a view in it draws nothing beyond super.onDraw.
             */
            STATUS_FINGER_UP
        }


        public GesturePointView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        }

        public GesturePointView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        public GesturePointView(Context context, int width) {
            super(context);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            mWidth = width;
            // Example: width 120 puts the center at (60, 60).
            mCenterX = mCenterY = mWidth / 2;

        }

        public GesturePointView(Context context) {
            super(context);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            switch (mCurrentStatus) {
                case STATUS_NO_FINGER:
                    mPaint.setColor(LauncherUtils.parseColor("#E1E0DD"));
                    mPaint.setStyle(Paint.Style.FILL);
                    // The idle dot's radius is half of 42 scaled by Utils.defaultToScreen750.
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(),42)/2, mPaint);
                    break;
                case STATUS_FINGER_ON:
                    mPaint.setColor(LauncherUtils.parseColor("#FFFFFF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    // The white fill is drawn first, then the blue dot, then a 4-pixel blue stroke
                    // on the same outer radius. Drawing the ring last keeps it on top of the white
                    // fill.
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(),120)/2 - 2, mPaint);


                    mPaint.setColor(LauncherUtils.parseColor("#2270FF"));
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(),42)/2 , mPaint);
                    mPaint.setColor(LauncherUtils.parseColor("#2270FF"));
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(4);

                    canvas.drawCircle(mCenterX, mCenterY, Utils.defaultToScreen750(getContext(),120)/2 - 2, mPaint);

                    break;
                default:
                    break;
            }
        }

        /**
         * invalidate() schedules a redraw, so the new mode appears on the next frame.
         */
        public void setMode(Mode mNoFinger) {
            mCurrentStatus = mNoFinger;
            invalidate();
        }
    }
}
