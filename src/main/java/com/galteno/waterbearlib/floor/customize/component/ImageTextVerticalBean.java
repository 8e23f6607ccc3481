/*
 * Describes a grid of cells where the image sits above its text. The config holds text styles,
 * border, image size, background, column count and several spacings; each item adds a subTitle.
 * getAdapter lazily builds one FloorCommonRvAdapter from the config. It lays cells out in a
 * GridLayoutManager with config.columns spans and fills them through an
 * ImageTextVerticalDataAdapter bound to this bean. The adapter is cached in a transient field.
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
import com.galteno.waterbearlib.floor.customize.common.ImageStyle;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.imagetext.ImageTextVerticalDataAdapter;

import java.util.List;

public class ImageTextVerticalBean extends BaseComponentBean {

    public ConfigBean config;
    public List<ImageTextVerticalItem> items;

    /**
     * Transient, so Java serialization skips it and the next getAdapter call recreates it.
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
                // Requires a non-null config with columns of at least 1 when invoked. With columns
                // 2 and four items at default span size, the grid has two full rows.
                return new GridLayoutManager(context, ImageTextVerticalBean.this.config.columns);
            }

            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                // A new child adapter on each call, reading the enclosing bean's data.
                return new ImageTextVerticalDataAdapter(ImageTextVerticalBean.this);
            }
        };
    }

    @Override
    public View getView() {
        return null;
    }

    /**
     * imgSrc : aaa
     * title : aaa
     * subTitle : aaa
     * actionType : link
     * linkPage : aaa
     * linkUrl : aaa
     */

    public class ImageTextVerticalItem extends BaseItem {

        public String subTitle;
    }

    /**
     * Adds this component's styling fields on top of BaseConfig; the int fields stay 0 when
     * absent.
     */
    public static class ConfigBean extends BaseConfig  {
        /**
         * textStyle : {"fontWeight":"bold","color":"#333","fontSize":14}
         * subTextStyle : {"fontWeight":"","color":"#ccc","fontSize":12}
         * border : {"color":"#eee","size":1,"type":"bottom","radius":0}
         * imageStyle : {"width":10,"height":10}
         * backgroundColor :
         * columns : 2
         * space : 16
         * rowSpace : 16
         * height : 100
         * textSpace : 16
         * verticalSpace: 16
         */


        public TextStyle textStyle;
        public TextStyle subTextStyle;
        public Border border;
        public ImageStyle imageStyle;
        public String backgroundColor;
        public int columns;
        public int space;
        public int rowSpace;
        public int height;
        public int textSpace;
        public int verticalSpace;
        /**
         * A free string whose meaning is left to the data adapter.
         */
        public String align;
    }
}
