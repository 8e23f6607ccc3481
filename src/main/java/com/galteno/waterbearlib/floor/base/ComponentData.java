/*
 * Fields shared by a component's data: source type and name, page code and link configuration.
 */
package com.galteno.waterbearlib.floor.base;

import com.galteno.waterbearlib.floor.customize.common.LinkConfig;

public class ComponentData {

    public String sourceType;
    public String sourceName;
    public String pageCode;

    public LinkConfig linkConfig;
}
