/*
 * Stand-in for MarqueeView's MarqueeView (not served): a ViewFlipper over a MarqueeFactory's item views, each
 * coming in and going out with the given animations; a click reports the item shown.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.gongwen.marqueen.util.OnItemClickListener;

public class MarqueeView<T extends View, E> extends ViewFlipper {

    private MarqueeFactory<T, E> factory;
    private long animDuration = -1;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(MarqueeFactory<T, E> factory) {
        this.factory = factory;
        removeAllViews();
        for (T view : factory.views) {
            addView(view);
        }
    }

    public void setInAndOutAnim(int inAnimResId, int outAnimResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
        setAnimDuration(animDuration);
    }

    /** Duration of both animations; a negative one keeps the animations' own. */
    public void setAnimDuration(long duration) {
        animDuration = duration;
        if (duration >= 0 && getInAnimation() != null && getOutAnimation() != null) {
            getInAnimation().setDuration(duration);
            getOutAnimation().setDuration(duration);
        }
    }

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(final OnItemClickListener<T, E> listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getDisplayedChild();
                if (factory != null && position < factory.data.size()) {
                    listener.onItemClickListener((T) getCurrentView(), factory.data.get(position), position);
                }
            }
        });
    }
}
