/*
 * Data for a title component: spacing, an icon with its style, a title and a right-side title each
 * with a text style, link configs for the right-side title and the component, and source name and
 * type strings.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.Icon;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;

import java.io.Serializable;

/**
 * 主副标题
 */
public class MainSubTitleBean extends BaseComponentBean {
    public ConfigBean config;

    public static class ConfigBean implements Serializable {
        /**
         * Fields absent from the JSON stay 0 for ints and null for objects.
         */
        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        public int space;
        public String icon;
        public Icon iconStyle;
        public String sourceName;
        public String sourceType;
        public String title;
        public TextStyle titleStyle;
        public String titleRight;
        public TextStyle titleRightStyle;
        public LinkConfig titleRightLinkConfig;
        public LinkConfig linkConfig;
    }
}
