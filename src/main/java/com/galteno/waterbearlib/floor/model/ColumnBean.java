/*
 * Data for a container component: a config with padding, margins, background image and color,
 * border and shadow, plus the child components laid out inside it.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.Shadow;

import java.io.Serializable;
import java.util.List;

/**
 * 容器：竖向排列的楼层
 */
public class ColumnBean extends BaseComponentBean {
    public ConfigBean config;
    /**
     * Read through the component type adapter; a child of unknown type/code stays here as null.
     */
    public List<BaseComponentBean> components;

    public static class ConfigBean implements Serializable {
        /**
         * Fields absent from the JSON keep their defaults: 0 for the int spacings and null for the
         * rest.
         */
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public String backgroundImage;
        public String backgroundColor;
        public Border border;
        public Shadow shadow;
    }
}
