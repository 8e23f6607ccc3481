/*
 * Describes a grid-laid list of text lines. The config holds color, font, line height, line count,
 * columns, spacing, a suffix icon with its gap, and a bottom border; items carry only the BaseItem
 * fields. getAdapter lazily builds one FloorCommonRvAdapter from the config. It pairs a
 * FloorTextListDataAdapter bound to this bean with a GridLayoutManager of config.columns spans.
 * The adapter is cached in a transient field and reused.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.base.adapter.FloorCommonRvAdapter;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.Icon;
import com.galteno.waterbearlib.floor.text.FloorTextListDataAdapter;

import java.util.List;

public class TextListComponentBean extends BaseComponentBean {

    /**
     * config : {"paddingLeft":1,"paddingRight":1,"paddingTop":1,"paddingBottom":1,"color":"#333","fontSize":14,"fontWeight":"bold","lineHeight":45,"textLines":2,"columns":2,"horizontalSpace":3,"verticalSpace":3,"iconSpace":4,"suffixIcon":{"src":"aaa","width":2,"height":3},"borderBottom":{"color":"#eee","size":1,"type":"dashed","radius":0}}
     * items : [{"text":"aaa","actionType":"link","linkPage":"aaa","linkUrl":"aaa"}]
     */

    public ConfigBean config;
    public List<TextListItem> items;


    /**
     * Transient, so it is left out of Java serialization and rebuilt by the next getAdapter call.
     */
    private transient FloorCommonRvAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorCommonRvAdapter createAdapter() {
        // Built once; the Context passed to getAdapter is not used by this construction.
        return new FloorCommonRvAdapter(config) {
            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                return new FloorTextListDataAdapter(TextListComponentBean.this);
            }

            @Override
            protected LinearLayoutManager layoutManager(Context context) {
                // Span count comes from config.columns and must be at least 1. With columns 2 and
                // five entries at default span size, the lines fill three rows.
                return new GridLayoutManager(context, TextListComponentBean.this.config.columns);
            }
        };
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean extends BaseConfig {


        /**
         * paddingLeft : 1
         * paddingRight : 1
         * paddingTop : 1
         * paddingBottom : 1
         * color : #333
         * fontSize : 14
         * fontWeight : bold
         * lineHeight : 45
         * textLines : 2
         * columns : 2
         * horizontalSpace : 3
         * verticalSpace : 3
         * iconSpace : 4
         * suffixIcon : {"src":"aaa","width":2,"height":3}
         * borderBottom : {"color":"#eee","size":1,"type":"dashed","radius":0}
         */

        public String color;
        public int fontSize;
        public String fontWeight;
        public int lineHeight;
        public int textLines;
        public int columns;
        public int horizontalSpace;
        public int verticalSpace;
        /**
         * Gap between the text and the suffix icon.
         */
        public int iconSpace;
        /**
         * Reuses the shared Icon type for the trailing icon's source and size.
         */
        public Icon suffixIcon;
        public Border borderBottom;


    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing TextListComponentBean.
     */
    public class TextListItem extends BaseItem {


    }
}
