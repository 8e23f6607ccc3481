/*
 * Data for the multi-tab floor. A config sets the initial tab, margins, padding, background,
 * border and the panel, nav, active-tab and general-tab styles. Each tab item has its own title
 * and nested list of component beans, so this floor contains further floors.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.ActiveTab;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.GeneralTab;
import com.galteno.waterbearlib.floor.customize.common.Nav;
import com.galteno.waterbearlib.floor.customize.common.Panel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多页签组件
 */
public class TabsBean extends BaseComponentBean {

    public ConfigBean config;
    /**
     * Starts empty so a new bean has a non-null tab list.
     */
    public List<TabsItem> items = new ArrayList<>();
    /**
     * A bean-level backgroundColor kept separate from the one in ConfigBean. Nothing here links
     * the two.
     */
    public String backgroundColor;

    public static class TabsItem extends BaseItem {
        public String title;
        /**
         * Each tab holds its own list of floor beans. It starts empty, so a tab with no content
         * has an empty list, not null.
         */
        public List<BaseComponentBean> components = new ArrayList<>();
    }

    /**
     * Implements Serializable directly, and the outer bean is Serializable, so serializing the
     * bean also serializes this config.
     */
    public static class ConfigBean implements Serializable {
        public String initialTab;
        public int marginLeft;
        public int marginTop;
        public int paddingBottom;
        public String backgroundImage;
        public int paddingLeft;
        public String backgroundColor;
        public Border border;
        public int marginBottom;
        public int paddingTop;
        public int paddingRight;
        public int marginRight;
        public Panel panel;
        public ActiveTab activeTab;
        public Nav nav;
        public GeneralTab generalTab;
    }
}
