/*
 * Border style, colour and spacing, with one general radius plus four corner radii, each
 * defaulting to zero.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Border implements Serializable {
    public String style;
    public float radius = 0;
    public String color;
    public float space = 0;
    public float leftTopRadius = 0;
    public float rightTopRadius = 0;
    public float leftBottomRadius = 0;
    public float rightBottomRadius = 0;
}
