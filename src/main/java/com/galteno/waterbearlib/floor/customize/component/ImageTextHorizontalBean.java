/*
 * Describes a grid of rows that pair an image with text. The config holds icons, title and
 * subtitle styles, a bottom border, column count, alignment and spacing; each item adds a
 * subTitle. getAdapter lazily builds one FloorCommonRvAdapter from the config. It uses a
 * GridLayoutManager with config.columns spans and an ImageTextHorizontalDataAdapter bound to this
 * bean. The adapter is cached in a transient field and returned on every later call.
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
import com.galteno.waterbearlib.floor.imagetext.ImageTextHorizontalDataAdapter;

import java.util.List;

public class ImageTextHorizontalBean extends BaseComponentBean {

    /**
     * config : {"leftIcon":{"width":16,"height":13},"rightIcon":{"width":30,"height":13},"textStyle":{"fontWeight":"bold","color":"#333","fontSize":14},"subTextStyle":{"fontWeight":"","color":"#ccc","fontSize":12},"borderBottom":{"color":"","size":2,"type":"none","radius":0},"space":2,"columns":3,"lineSpace":2}
     * items : [{"leftIcon":"aaa","rightIcon":"aaa","text":"aaa","subTitle":"aaa","actionType":"link","linkPage":"aaa","linkUrl":"aaa"}]
     */

    public Config config;
    public List<ImageTextHorizontalItem> items;

    /**
     * Transient, so it never travels with the serialized bean and is recreated when needed.
     */
    private transient FloorCommonRvAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        // Builds on the first call only; the Context argument is not used.
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorCommonRvAdapter createAdapter() {
        return new FloorCommonRvAdapter(config) {
            @Override
            protected LinearLayoutManager layoutManager(Context context) {
                // Span count comes from config.columns, which must be at least 1 for
                // GridLayoutManager. With columns 3 and seven items at default span size, there
                // are three rows holding 3, 3 and 1 items.
                return new GridLayoutManager(context, ImageTextHorizontalBean.this.config.columns);
            }

            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                // The child adapter reads config and items through the bean it is given.
                return new ImageTextHorizontalDataAdapter(ImageTextHorizontalBean.this);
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
         * borderBottom : {"color":"","size":2,"type":"none","radius":0}
         * space : 2
         * columns : 3
         * lineSpace : 2
         */

        public Icon leftIcon;
        public Icon rightIcon;
        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public Border borderBottom;
        public int space;
        public int columns;
        public int lineSpace;
        /**
         * Kept as a free string; how it is interpreted is left to the data adapter.
         */
        public String textAlign;
        public int textSpace;
        public int verticalSpace;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing ImageTextHorizontalBean.
     */
    public class ImageTextHorizontalItem extends BaseItem {
        public String subTitle;
    }
}
