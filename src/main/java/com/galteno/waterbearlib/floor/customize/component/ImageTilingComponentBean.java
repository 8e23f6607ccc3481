/*
 * Describes images tiled in a grid: a config of column count, horizontal and vertical spacing and
 * image height, plus a list of image items. getAdapter lazily builds one FloorCommonRvAdapter from
 * the config. It uses a GridLayoutManager with config.columns spans and an ImageTilingDataAdapter
 * that reads this bean. The adapter is cached in a transient field.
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
import com.galteno.waterbearlib.floor.image.adapter.ImageTilingDataAdapter;

import java.util.List;

public class ImageTilingComponentBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ItemsBean> items;

    /**
     * Transient cache, empty after Java deserialization and refilled on first use.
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
                // config.columns must be at least 1, since GridLayoutManager rejects smaller span
                // counts. With columns 3 and six images, the tiles form two rows of three.
                return new GridLayoutManager(context, ImageTilingComponentBean.this.config.columns);
            }

            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                return new ImageTilingDataAdapter(ImageTilingComponentBean.this);
            }
        };
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean extends BaseConfig {

        /**
         * columns : 2
         * horizontalSpace : 2
         * verticalSpace : 3
         * imageHeight : 12
         */

        public int columns;
        /**
         * Like the other spacings, a plain int that defaults to 0.
         */
        public int horizontalSpace;
        public int verticalSpace;
        public int imageHeight;
    }

    /**
     * imgSrc : aaa
     * actionType : link
     * linkPage : aaa
     * linkUrl : aaa
     */

    public static class ItemsBean extends BaseItem {
    }
}
