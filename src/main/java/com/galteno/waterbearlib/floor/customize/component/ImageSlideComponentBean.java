/*
 * Describes a horizontally scrolling row of images: a config of inner padding and image size plus
 * a list of image items. getAdapter lazily builds one FloorCommonRvAdapter, passing it the config.
 * The subclass supplies a horizontal LinearLayoutManager and an ImageSlideDataAdapter bound to
 * this bean, so the outer adapter owns the layout and the inner adapter renders the items. The
 * built adapter is cached in a transient field and reused until the bean is deserialized anew.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.base.adapter.FloorCommonRvAdapter;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.InnerPadding;
import com.galteno.waterbearlib.floor.image.adapter.ImageSlideDataAdapter;

import java.util.List;

public class ImageSlideComponentBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ItemsBean> items;

    /**
     * Transient, so it is rebuilt after Java deserialization instead of being written with the
     * bean's data.
     */
    private transient FloorCommonRvAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorCommonRvAdapter createAdapter() {
        // Receives config as it is at this moment; if config is replaced later, the cached adapter
        // keeps the old reference.
        return new FloorCommonRvAdapter(config) {
            @Override
            protected LinearLayoutManager layoutManager(Context context) {
                // The false flag keeps items in start-to-end order instead of reversing the
                // layout.
                return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            }

            @Override
            protected RecyclerView.Adapter getChildAdapter() {
                // Each call creates a new child adapter that reads items and config straight from
                // the enclosing bean.
                return new ImageSlideDataAdapter(ImageSlideComponentBean.this);
            }
        };
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean extends BaseConfig {

        /**
         * innerPadding : {"left":12,"right":12}
         * imageWidth : 120
         * imageHeight : 120
         * verticalSpace : 2
         */

        public InnerPadding innerPadding;
        /**
         * Fixed size applied to each slide image; the config fields here are plain ints, so a
         * missing value stays 0.
         */
        public int imageWidth;
        public int imageHeight;
        public int verticalSpace;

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
