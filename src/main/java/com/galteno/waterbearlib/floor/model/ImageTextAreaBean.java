/*
 * Data for the image-and-text area floor. Each item can carry a left and right icon URL string, a
 * subtext and a background image. The config sets how items are drawn: icon objects with their own
 * spacing, columns, spacings, border, inner padding, area height, background colour, text
 * alignment, and styles for text and subtext.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.Padding;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 图文组合组件
 */
public class ImageTextAreaBean extends BaseComponentBean {

    public ConfigBean config;
    public List<Item> items;

    /**
     * On items the icons are plain strings. In the config, leftIcon and rightIcon are Icon objects
     * that also carry a space value.
     */
    public static class Item extends BaseItem {
        public String leftIcon;
        public String rightIcon;
        public String subText;
        public String backgroundImage;
    }

    public static class ConfigBean extends BaseConfig {
        public Icon leftIcon;
        public Icon rightIcon;
        public int horizontalSpace;
        public int verticalSpace;
        public int textSpace;
        public int columns;
        public Border border;
        public int areaHeight;
        public Padding inner;
        public String backgroundColor;
        public String textAlign;
        public TextStyle textStyle;
        public TextStyle subTextStyle;

        /**
         * The fully qualified parent name is needed because this nested class is itself called
         * Icon. It inherits the common Icon and adds a space value.
         */
        public static class Icon extends com.galteno.waterbearlib.floor.customize.common.Icon {
            public int space;
        }
    }
}
