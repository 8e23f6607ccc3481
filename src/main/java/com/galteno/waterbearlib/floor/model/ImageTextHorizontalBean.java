/*
 * Data for the horizontal image-and-text floor. Each item adds a subtitle to BaseItem. The config
 * extends BaseConfig with columns, text alignment, text and subtext styles, left and right icons,
 * a bottom border and several spacing values.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.Icon;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 横向图文
 */
public class ImageTextHorizontalBean extends BaseComponentBean {
    public Config config;
    public List<ImageTextHorizontalItem> items;

    /**
     * spaceRight, space, textSpace, lineSpace and verticalSpace are separate spacing values. None
     * of them is derived from another here.
     */
    public static class Config extends BaseConfig {
        public TextStyle subTextStyle;
        public int columns;
        public Border borderBottom;
        public Icon leftIcon;
        public int lineSpace;
        public String textAlign;
        public int textSpace;
        public TextStyle textStyle;
        public int verticalSpace;
        public Icon rightIcon;
        public int spaceRight;
        public int space;
    }

    /**
     * subTitle is the per-item text that subTextStyle in the config styles.
     */
    public static class ImageTextHorizontalItem extends BaseItem {
        public String subTitle;
    }
}
