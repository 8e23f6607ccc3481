package com.galteno.waterbearlib.floor.base.model;

import java.util.List;

/**
 * One component entry; the sample above shows items as an empty list.
 */
public class ComponentsBean {

    /**
     * type : component
     * code : line
     * config : {}
     * items : []
     */

    public String type;
    public String code;
    public ConfigBean config;
    public List<ItemsBean> items;
}
