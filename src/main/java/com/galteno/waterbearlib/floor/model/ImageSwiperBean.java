/*
 * Data for the image carousel floor: a list of items plus a config holding width, height and
 * padding on four sides.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;

import java.io.Serializable;
import java.util.List;

/**
 * 图片轮播
 */
public class ImageSwiperBean extends BaseComponentBean {
    public ConfigBean config;
    public List<ImageSwiperItem> items;

    public static class ImageSwiperItem extends BaseItem {
    }

    /**
     * This config implements Serializable directly instead of extending BaseConfig, so it carries
     * only the six fields declared here.
     */
    public static class ConfigBean implements Serializable {
        public int paddingTop;
        public int paddingRight;
        public int width;
        public int paddingBottom;
        public int height;
        public int paddingLeft;
    }
}
