/*
 * Data for the tiled image floor. Its config adds the same four fields as HomeSearchBarBean's
 * config to BaseConfig: horizontal and vertical spacing, image height and columns.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;

import java.util.List;

/**
 * 图片平铺
 */
public class ImageTilingBean extends BaseComponentBean {


    public ConfigBean config;
    public List<ItemsBean> items;

    public static class ConfigBean extends BaseConfig {
        public int horizontalSpace;
        public int verticalSpace;
        public int imageHeight;
        public int columns;
    }

    /**
     * Declares no members of its own. It only types this floor's item list.
     */
    public static class ItemsBean extends BaseItem {
    }
}
