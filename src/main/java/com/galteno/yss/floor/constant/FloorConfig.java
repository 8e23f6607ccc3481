/*
 * Holds a single global, mutable flag that defaults to false and can be read or set from anywhere.
 */
package com.galteno.yss.floor.constant;

public class FloorConfig {

    public static boolean isShowDetaile = false;

}
