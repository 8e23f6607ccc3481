/*
 * Width and height as floats, defaulting to 750 by 1440.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Size implements Serializable {
    public float width = 750;
    public float height = 1440;
}
