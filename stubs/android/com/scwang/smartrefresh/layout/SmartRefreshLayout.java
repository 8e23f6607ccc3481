/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (not served): pull to refresh around one content view.
 * Pulling down while the content is at its top moves the content down (at half the finger's distance) and shows a
 * progress header above it; letting go past the header's height starts a refresh (the content rests there and the
 * refresh listener runs) until finishRefresh, otherwise the content slides back. Each move of the header is told to
 * the multi-purpose listener.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * This stub only pulls down to refresh and has no footer or pull-up loading, unlike the library,
 * which can also load more on a pull up.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Header header;
    private final int headerHeight = DensityUtil.dp2px(60);
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiPurposeListener;
    private ValueAnimator animator;
    private boolean refreshing;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Header(context);
        header.setTranslationY(-headerHeight);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            animateTo(0);
        }
        return this;
    }

    /**
     * The content is taken as the second child because the constructor always adds the stub's
     * header first; the library can take a RefreshHeader declared in the layout as its header,
     * which this stub never does, since it always shows its own progress wheel.
     */
    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && event.getY() - downY > touchSlop
                && (content() == null || !content().canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    moveTo((int) Math.min(2 * headerHeight, Math.max(0, (event.getY() - downY) / 2)), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && offset >= headerHeight) {
                    refreshing = true;
                    animateTo(headerHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (!refreshing && offset > 0) {
                    animateTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(300);
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    private void moveTo(int offset, boolean isDragging) {
        this.offset = offset;
        header.setTranslationY(offset - headerHeight);
        if (content() != null) {
            content().setTranslationY(offset);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, isDragging, offset / (float) headerHeight, offset, headerHeight,
                    2 * headerHeight);
        }
    }

    /** The header: a spinning progress wheel. */
    private static class Header extends ProgressBar implements RefreshHeader {

        Header(Context context) {
            super(context);
        }
    }
}
