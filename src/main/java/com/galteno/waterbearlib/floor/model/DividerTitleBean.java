/*
 * Data for a divider with a title. Its config holds the title text, font size, weight and colour,
 * the divider colour and four paddings.
 */
package com.galteno.waterbearlib.floor.model;

import java.io.Serializable;

/**
 * 带标题分隔符
 */
public class DividerTitleBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean implements Serializable {
        public String dividerColor;
        public int paddingLeft;
        public String fontWeight;
        public String color;
        public int fontSize;
        public int paddingTop;
        public int paddingBottom;
        public String title;
        public int paddingRight;
    }
}
