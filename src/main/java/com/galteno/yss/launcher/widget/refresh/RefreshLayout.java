package com.galteno.yss.launcher.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container that drives a RefreshHeader: the content child follows the finger at
 * half speed, a release past getRefreshDragDistance refreshes, refreshComplete slides back.
 */
public class RefreshLayout extends FrameLayout {

    public enum State {
        RESET, PULL, LOADING, COMPLETE
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private RefreshHeader header;
    private View headerView;
    private OnRefreshListener listener;
    private State state = State.RESET;
    private float downY, currentPos;
    private final int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The header must be a View; it is added behind the content.
     */
    public void setRefreshHeader(RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = (View) header;
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.reset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        if (state != State.LOADING) {
            return;
        }
        state = State.COMPLETE;
        header.complete();
        scrollTo(0);
    }

    private View content() {
        View last = getChildAt(getChildCount() - 1);
        return last == headerView ? null : last;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (header == null || content == null || state != State.RESET) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null || state == State.LOADING || state == State.COMPLETE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == State.RESET) {
                    state = State.PULL;
                    header.pull();
                }
                moveTo(Math.max(0, (ev.getY() - downY) / 2), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == State.PULL && currentPos >= header.getRefreshDragDistance()) {
                    state = State.LOADING;
                    header.refreshing();
                    scrollTo(header.getRefreshDragDistance());
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    scrollTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void moveTo(float pos, boolean isDrag) {
        float lastPos = currentPos;
        currentPos = pos;
        headerView.setTranslationY(pos - header.getRefreshDragDistance());
        View content = content();
        if (content != null) {
            content.setTranslationY(pos);
        }
        header.onPositionChange(pos, lastPos, pos / header.getRefreshDragDistance(), isDrag, state);
    }

    private void scrollTo(final float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(currentPos, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue(), false);
                if (target == 0 && animation.getAnimatedFraction() == 1f) {
                    state = State.RESET;
                    header.reset();
                }
            }
        });
        animator.start();
    }
}
