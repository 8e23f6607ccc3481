/*
 * Model of one floor page: an Android Context, page-level settings and the ordered list of
 * component beans. Those settings are padding, background colour, image, height and attachment.
 */
package com.galteno.waterbearlib.floor.model;

import android.content.Context;

import java.util.List;

/**
 * 页面模型
 */
public class PageBean {

    /**
     * A public Context field, stored as given.
     */
    public Context mContext;
    /**
     * 页面配置信息
     */
    public PageConfigBean pageConfig;

    /**
     * 楼层数据
     */
    public List<BaseComponentBean> components;

    /**
     * Page-wide layout values, kept apart from the per-floor configs in components.
     */
    public static class PageConfigBean {
        public int paddingLeft;
        public String backgroundColor;
        public int backgroundHeight;
        public String backgroundAttachment;
        public int paddingBottom;
        public int paddingTop;
        public String backgroundImage;
        public int paddingRight;
    }
}
