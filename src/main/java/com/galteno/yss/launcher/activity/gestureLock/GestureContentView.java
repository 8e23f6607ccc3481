/*
 * Builds a screen-width square holding nine point views in a 3x3 grid. Each point's bounds are
 * recorded in a shared list of GesturePoint objects. The list is handed to a GestureDrawline,
 * which receives the touch tracing, the password and the callback. setParentView adds the drawline
 * and then this view to a parent. The clear methods delegate to the drawline.
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galteno.yss.common.api.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码视图，包含3x3的手势点。
 */
public class GestureContentView extends ViewGroup {

	// 保存手势点的对象
	public List<GesturePoint> list;

	// 每行（列）的点数
	private int maxCol = 3;

	// 空白区（包括padding和空隙）
	private int leftSpace;
	private int topSpace;
	private int blockWidth;
	private int[] screenDispaly;

	// 空隙横（竖）向间隔
	private int spaceV;
	private int spaceH;

	// 每个点的边长
	private int rou;

	/***
	 * 当前上下文
	 */
	private Context context;

	/**
	 * 手势绘制对象
	 */
	public GestureDrawline gestureDrawline;

	// 是否显示
	public boolean isShowGesture;

	public GestureContentView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GestureContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GestureContentView(Context context) {
		super(context);
	}

	/**
	 * 初始化一个手势密码视图。<br>
	 * 
	 * @param isreset
	 *            传给手势绘制对象的重置标志
	 * @param isShowGesture
	 *            设定是否显示手势
	 * @param password
	 *            所给定的手势密码的内容
	 * @param callBack
	 *            手势密码的回调函数。
	 */
	public GestureContentView(Context context, boolean isreset,
			boolean isShowGesture, String password, GestureDrawline.GestureCallBack callBack) {
		super(context);
        screenDispaly = Utils.getScreenDispaly(context);
        blockWidth = screenDispaly[0];
		list = new ArrayList<GesturePoint>();
		this.context = context;

		spaceV = Utils.defaultToScreen750(getContext(), 64);
		spaceH = Utils.defaultToScreen750(getContext(), 80);
		rou = Utils.defaultToScreen750(getContext(), 120);
		// Centres the grid horizontally. With rou 120 and spaceH 80, the grid is 3*120 + 2*80 =
		// 520 wide, so a width of 750 gives (750-520)/2 = 115.
		leftSpace = (blockWidth - (maxCol * rou + (maxCol - 1) * spaceH)) / 2;
        topSpace = 0;

		this.isShowGesture = isShowGesture;
		addChild();

		// Built after addChild because it takes the already filled list of nine points.
		gestureDrawline = new GestureDrawline(context, list, isreset,
				isShowGesture, password, callBack);
	}

	private void addChild() {
		for (int i = 0; i < 9; i++) {
			GesturePoint.GesturePointView child = new GesturePoint.GesturePointView(context,
					Utils.defaultToScreen750(getContext(), 120));
			addView(child);
			invalidate();
			// row sets the x offset and col sets the y offset, so numbers 1 to 3 run down the left
			// column. For example, i = 1 gives number 2, in the left column and middle row.
			int row = i / 3;
			int col = i % 3;
			// These bounds use the same formula as onLayout, so each recorded area matches where
			// its child view is placed.
			GesturePoint gesturePoint = new GesturePoint(leftSpace + row
					* (rou + spaceH), leftSpace + row * (rou + spaceH) + rou,
					topSpace + col * (rou + spaceV), topSpace + col
							* (rou + spaceV) + rou, child, i + 1, isShowGesture);
			list.add(gesturePoint);
		}
	}

	/**
	 * 将手势对象放入布局中。
	 * 
	 * @param parent
	 */
	public void setParentView(ViewGroup parent) {
		// Both views get the same square of screen width. The drawline is added first, so this
		// view is drawn above it.
		LayoutParams lp = new LayoutParams(screenDispaly[0], screenDispaly[0]);
		setLayoutParams(lp);
		gestureDrawline.setLayoutParams(lp);
		parent.addView(gestureDrawline);
		parent.addView(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		// The given bounds are ignored. Each child is placed from the fixed spacing computed in
		// the constructor.
		int x = 0;
		int y = 0;
		for (int i = 0; i < getChildCount(); i++) {
			x = i / 3;
			y = i % 3;
			View childView = getChildAt(i);
			childView.layout(leftSpace + x * (rou + spaceH), topSpace + y
					* (rou + spaceV), leftSpace + x * (rou + spaceH) + rou,
					topSpace + y * (rou + spaceV) + rou);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured with this view's own specs rather than its point size.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 清除手势绘制状态；不显示手势时立即清除
	 * 
	 * @param delayTime
	 */
	public void clearDrawlineState(long delayTime) {
		// The delay only applies when the gesture is shown. A hidden gesture is cleared at once.
		if(isShowGesture)
		gestureDrawline.clearDrawlineState(delayTime);
		else gestureDrawline.clearDrawlineState(0);
	}

	/**
	 * 清除手势绘制状态；不显示手势时立即清除
	 * @param delayTime
	 */
	public void clearDrawlineStates(long delayTime) {
		if(isShowGesture)
		gestureDrawline.clearDrawlineStates(delayTime);
		else gestureDrawline.clearDrawlineStates(0);
	}
}
