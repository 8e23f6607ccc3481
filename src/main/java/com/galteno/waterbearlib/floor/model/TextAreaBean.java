/*
 * Data for the text area floor: a list of items plus a config. The config extends BaseConfig with
 * font settings, colour, alignment, line limits, item and line heights, spacing, columns, border,
 * inner padding and background.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.Background;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.InnerPadding;

import java.util.List;

/**
 * 图文区组件
 */
public class TextAreaBean extends BaseComponentBean {
    public ConfigBean config;
    public List<TextAreaItem> items;

    /**
     * Adds nothing to BaseItem. It only gives this floor's items their own type.
     */
    public static class TextAreaItem extends BaseItem {
    }

    /**
     * textLines, lineHeight and itemHeight are separate integers. Nothing here derives one from
     * the others.
     */
    public static class ConfigBean extends BaseConfig {
        public String color;
        public int itemHeight;
        public int lineHeight;
        public int horizontalSpace;
        public String fontWeight;
        public int columns;
        public String textAlign;
        public int textLines;
        public int verticalSpace;
        public int fontSize;
        public Border border;
        public InnerPadding innerPadding;
        public Background background;
    }
}
