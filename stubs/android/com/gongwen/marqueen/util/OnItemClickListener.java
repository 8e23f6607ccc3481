/*
 * Stand-in for MarqueeView's OnItemClickListener (not served): a click on the shown item, with its view, data and
 * position.
 */
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {

    void onItemClickListener(V view, E data, int position);
}
