/*
 * Image width and height as floats, both zero by default.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class ImageStyle implements Serializable {

    public float width = 0;
    public float height = 0;


}
