/*
 * Data for the image-and-text detail floor. Each item adds a subtext and a detail string to
 * BaseItem. The config gives each text its own style (textStyle, subTextStyle, detailStyle) plus
 * left and right icons, a bottom border and several spacing values.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.Icon;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.util.List;

/**
 * 图文明细
 */
public class ImageTextDetailBean extends BaseComponentBean {
    public Config config;
    public List<ImageTextDetaillItem> items;

    /**
     * subTextStyle and detailStyle pair with the item fields subText and detail. textSpace and
     * detailSpace are separate spacing values.
     */
    public static class Config extends BaseConfig {
        public TextStyle subTextStyle;
        public TextStyle detailStyle;
        public Border borderBottom;
        public int lineSpace;
        public int space;
        public TextStyle textStyle;
        public Icon leftIcon;
        public Icon rightIcon;
        public int textSpace;
        public int detailSpace;
        public int verticalSpace;
    }

    /**
     * The two extra strings are the per-item content for the subtext and detail lines.
     */
    public static class ImageTextDetaillItem extends BaseItem {
        public String subText;
        public String detail;
    }
}
