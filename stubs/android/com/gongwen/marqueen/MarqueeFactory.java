/*
 * Stand-in for MarqueeView's MarqueeFactory (not served): turns each data item into the view a MarqueeView shows
 * for it.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    final List<E> data = new ArrayList<>();
    final List<T> views = new ArrayList<>();

    public MarqueeFactory(Context context) {
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        this.data.clear();
        views.clear();
        for (E item : data) {
            this.data.add(item);
            views.add(generateMarqueeItemView(item));
        }
    }
}
