/*
 * Bottom-border settings used by ActiveTab and Nav: size, style, colour, mode and width.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class BorderBottomBean implements Serializable {

    public int size;
    public String style;
    public String color;
    public String mode;
    public int width;
}
