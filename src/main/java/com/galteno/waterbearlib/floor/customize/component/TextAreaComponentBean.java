/*
 * Describes a grid of text cells. The config holds alignment, color, font, line height and line
 * count, item height, columns, spacing, border, inner padding and background; items carry only the
 * BaseItem fields. getAdapter lazily builds one FloorCommonRvAdapter from the config. It supplies
 * a FloorTextAreaDataAdapter bound to this bean and a GridLayoutManager with config.columns spans.
 * The adapter is cached in a transient field.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.base.adapter.FloorCommonRvAdapter;
import com.galteno.waterbearlib.floor.customize.common.Background;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.InnerPadding;
import com.galteno.waterbearlib.floor.text.FloorTextAreaDataAdapter;

import java.util.List;

public class TextAreaComponentBean extends BaseComponentBean {
    public ConfigBean config;
    public List<TextAreaItem> items;

    /**
     * Transient cache, recreated on demand after Java deserialization.
     */
    private transient FloorCommonRvAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorCommonRvAdapter createAdapter() {
        // The order in which the two hooks are overridden has no effect; the base adapter decides
        // when each is called.
        return new FloorCommonRvAdapter(config) {
            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                return new FloorTextAreaDataAdapter(TextAreaComponentBean.this);
            }

            @Override
            protected LinearLayoutManager layoutManager(Context context) {
                // Needs a non-null config whose columns is at least 1. With columns 2 and three
                // items at default span size, the rows hold 2 and 1 cells.
                return new GridLayoutManager(context, TextAreaComponentBean.this.config.columns);
            }
        };
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean extends BaseConfig {
        /**
         * paddingLeft : 12
         * paddingRight : 12
         * paddingTop : 12
         * paddingBottom : 12
         * textAlign : left
         * color : #333
         * fontSize : 14
         * fontWeight : bold
         * lineHeight : 15
         * textLines : 2
         * itemHeight : 100
         * columns : 2
         * horizontalSpace : 2
         * verticalSpace : 3
         * border : {"color":"","size":2,"type":"none","radius":0}
         * innerPadding : {"bottom":10,"left":10,"right":10,"top":10}
         * background : {"repeat":"repeat","position":"left-top","image":"aaa"}
         */

        public String textAlign;
        /**
         * Kept as a string and interpreted by the data adapter.
         */
        public String color;
        public int fontSize;
        public String fontWeight;
        public int lineHeight;
        /**
         * Plain int, so it is 0 when absent; how 0 is treated is up to the data adapter.
         */
        public int textLines;
        public int itemHeight;
        public int columns;
        public int horizontalSpace;
        public int verticalSpace;
        public Border border;
        public InnerPadding innerPadding;
        public Background background;

    }

    /**
     * A non-static inner class, so each item holds a reference to an enclosing
     * TextAreaComponentBean.
     */
    public class TextAreaItem extends BaseItem {

    }
}
