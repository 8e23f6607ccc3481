/*
 * Shadow offsets, blur, spread, colour and opacity; the integer fields default to zero.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Shadow implements Serializable {
    public int offsetX = 0;
    public int offsetY = 0;
    public int blur = 0;
    public int spread = 0;
    public String color;
    public int opacity = 0;
}
