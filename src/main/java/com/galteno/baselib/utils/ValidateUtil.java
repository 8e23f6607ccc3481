/*
 * Reports true when the list is null or has no elements.
 */
package com.galteno.baselib.utils;

import java.util.List;

public class ValidateUtil {
    public static <T> boolean  listIsNull(List<T> list){
        return list ==null||list.size()==0;
    }
}
