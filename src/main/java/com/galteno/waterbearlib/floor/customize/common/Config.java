/*
 * Size, background, right and top offsets, font size and colour; size and offsets default to zero.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Config implements Serializable {

    public int width = 0;
    public int height = 0;
    public String background;
    public int right = 0;
    public int top = 0;
    public int fontSize;
    public String color;
}
