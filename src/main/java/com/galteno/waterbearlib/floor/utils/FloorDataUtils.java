/*
 * Widens a list of component beans to a list of Object through FloorListUtils.convert2ObjectList.
 */
package com.galteno.waterbearlib.floor.utils;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.util.List;

public class FloorDataUtils {

    public static List<Object> convert2ObjList(List<? extends BaseComponentBean> components) {
        return FloorListUtils.convert2ObjectList(components);
    }
}
