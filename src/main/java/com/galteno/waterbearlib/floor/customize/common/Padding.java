/*
 * Four float paddings plus width and height, all starting at zero.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Padding implements Serializable {
    public float paddingLeft = 0;
    public float paddingTop = 0;
    public float paddingBottom = 0;
    public float paddingRight = 0;

    public float height = 0;
    public float width = 0;
}
