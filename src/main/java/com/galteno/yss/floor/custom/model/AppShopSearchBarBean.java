/*
 * Component data for the fixed navigation bar: a title plus left and right icon items.
 */
package com.galteno.yss.floor.custom.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.io.Serializable;

/**
 * 固定导航（custom/appShopSearchBar）：标题和左右图标，图标用 image 和 linkConfig
 */
public class AppShopSearchBarBean extends BaseComponentBean {
    /**
     * This is null when the JSON has no config, and leftIcon and rightIcon can each be null on
     * their own.
     */
    public ConfigBean config;

    public static class ConfigBean implements Serializable {
        public String title;
        public BaseItem leftIcon;
        public BaseItem rightIcon;
    }
}
