/*
 * Data for the home search bar floor: a config that adds image height, column count and horizontal
 * and vertical spacing to BaseConfig, plus a list of items.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;

import java.util.List;

public class HomeSearchBarBean extends BaseComponentBean {

    public ConfigBean config;
    public List<ItemsBean> items;

    public static class ConfigBean extends BaseConfig {
        public int horizontalSpace;
        public int verticalSpace;
        public int imageHeight;
        public int columns;
    }

    /**
     * Adds nothing to BaseItem. It only gives this floor's item list its own type.
     */
    public static class ItemsBean extends BaseItem {
    }
}
