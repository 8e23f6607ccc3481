/*
 * Component data for the search bar's right-side icons.
 */
package com.galteno.yss.floor.custom.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索栏（custom/appSearchBar）：右侧的图标，每项有图片、文字和跳转配置
 */
public class AppHomeSearchBean extends BaseComponentBean {
    /**
     * The list starts empty, so it is not null when the component JSON omits items.
     */
    public List<BaseItem> items = new ArrayList<>();
}
