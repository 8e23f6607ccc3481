/*
 * Data for a plain divider floor: background and divider colours, a divider type string, the
 * divider height and padding on four sides.
 */
package com.galteno.waterbearlib.floor.model;

import java.io.Serializable;

/**
 * 分割线
 */
public class DividerBean extends BaseComponentBean {
    public ConfigBean config;

    /**
     * The nested config implements Serializable because the outer bean is Serializable and
     * serializes this field along with it.
     */
    public static class ConfigBean implements Serializable {
        public String backgroundColor;
        public String dividerType;
        public int dividerHeight;
        public String dividerColor;
        public int paddingTop;
        public int paddingRight;
        public int paddingLeft;
        public int paddingBottom;
    }
}
