/*
 * Layout with alignment, bottom border, height, and left and right padding.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Nav implements Serializable {
    public String align;
    public BorderBottomBean borderBottom;
    public int height;
    public int paddingLeft;
    public int paddingRight;
}
