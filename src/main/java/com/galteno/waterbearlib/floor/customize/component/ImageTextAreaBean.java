/*
 * Describes a grid of image-and-text tiles. The config covers tile height, inner padding, left and
 * right icons, two text styles, border, background and spacing; each item adds icon, background
 * image and subtitle. getAdapter lazily builds one FloorCommonRvAdapter with the config. The
 * subclass lays items out in a GridLayoutManager whose span count is config.columns and fills it
 * with an ImageAreaDataAdapter that reads this bean. The adapter is cached in a transient field.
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
import com.galteno.waterbearlib.floor.customize.common.Padding;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.imagetext.ImageAreaDataAdapter;

import java.util.List;

public class ImageTextAreaBean extends BaseComponentBean {

    /**
     * config : {"inner":{"bottom":10,"left":10,"right":10,"top":10},"areaHeight":100,"leftIcon":{"width":16,"height":13,"space":2},"rightIcon":{"width":30,"height":13},"textStyle":{"fontWeight":"bold","color":"#333","fontSize":14},"subTextStyle":{"fontWeight":"","color":"#ccc","fontSize":12},"border":{"color":"","size":2,"type":"none","radius":0},"backgroundColor":"","columns":2,"horizontalSpace":2,"verticalSpace":3}
     * items : [{"leftIcon":"aaa","rightIcon":"aaa","backgroundImage":"aaa","text":"aaa","subText":"aaa","actionType":"link","linkPage":"aaa","linkUrl":"aaa"}]
     */

    public ConfigBean config;
    public List<Item> items;

    /**
     * Transient, so a deserialized bean starts with null here and builds a new adapter on first
     * use.
     */
    private transient FloorCommonRvAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorCommonRvAdapter createAdapter() {
        // Built once per bean; later getAdapter calls return this instance.
        return new FloorCommonRvAdapter(config) {
            @Override
            protected LinearLayoutManager layoutManager(Context context) {
                // Reads config.columns each time a layout manager is requested, so config must be
                // non-null by then. GridLayoutManager rejects a span count below 1. With columns 2
                // and five items at default span size, the rows hold 2, 2 and 1 tiles.
                return new GridLayoutManager(context, ImageTextAreaBean.this.config.columns);
            }

            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                // The child adapter gets the whole bean, giving it both config and items.
                return new ImageAreaDataAdapter(ImageTextAreaBean.this);
            }
        };
    }


    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean extends BaseConfig {
        /**
         * inner : {"bottom":10,"left":10,"right":10,"top":10}
         * areaHeight : 100
         * leftIcon : {"width":16,"height":13,"space":2}
         * rightIcon : {"width":30,"height":13}
         * textStyle : {"fontWeight":"bold","color":"#333","fontSize":14}
         * subTextStyle : {"fontWeight":"","color":"#ccc","fontSize":12}
         * border : {"color":"","size":2,"type":"none","radius":0}
         * backgroundColor :
         * columns : 2
         * horizontalSpace : 2
         * verticalSpace : 3
         */

        public Padding inner;
        /**
         * Height given to each tile; as a plain int it stays 0 when absent.
         */
        public int areaHeight;
        public Icon leftIcon;
        public Icon rightIcon;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public Border border;
        public String backgroundColor;
        public int columns;
        public int horizontalSpace;
        public int verticalSpace;
        public int textSpace;

        /**
         * Extends the shared Icon with a space value that only this component uses.
         */
        public static class Icon extends com.galteno.waterbearlib.floor.customize.common.Icon {
            /**
             * Gap between the icon and the neighbouring content.
             */
            public int space;

        }
    }

    /**
     * A non-static inner class, so each Item instance holds a reference to an enclosing
     * ImageTextAreaBean.
     */
    public class Item extends BaseItem {
        public String leftIcon;
        public String rightIcon;
        public String backgroundImage;
        public String subText;

    }
}
