/*
 * Data for the vertical image-and-text floor. Each item adds a subtitle. The config extends
 * BaseConfig with alignment, columns, several spacings, text and subtext styles, a border, an
 * image style, a background colour and a height.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.ImageStyle;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 竖向图文
 */
public class ImageTextVerticalBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ImageTextVerticalItem> items;

    /**
     * subTitle holds the per-item text for the second line, which subTextStyle in the config
     * styles.
     */
    public static class ImageTextVerticalItem extends BaseItem {
        public String subTitle;
    }

    /**
     * space, rowSpace, textSpace and verticalSpace are independent spacing fields. imageStyle is
     * held as a separate object rather than as flat width and height fields.
     */
    public static class ConfigBean extends BaseConfig {
        public String align;
        public int space;
        public int rowSpace;
        public int columns;
        public TextStyle textStyle;
        public Border border;
        public int textSpace;
        public int verticalSpace;
        public ImageStyle imageStyle;
        public String backgroundColor;
        public int height;
        public TextStyle subTextStyle;
    }
}
