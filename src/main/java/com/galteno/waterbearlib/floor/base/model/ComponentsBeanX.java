/*
 * A component group with nested components and items; position defaults to -1.
 */
package com.galteno.waterbearlib.floor.base.model;

import java.util.List;

public class ComponentsBeanX {
    public String type;
    public String code;
    public ConfigBean config;
    public List<ComponentsBean> components;
    public List<ItemsBean> items;
    public int position = -1;
}
