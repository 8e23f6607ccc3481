/*
 * Holds the settings for a title drawn with a divider: padding, divider color, title text and
 * font. It lazily builds one FloorDividerTitleAdapter from itself and keeps it for every later
 * getAdapter call. getView returns null.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.mainsubtitle.FloorDividerTitleAdapter;

import java.io.Serializable;

public class DividerTitleComponentBean extends BaseComponentBean {

    public ConfigBean config;

    private transient FloorDividerTitleAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        // The assignment runs only when the cache is empty, so repeated calls share one adapter;
        // the Context argument is never used.
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorDividerTitleAdapter createAdapter() {
        // The adapter gets the whole bean, so it reads config from here rather than from a copy.
        return new FloorDividerTitleAdapter(this);
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean implements Serializable {

        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        public String dividerColor;
        public String title;
        public int fontSize;
        public String fontWeight;
        public String color;
    }
}
