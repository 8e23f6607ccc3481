/*
 * Selected-tab style: bottom border, text colour, font weight and font size.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class ActiveTab implements Serializable {

    public BorderBottomBean borderBottom;
    public String color;
    public String fontWeight;
    public int fontSize;
}
