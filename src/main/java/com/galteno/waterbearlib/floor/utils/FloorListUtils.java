package com.galteno.waterbearlib.floor.utils;

import java.util.ArrayList;
import java.util.List;

public class FloorListUtils {

    /**
     * Copies a list into the untyped list the QUI adapters take. Null entries (such as components
     * of an unknown type) are left out; a null list gives an empty one.
     */
    public static List<Object> convert2ObjectList(List<?> list) {
        List<Object> objects = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o != null) {
                    objects.add(o);
                }
            }
        }
        return objects;
    }
}
