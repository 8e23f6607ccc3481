/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. It feeds each
 * MotionEvent to a GestureDetectorCompat and maps the gesture's coordinates back to the child view
 * under them. Subclasses override onItemClick and onLongClick, whose base versions do nothing. It
 * must be registered with addOnItemTouchListener on the same RecyclerView given to the
 * constructor, because hit-testing uses that stored view, not the rv argument.
 */
package com.galteno.yss.launcher.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;// 声明响应的RecyclerView
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The event goes to the detector, but false is returned, so the touch is never intercepted
        // and scrolling and the child views still receive it.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    //用于实现RecyclerView的点击和长按事件传递至监听器(点击和长按事件处理代码),此处定义为空方法，由子类实现
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    }

    public void onLongClick(RecyclerView.ViewHolder viewHolder) {
    }


    // 自定义一个类(自定义手势监听器)，继承系统的简单手势监听器(GestureDetector.SimpleOnGestureListener)
    // 用于接收RecyclerView的点击事件，当某个事件（点击、长按等）触发时，响应具体的监听器接口
    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //获得RecyclerView中被点击的子项（参数为点击事件坐标）
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {//如果点击了子项
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);//获得子项holder
                onItemClick(viewHolder);//执行子项点击处理
                }
            // Returns true to mark the tap as handled, even when it lands between items and no
            // callback fires.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Uses the same hit test as a tap, so a press on empty space gives no callback.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onLongClick(viewHolder);
            }
        }
    }

}
