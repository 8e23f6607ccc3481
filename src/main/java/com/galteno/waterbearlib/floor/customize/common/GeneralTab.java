/*
 * Tab text style with spacing, font weight, colour and font size.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class GeneralTab implements Serializable {

    public int space;
    public String fontWeight;
    public String color;
    public int fontSize;
}
