/*
 * Data for the image slide floor: a list of items plus a config. The config extends BaseConfig
 * with shadow, border, inner padding, image width and height, and vertical spacing.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.InnerPadding;
import com.galteno.waterbearlib.floor.customize.common.Shadow;

import java.util.List;

/**
 * 图片滑动
 */
public class ImageSlideBean extends BaseComponentBean {

    public ConfigBean config;
    public List<ItemsBean> items;

    public static class ConfigBean extends BaseConfig {
        public Shadow shadow;
        public Border border;
        public int imageHeight;
        public int imageWidth;
        public int verticalSpace;
        public InnerPadding innerPadding;
    }

    /**
     * Declares no members. It only gives this floor's item list its own type, separate from other
     * floors' items.
     */
    public static class ItemsBean extends BaseItem {
    }
}
