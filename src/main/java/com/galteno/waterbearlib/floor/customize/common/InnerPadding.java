/*
 * Integer paddings for the four sides, zero unless set.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class InnerPadding implements Serializable {
    public int top;
    public int left;
    public int bottom;
    public int right;
}
