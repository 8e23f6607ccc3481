/*
 * Describes a single-column list of detailed image-and-text rows. The config holds icons, three
 * text styles, a bottom border and several spacing values; each item adds a subtitle and a detail
 * line. getAdapter lazily builds one FloorCommonRvAdapter from the config. Its layout is a
 * one-span GridLayoutManager, and its child is an ImageTextDetaileDataAdapter bound to this bean,
 * so the outer adapter owns the layout and the child renders rows. The adapter is cached in a
 * transient field.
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
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.imagetext.ImageTextDetaileDataAdapter;

import java.util.List;

public class ImageTextDetailBean extends BaseComponentBean {

    public Config config;
    public List<ImageTextDetaillItem> items;

    /**
     * Transient cache, rebuilt on demand after Java deserialization.
     */
    private transient FloorCommonRvAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorCommonRvAdapter createAdapter() {
        return new FloorCommonRvAdapter(config) {
            @Override
            protected LinearLayoutManager layoutManager(Context context) {
                // The fixed span count of 1 places every row on its own line, whatever the config
                // holds.
                return new GridLayoutManager(context, 1);
            }

            @Override
            protected ImageTextDetaileDataAdapter getChildAdapter() {
                return new ImageTextDetaileDataAdapter(ImageTextDetailBean.this);
            }
        };
    }

    @Override
    public View getView() {
        return null;
    }

    public static class Config extends BaseConfig {

        /**
         * leftIcon : {"width":16,"height":13}
         * rightIcon : {"width":30,"height":13}
         * textStyle : {"fontWeight":"bold","color":"#333","fontSize":14}
         * subTextStyle : {"fontWeight":"","color":"#ccc","fontSize":12}
         * detailStyle : {"fontWeight":"","color":"#ccc","fontSize":10}
         * borderBottom : {"color":"","size":2,"type":"none","radius":0}
         * space : 2
         */

        public Icon leftIcon;
        public Icon rightIcon;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public TextStyle detailStyle;
        public Border borderBottom;
        public int space;
        public int lineSpace;
        public int textSpace;
        public int detailSpace;
        /**
         * Like the other int spacings, defaults to 0 when absent.
         */
        public int verticalSpace;

    }

    /**
     * A non-static inner class, so each item is tied to an enclosing ImageTextDetailBean instance.
     */
    public class ImageTextDetaillItem extends BaseItem {

        public String subText;
        public String detail;
    }
}
