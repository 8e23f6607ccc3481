/*
 * Data for the scrolling image-and-text floor. The config holds a shared text style, a right icon
 * with its own spacing, a left icon spacing, an interval and a height. Each item can also carry
 * its own left icon, spacing, text style and size.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 图文滚动
 */
public class ImageTextMarQueeBean extends BaseComponentBean {
    public Config config;
    public List<ImageTextMarQueeItem> items;

    public static class Config extends BaseConfig {
        public TextStyle textStyle;
        public Icon rightIcon;
        public int leftIconSpace;
        public int interval;
        public int height;

        /**
         * The parent is named in full because this nested class is also called Icon. It adds a
         * space value to the common Icon.
         */
        public static class Icon extends com.galteno.waterbearlib.floor.customize.common.Icon {
            public int space;
        }
    }

    /**
     * Each item has its own leftIcon, leftIconSpace, textStyle, width and height, alongside the
     * same-named values in the config.
     */
    public static class ImageTextMarQueeItem extends BaseItem {
        public int leftIconSpace;
        public int width;
        public String leftIcon;
        public TextStyle textStyle;
        public int height;
    }
}
