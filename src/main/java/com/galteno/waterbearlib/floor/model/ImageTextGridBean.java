/*
 * Data for the grid floor: an item list plus a config holding columns, spacings, image size,
 * padding and font settings.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 宫格
 */
public class ImageTextGridBean extends BaseComponentBean {
    public ConfigBean config;
    /**
     * Starts as an empty list, so a newly built bean has a non-null list until something replaces
     * it.
     */
    public List<GonggeItem> items = new ArrayList<>();

    public static class GonggeItem extends BaseItem {
    }

    /**
     * The config implements Serializable directly rather than extending BaseConfig. All of its
     * values are plain fields here.
     */
    public static class ConfigBean implements Serializable {
        public String fontWeight;
        public int textLines;
        public int columnSpace;
        public int paddingTop;
        public int fontSize;
        public int paddingBottom;
        public int lineHeight;
        public int columns;
        public int lineSpace;
        public int paddingLeft;
        public int paddingRight;
        public String color;
        public int imageHeight;
        public int imageWidth;
        public int space;
    }
}
